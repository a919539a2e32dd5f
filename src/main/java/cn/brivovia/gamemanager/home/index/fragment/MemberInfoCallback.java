/*
 * Handles the result of the user-center info request for UserCenterFragment. It updates the
 * fragment's state view and login display only while the fragment is attached.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.modules.account.AccountManager2;

/**
 * The user-center info (level, honours, membership) came: the tab shows its content and, for a
 * signed-in user, the info. A failure while the tab is loading (a retry) shows the error again;
 * otherwise the tab keeps what it shows.
 */
final class MemberInfoCallback implements NetRequest.Callback {
    final UserCenterFragment fragment;

    MemberInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Request request, Bundle bundle) {
        // A response that arrives after the fragment was detached is dropped, so no view is
        // touched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showState(NGStateView.ContentState.CONTENT);
        // Only a signed-in user's login display is updated; for a signed-out user the tab keeps
        // the login state it already shows.
        if (AccountManager2.getInstance().isLogin()) {
            // Any state other than logging in (2) or failed (-1) shows the user's info.
            fragment.updateLoginState(true, 0);
        }
    }

    @Override
    public void onError(Request request, long errorCode, int errorType, String errorMsg) {
        NGStateView stateView = fragment.getStateView();
        // Checking for LOADING limits the error screen to a first load or a retry. A failure while
        // content is already shown leaves that content visible, and a null state view is skipped.
        if (fragment.isAdded() && stateView != null && stateView.getState() == NGStateView.ContentState.LOADING) {
            fragment.showState(NGStateView.ContentState.ERROR);
        }
    }
}
