/*
 * Checks the manager's second and third tabs, indices 1 and 2; setUp starts the app and signs in
 * before every test. openTab opens the manager, jumps the pager to the tab and polls the texts on
 * screen until the expected one shows. It returns the texts either way, so each test's assertion
 * reports what was actually on screen. The follow test first follows a game and waits for the
 * answer before opening the tab, so the subscription exists when the tab loads.
 */
package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.netgame.SubscribeResultListener;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The subscriptions and bought tabs of the my-games manager, opened from the app's start with an
 * account signed in, as the user center opens the manager and the user picks the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTabsJobTest {

    private StartHost host;

    @Before
    public void setUp() throws Exception {
        host = StartHost.start(null, 3000);
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the manager on the tab and waits (30 s at most) until the text shows; the texts on screen. */
    private List<String> openTab(int tab, String expected) throws Exception {
        FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), new Bundle());
        host.run(500);
        // The fragment just started is taken as the top one after the run; a different top
        // fragment would fail this cast.
        MyGamesManagerFragment manager = (MyGamesManagerFragment) host.topFragment();
        // the host draws no frames, so a tab tap's smooth scroll would never end: the pager goes
        // straight to the tab, and the tab strip follows it
        manager.viewPager.setCurrentItem(tab, false);
        List<String> texts = host.visibleTexts();
        long end = System.currentTimeMillis() + 30000;
        while (!texts.contains(expected) && System.currentTimeMillis() < end) {
            host.run(250);
            texts = host.visibleTexts();
        }
        // Returned even when the wait timed out, so the caller's assertion shows the texts that
        // were found.
        return texts;
    }

    @Test
    public void subscriptionsTabListsTheFollowedGame() throws Exception {
        InterestedGame game = new InterestedGame();
        game.gameId = 104;
        game.gameName = "River Drift";
        game.packageName = "com.example.riverdrift";
        // An array holds the flag because the anonymous listener can only capture an effectively
        // final local.
        final boolean[] done = new boolean[1];
        // Success and failure both end the wait; a failed follow then shows up as a missing name
        // in the tab.
        MyGameManager.getInstance().followGame(game, true, new SubscribeResultListener() {
            @Override
            public void onSuccess(int gameId, int fid) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code) {
                done[0] = true;
            }
        });
        for (long end = System.currentTimeMillis() + 30000; !done[0] && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        List<String> texts = openTab(1, "River Drift");
        assertTrue(texts.toString(), texts.contains("River Drift"));
    }

    @Test
    public void boughtTabListsThePurchasedGame() throws Exception {
        // The bought game is not set up in the test, so it has to come from what the signed-in
        // account already owns.
        List<String> texts = openTab(2, "Block Tower");
        assertTrue(texts.toString(), texts.contains("Block Tower"));
    }

    @Test
    public void subscriptionsTabWithoutFollowsShowsTheEmptyTip() throws Exception {
        // This test follows nothing, so the subscriptions tab is expected to show its empty tip.
        List<String> texts = openTab(1, "还没有游戏，去看看推荐吧");
        assertTrue(texts.toString(), texts.contains("还没有游戏，去看看推荐吧"));
    }
}
