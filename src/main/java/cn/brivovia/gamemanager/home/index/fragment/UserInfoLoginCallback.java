/*
 * Reacts to a successful login started from the user info block. It reloads the fragment's user
 * data and then records a login_success stat with the field "wo".
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * After a login started from the user info block: the user's data is loaded again and the login is
 * counted for the block.
 */
final class UserInfoLoginCallback implements UserCenterFragment.LoginSuccessCallback {
    final UserCenterFragment fragment;

    UserInfoLoginCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        fragment.refreshUserData();
        // Recorded after the reload call, once per successful login.
        StatAggregator.getInstance().recordTwoFields("login_success", "wo");
    }
}
