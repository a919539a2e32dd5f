/*
 * Starts the app through StartHost and checks the home toolbar: search opens
 * SearchSuggestionFragment; the avatar opens nothing while signed out, then opens a page whose url
 * argument points at the user's home page with AccountManager2's user id once "msg_account_login"
 * is sent. host.run(ms) advances the host between steps, and stopHost stops it after the test.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.search.SearchSuggestionFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J9, the home toolbar: search opens the search page; the avatar of a signed-out user waits for
 * the sign-in, then opens the user's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainToolBarTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void searchOpensAndTheAvatarOpensTheUserHomeAfterSignIn() throws Exception {
        host = StartHost.start(null, 3000);
        Activity home = host.top();
        // home is kept from before the search, so after the back press the avatar click goes to
        // the same activity's view.
        home.findViewById(R.id.btn_search).performClick();
        host.run(500);
        assertTrue(host.topFragment() instanceof SearchSuggestionFragment);
        // Going back to home first means the avatar step below starts with HomeFragment on top.
        host.top().onBackPressed();
        host.run(500);

        home.findViewById(R.id.user_avatar).performClick();
        host.run(500);
        // Without a sign-in the click leaves HomeFragment on top.
        assertTrue("nothing opens before the sign-in", host.topFragment() instanceof HomeFragment);
        FrameworkContext.getInstance().getEnvironment().sendMessage("msg_account_login", new Bundle());
        // The longer run gives the waiting avatar action time to open its page after the sign-in
        // message.
        host.run(2000);
        String url = host.topFragment().getArguments().getString("url");
        // The url is also the failure message, so a failed check shows what was opened.
        assertTrue(url, url.contains("/user/home.html?ucid=" + AccountManager2.getUserId()));
    }
}
