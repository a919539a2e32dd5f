/*
 * One-method contract, extended by TabPage and implemented by SingleWebPageFragment.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

/**
 * A page whose content can be brought back to its top (for example by tapping the title bar).
 */
public interface TopScrollable {
    void scrollToTop();
}
