/*
 * Single callback, with no arguments, for page-visible events.
 */
package cn.brivovia.library.uilib.adapter.title.callback;

/**
 * A page with a title bar; told when the page comes on screen.
 */
public interface TitleBarListener {
    void onPageShow();
}
