/*
 * Links the pull-to-refresh frame to the fragment. One callback decides whether a pull may start,
 * and another reloads the first page. The offset and remaining callbacks do nothing.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

final class PtrRefreshHandler implements o {

    final CategoryDetailFragment fragment;

    PtrRefreshHandler(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Pull to refresh only while the list cannot scroll further up.
    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        // A direction of -1 checks upward scrolling, so this returns true only when the list is
        // already at its first row.
        return !ViewCompat.canScrollVertically(fragment.recyclerView, -1);
    }

    @Override
    public final void a(PtrFrameLayout frame) {
        // Reloads through the same path as the first load; FirstPageCallback calls refreshComplete
        // when the result arrives.
        fragment.loadData();
    }

    @Override
    public final void c_(int offset) {

    }

    @Override
    public final void w_() {
    }

}
