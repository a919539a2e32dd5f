/*
 * Login-success callback that makes UserCenterFragment refresh its user data. It keeps no state
 * beyond the fragment.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class UserCenterCallback implements UserCenterFragment.LoginSuccessCallback {
    final UserCenterFragment fragment;

    UserCenterCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onLoginSuccess() {
        this.fragment.refreshUserData();
    }
}
