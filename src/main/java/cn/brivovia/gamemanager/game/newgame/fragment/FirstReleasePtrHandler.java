/*
 * Pull handler for FirstReleaseFragment. Unlike the expandable pages, it goes through the
 * fragment's static pullRefresh helper and marks the fragment as loading first.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

/**
 * Pull-to-refresh of the first-release list: a pull may start when the list is at its top, and
 * a release reloads the first page in place of the list.
 */
final class FirstReleasePtrHandler implements o {
    final FirstReleaseFragment fragment;

    FirstReleasePtrHandler(FirstReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        return fragment.recyclerView != null && !fragment.recyclerView.canScrollVertically(-1);
    }

    @Override
    public final void a(PtrFrameLayout frame) {
        // loading is set before the request, so FirstReleaseRequestCallback.onRequestError can
        // tell a failed pull from a failed later page and skip the error footer for the pull.
        fragment.loading = true;
        FirstReleaseFragment.pullRefresh(fragment, 1, true);
    }

    @Override
    public final void w_() {
    }

    @Override
    public final void c_(int offset) {
    }
}
