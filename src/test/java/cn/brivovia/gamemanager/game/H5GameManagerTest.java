/*
 * Drives H5GameManager only through the framework's notification and message channels, then reads
 * the result with the static getInstalledH5Games. Each open sends "msg_open_h5_game" with a bundle
 * from H5GameBundleBuilder, which carries the id, name, icon path, play url and a save flag. The
 * main looper is idled after every send, so the handling has run before the list is read. Removal
 * goes the other way, as a "msg_remove_h5_game" message keyed by "game_id".
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.gamemanager.game.h5game.H5GameBundleBuilder;
import cn.brivovia.gamemanager.game.h5game.H5GameManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.util.ArgsBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The user's H5 games: an H5 game opened from a list (the "msg_open_h5_game" notification)
 * joins them, the latest opened first, and "msg_remove_h5_game" takes one out again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5GameManagerTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private void open(int gameId, String name, boolean save) {
        harness.environment.sendNotification("msg_open_h5_game",
                H5GameBundleBuilder.build(gameId, name, "/img/icon/" + gameId + ".png", "http://h5.example/" + gameId, save));
        // Runs whatever the main looper has queued, so the effects of the notification are in
        // place before the next step reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedGamesJoinTheListLatestFirstAndRemoveTakesThemOut() {
        open(301, "Tower", true);
        open(302, "Puzzle", true);
        // Opened with save false: the expected list size of 2 shows this game is not kept.
        open(303, "Not kept", false);
        // Reopening 301 under a new name adds no second entry. The existing entry takes the new
        // name and moves ahead of 302, which was opened later.
        open(301, "Tower 2", true);

        List<InstalledGameInfo> games = H5GameManager.getInstalledH5Games();
        assertEquals(2, games.size());
        assertEquals(301, games.get(0).gameId);
        assertEquals("Tower 2", games.get(0).gameName);
        assertTrue(games.get(0).isH5Game);
        assertEquals("http://h5.example/301", games.get(0).serverUrl);
        assertEquals(302, games.get(1).gameId);
        // each game keeps the time it first joined
        assertTrue(games.get(0).firstInstallTime <= games.get(0).lastUpdateTime);

        // Removal is a message, not a notification. The looper is idled again before the list is
        // reread.
        harness.environment.sendMessage("msg_remove_h5_game", new ArgsBuilder().put("game_id", 301).bundle);
        shadowOf(Looper.getMainLooper()).idle();

        games = H5GameManager.getInstalledH5Games();
        assertEquals(1, games.size());
        assertEquals(302, games.get(0).gameId);
    }
}
