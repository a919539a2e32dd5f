/*
 * Opens the account login as a floating view by sending msg_account_login for a result. If the
 * login succeeded and the fragment is still attached, it shows loading and requests the paid
 * games.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The login button of the bought games page's prompt: opens the login, and asks for the paid
 * games once the account is signed in.
 */
final class LoginButtonListener implements View.OnClickListener {
    final MyBoughtGameFragment fragment;
    final String title;

    LoginButtonListener(MyBoughtGameFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The title given to the constructor goes with the request; the other values are passed as
        // they stand.
        bundle.putInt("login_from", 1);
        bundle.putString("title", title);
        bundle.putString("type", "floatview");
        bundle.putInt("login_callback_style", 1);
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                // isAdded is checked because the result can arrive after the fragment has left its
                // activity. A false or missing result leaves the page as it is.
                if (result != null && result.getBoolean("result") && fragment.isAdded()) {
                    fragment.loadingStateHelper.showLoading();
                    fragment.requestPaidGames();
                }
            }
        });
    }
}
