package cn.brivovia.library.uilib.adapter.title;

/**
 * An item of a pager page's more-menu.
 */
public class TitleMenuItem {
}
