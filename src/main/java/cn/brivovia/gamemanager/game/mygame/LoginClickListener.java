/*
 * Follows the same login flow as the bought games page's button. It differs in two ways: it
 * records a click statistic first, and on success it rebuilds the follows list by restarting
 * loader 0.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * The login button of the follows page's prompt: opens the login, and builds the list once the
 * account is signed in.
 */
final class LoginClickListener implements View.OnClickListener {
    final MyFollowsFragment fragment;
    final String title;

    LoginClickListener(MyFollowsFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // Recorded on every click, whether or not the login then succeeds.
        StatAggregator.getInstance().recordTwoFields("btn_signin", "wddy");
        Bundle bundle = new Bundle();
        bundle.putInt("login_from", 1);
        bundle.putString("title", title);
        bundle.putString("type", "floatview");
        bundle.putInt("login_callback_style", 1);
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                // A false result, a null Bundle or a detached fragment all leave the page
                // unchanged; the isAdded check keeps a late result away from a fragment that has
                // already left.
                if (result != null && result.getBoolean("result") && fragment.isAdded()) {
                    fragment.loadingStateHelper.showLoading();
                    // Restarting loader 0 rebuilds the list for the account that has just signed
                    // in.
                    fragment.getLoaderManager().restartLoader(0, null, fragment);
                }
            }
        });
    }
}
