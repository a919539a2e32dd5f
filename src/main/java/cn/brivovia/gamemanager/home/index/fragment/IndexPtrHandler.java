/*
 * Pull handler for HomeIndexFragment. The boolean a decides from the state view and the list's
 * first child whether a pull may start. The void a marks the fragment as refreshing, reloads the
 * first page and records a statistic. w_ and c_ have empty bodies.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

final class IndexPtrHandler implements o {
    final HomeIndexFragment fragment;

    IndexPtrHandler(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    // Pull-to-refresh is allowed only while the content is shown and the list sits at its very top
    @Override
    public final boolean a(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        if (this.fragment.stateView.getState() != NGStateView.ContentState.CONTENT) {
            return false;
        }
        // An empty list has no child, so the pull is allowed. A first child at any layout position
        // other than 0 means the list is scrolled.
        View childAt = this.fragment.recyclerView.getChildAt(0);
        if (childAt == null) {
            return true;
        }
        if (this.fragment.recyclerView.getChildLayoutPosition(childAt) != 0) {
            return false;
        }
        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // The top item counts as at rest only when its top equals its top margin: with
            // topMargin 12, top 12 passes and top 5 fails. Layout params without margins always
            // refuse.
            return childAt.getTop() == marginLayoutParams.topMargin;
        }
        return false;
    }

    @Override
    public final void a(PtrFrameLayout ptrFrameLayout) {
        HomeIndexFragment.startRefreshing(this.fragment, true);
        HomeIndexFragment.reloadFirstPage(this.fragment, true);
        StatAggregator.getInstance().recordTwoFields("bar_refresh", "tj_all");
    }

    @Override
    public final void w_() {
    }

    @Override
    public final void c_(int i) {
    }
}
