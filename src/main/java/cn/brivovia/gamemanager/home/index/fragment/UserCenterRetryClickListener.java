/*
 * Retry click for the user center. It first starts a new user-center info request, then puts the
 * state view into LOADING, whichever view was clicked.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class UserCenterRetryClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    UserCenterRetryClickListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requestUserCenterInfo();
        this.fragment.showState(NGStateView.ContentState.LOADING);
    }
}
