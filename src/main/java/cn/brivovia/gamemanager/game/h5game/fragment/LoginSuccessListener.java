/*
 * Resumes H5GameWebViewFragment's start-up after the login it asked for succeeds, by requesting
 * the st vcode that the game's cookies need.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

final class LoginSuccessListener implements BaseFragmentWrapper.LoginCallback {
    final H5GameWebViewFragment fragment;

    LoginSuccessListener(H5GameWebViewFragment h5GameWebViewFragment) {
        this.fragment = h5GameWebViewFragment;
    }

    @Override
    public final void onLoginSuccess() {
        this.fragment.requestStVcode();
    }
}
