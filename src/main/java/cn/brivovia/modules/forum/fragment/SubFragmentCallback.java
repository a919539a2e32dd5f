/*
 * Turns the page requests of the sub-page framework into refresh and load-more calls on the
 * fragment.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentConfig;

/**
 * Loads the pages of the thread list for its sub page: the first page reloads the list, a later
 * one asks for the next page unless all pages are there.
 */
final class SubFragmentCallback implements SubFragmentConfig.Callback {

    final ThemeFlowBaseFragment fragment;

    SubFragmentCallback(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadPage(int page) {
        // Pages 0 and 1 both count as the first page. loadMoreThemes takes no number, so page 3
        // and page 5 do the same thing.
        if (page <= 1) {
            fragment.refreshThemeList();
        } else if (!fragment.isAllLoaded()) {
            fragment.loadMoreThemes();
        }
    }
}
