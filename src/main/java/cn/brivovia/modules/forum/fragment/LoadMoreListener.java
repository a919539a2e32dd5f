/*
 * Asks the fragment for the next page of themes when the list reaches its end.
 */
package cn.brivovia.modules.forum.fragment;

import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

/**
 * The list reached its end: the next page is asked for, unless all pages are there.
 */
final class LoadMoreListener implements LoadMoreHandler {

    final ThemeFlowBaseFragment fragment;

    LoadMoreListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Once isAllLoaded is true, reaching the end does nothing, so no needless request goes
        // out.
        if (!fragment.isAllLoaded()) {
            fragment.loadMoreThemes();
        }
    }
}
