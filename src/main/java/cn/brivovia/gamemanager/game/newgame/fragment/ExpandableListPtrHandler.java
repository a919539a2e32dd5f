/*
 * Pull handler tied to a CommonExpandableGameListFragment. The check reads the fragment's
 * recyclerView, and the release calls its loadMore, whose answer arrives in
 * FirstReleaseMoreRequestCallback.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

/**
 * Pull-to-refresh of the expandable game list pages: a pull may start when the list is at its
 * top, and a release loads the list again.
 */
final class ExpandableListPtrHandler implements o {
    final CommonExpandableGameListFragment fragment;

    ExpandableListPtrHandler(CommonExpandableGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false only at the top. When there is no recyclerView yet, no
        // pull starts.
        return fragment.recyclerView != null && !fragment.recyclerView.canScrollVertically(-1);
    }

    @Override
    public final void a(PtrFrameLayout frame) {
        fragment.loadMore();
    }

    @Override
    public final void w_() {
    }

    @Override
    public final void c_(int offset) {
    }
}
