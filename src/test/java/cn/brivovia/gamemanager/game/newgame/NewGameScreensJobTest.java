/*
 * Opens new-game screens by class name on a started app and checks the texts they show. Each test
 * goes through open, which starts the page and then runs the host until the page is on top and
 * shows an expected text. The test's own assertions therefore see a list that has loaded. setUp
 * starts a fresh host for every test, and tearDown stops it.
 */
package cn.brivovia.gamemanager.game.newgame;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.newgame.fragment.NewGameHomeFragment;
import cn.brivovia.gamemanager.game.newgame.fragment.NewGameRankDetailFragment;
import cn.brivovia.gamemanager.game.open.OpenServiceTestFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The new-game screens opened by class name after the app's start, as the pages that link to
 * them do: each lists the games the server has for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameScreensJobTest {

    private StartHost host;

    @Before
    public void setUp() throws Exception {
        host = StartHost.start(null, 3000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the page and waits until it shows the text; the texts on screen. */
    private List<String> open(Class<?> page, Bundle args, String expected) throws Exception {
        FrameworkContext.getInstance().getEnvironment().startFragment(page.getName(), args);
        // A first 500 ms run lets the page start before any text is looked for.
        host.run(500);
        List<String> texts = host.visibleTexts();
        // Waits up to 30 seconds by the clock. On timeout, only the page class is asserted here,
        // so a missing text fails in the caller's assertion, which prints all the texts.
        long end = System.currentTimeMillis() + 30000;
        while (!(page.isInstance(host.topFragment()) && texts.contains(expected)) && System.currentTimeMillis() < end) {
            host.run(250);
            texts = host.visibleTexts();
        }
        assertTrue(texts.toString(), page.isInstance(host.topFragment()));
        return texts;
    }

    @Test
    public void newGameHomeOpensOnItsTabsWithTheChosenGames() throws Exception {
        Bundle args = new Bundle();
        // Tab index 0 must show the "首发" label along with the game.
        args.putInt("tabIndex", 0);
        List<String> texts = open(NewGameHomeFragment.class, args, "River Drift");
        assertTrue(texts.toString(), texts.contains("首发") && texts.contains("River Drift"));
    }

    @Test
    public void firstReleaseTabGroupsTheGamesByReleaseDay() throws Exception {
        Bundle args = new Bundle();
        args.putInt("tabIndex", 2);
        // Waiting on "今日上线" makes sure the day groups are in place before their order is checked.
        List<String> texts = open(NewGameHomeFragment.class, args, "今日上线");
        // a game out in five days comes first, under its own day, then the day of today
        int later = texts.indexOf("Kingdom Lines");
        // later > 0 requires a row before the game, and that row must be a day header ending in
        // "日上线". The today header must come after the game.
        assertTrue(texts.toString(), later > 0 && texts.get(later - 1).endsWith("日上线") && texts.indexOf("今日上线") > later);
    }

    @Test
    public void newGameRankListsTheRankedGames() throws Exception {
        Bundle args = new Bundle();
        args.putInt("stat_info", 0);
        List<String> texts = open(NewGameRankDetailFragment.class, args, "Iron Fleet");
        // The wait already required "Iron Fleet", so this only confirms it in the returned texts.
        assertTrue(texts.toString(), texts.contains("Iron Fleet"));
    }

    @Test
    public void openTestTabListsTheGamesInTest() throws Exception {
        Bundle args = new Bundle();
        args.putInt("tabIndex", 0);
        List<String> texts = open(OpenServiceTestFragment.class, args, "Iron Fleet");
        // The open-test page's tab label "开测" is checked alongside the game.
        assertTrue(texts.toString(), texts.contains("开测") && texts.contains("Iron Fleet"));
    }
}
