package cn.brivovia.library.uilib.adapter.title;

/**
 * A button a page adds to its title bar's more-menu.
 */
public class TitleButton {
}
