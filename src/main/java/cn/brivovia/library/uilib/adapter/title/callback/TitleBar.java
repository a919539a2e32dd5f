/*
 * Holds only the share listener field; callers set it directly.
 */
package cn.brivovia.library.uilib.adapter.title.callback;

/**
 * A page's title-bar settings: the page that handles its share button (null disables sharing).
 */
public class TitleBar {
    public TitleBarListener shareListener;
}
