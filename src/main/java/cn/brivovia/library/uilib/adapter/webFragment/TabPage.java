/*
 * Contract for pages hosted as tabs: title, statistics name, host link, refresh and a top-of-page
 * check; it adds isScrolledToTop to the scrollToTop inherited from TopScrollable.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.hybird.BaseTabFragment;

/**
 * A page shown as one tab of a tabbed page (BaseTabFragment): it has a title and a stat name,
 * knows its tab host, reloads on request, tells whether it is scrolled to its top and scrolls
 * back there (the game detail toolbar calls scrollToTop on the selected tab).
 */
public interface TabPage extends TopScrollable {

    String getTitle();

    void setTitle(String title);

    /**
     * The page's name in the statistics.
     */
    String getStatPageName();

    void setTabFragment(BaseTabFragment tabFragment);

    /**
     * Loads the page's content again.
     */
    void onRefresh();

    boolean isScrolledToTop();
}
