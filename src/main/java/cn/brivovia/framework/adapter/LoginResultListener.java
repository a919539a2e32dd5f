/*
 * IResultListener for a login started by a fragment; it calls LoginCallback.onLoginSuccess only on
 * success.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The answer of the login a page asked for: a login that succeeded ("result" true) calls the
 * page back while it is still attached.
 */
final class LoginResultListener extends IResultListener {
    private final BaseFragmentWrapper fragment;
    private final BaseFragmentWrapper.LoginCallback callback;

    LoginResultListener(BaseFragmentWrapper fragment, BaseFragmentWrapper.LoginCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A null bundle, a missing or false result, or a detached fragment calls nothing; failures
        // are never reported.
        if (bundle != null && bundle.getBoolean("result") && fragment.isAdded()) {
            callback.onLoginSuccess();
        }
    }
}
