/*
 * On a retry tap, puts the fragment back in the loading state and requests page 1 again, the same
 * two steps the fragment runs when it is first created.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class RetryClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    RetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.stateView.setViewState(NGStateView.ContentState.LOADING, null);
        fragment.loadData(1);
    }
}
