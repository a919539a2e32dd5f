/*
 * Passes a successful login back to the fragment by calling refreshUserData, and records no stat,
 * unlike UserInfoLoginCallback.
 */
package cn.brivovia.gamemanager.home.index.fragment;

/**
 * After a login the tab asked for: the user's data is loaded again.
 */
final class LoginAfterRequestCallback implements UserCenterFragment.LoginSuccessCallback {
    final UserCenterFragment fragment;

    LoginAfterRequestCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        fragment.refreshUserData();
    }
}
