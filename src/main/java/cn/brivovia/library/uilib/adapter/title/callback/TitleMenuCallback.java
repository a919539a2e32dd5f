package cn.brivovia.library.uilib.adapter.title.callback;

/**
 * Passed to the toolbar's more-menu; the menu reports the picked item through it.
 */
public class TitleMenuCallback {
}
