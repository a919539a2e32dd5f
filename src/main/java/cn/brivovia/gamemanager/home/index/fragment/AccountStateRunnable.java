/*
 * Runs a login-state update for UserCenterFragment. State 1 only refreshes the login state. For
 * any other state, a logged-in user with state -1 first gets an error toast for errorCode and a
 * login request. The login view is then updated and user-center info is requested.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

final class AccountStateRunnable implements Runnable {
    final UserCenterFragment fragment;
    final int errorCode;
    final int state;

    AccountStateRunnable(UserCenterFragment userCenterFragment, int state, int errorCode) {
        this.fragment = userCenterFragment;
        this.state = state;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if (this.state == 1) {
            this.fragment.refreshLoginState();
            return;
        }
        if (AccountManager2.getInstance().isLogin() && this.state == -1) {
            CommonUtil.showToast(AccountManager2.getErrorMessage(this.errorCode));
            this.fragment.loginWhenRequested(true);
        }
        this.fragment.updateLoginState(AccountManager2.getInstance().isLogin(), this.state);
        this.fragment.requestUserCenterInfo();
    }
}
