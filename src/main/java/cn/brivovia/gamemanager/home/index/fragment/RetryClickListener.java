/*
 * Retry click for the home page. It switches the state view to LOADING before asking
 * HomeIndexFragment to reload the first page with its flag set to true.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class RetryClickListener implements View.OnClickListener {
    final HomeIndexFragment fragment;

    RetryClickListener(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stateView.setViewState(NGStateView.ContentState.LOADING, null);
        HomeIndexFragment.reloadFirstPage(this.fragment, true);
    }
}
