/*
 * Connects the pull-to-refresh frame to the thread list; a completed pull reloads the first page
 * through the fragment.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

/**
 * Pull to refresh of the thread list: allowed while the list is at its top; a pull reloads the
 * first page.
 */
final class PtrRefreshHandler implements o {

    final ThemeFlowBaseFragment fragment;

    PtrRefreshHandler(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false when nothing lies above, that is, at the top. A list
        // view that does not exist yet also returns true here.
        return fragment.mListView == null || !fragment.mListView.canScrollVertically(-1);
    }

    @Override
    public void a(PtrFrameLayout frame) {
        fragment.refreshThemeList();
    }

    @Override
    public void w_() {
    }

    @Override
    public void c_(int offset) {
    }
}
