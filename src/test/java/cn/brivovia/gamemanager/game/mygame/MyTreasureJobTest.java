/*
 * Opens the treasure page by class name on a started app, then taps its collect entry and waits
 * for another page to come on top. It passes when that page's "url" argument contains "/award/".
 */
package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.ui.BaseFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The treasure box from the app's start: the prize entry asks for a sign-in first, then fetches
 * the account's prize page and opens it as a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTreasureJobTest {

    @Test
    public void prizeEntrySignsInAndOpensTheAccountsPrizePage() throws Exception {
        // The host is stopped in the finally block, so a failed assertion still ends it.
        StartHost host = StartHost.start(null, 3000);
        try {
            FrameworkContext.getInstance().getEnvironment().startFragment(MyTreasureFragment.class.getName(), new Bundle());
            host.run(1000);
            assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof MyTreasureFragment);
            host.top().findViewById(R.id.user_info_collect).performClick();
            Fragment page = host.topFragment();
            // Polls at most 40 times, 250 ms each (about 10 seconds). It stops as soon as the top
            // page is no longer MyTreasureFragment. If the page never changes, the url check below
            // fails with that page in its message.
            for (int i = 0; i < 40 && page instanceof MyTreasureFragment; i++) {
                host.run(250);
                page = host.topFragment();
            }
            // A top page that is not a BaseFragment gives a null url, which fails the assertion
            // instead of throwing.
            String url = page instanceof BaseFragment ? ((BaseFragment) page).getBundleArguments().getString("url") : null;
            assertTrue(page + " " + url, url != null && url.contains("/award/"));
        } finally {
            host.stop();
        }
    }
}
