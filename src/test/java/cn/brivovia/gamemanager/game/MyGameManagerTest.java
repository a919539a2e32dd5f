/*
 * Exercises MyGameManager's follow and unfollow calls for a signed-in account. Every
 * "base_biz_follow_state_change" notification is collected into changes by parsing its
 * "follow_game_array" JSON. Outcome records which SubscribeResultListener callback ran, and each
 * test waits on its done flag before checking the manager's follow state, the account's stored
 * follows and the collected changes. The backend accepts game 105 with fid 1105 and refuses game
 * 999 with code 4000000.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.game.netgame.SubscribeResultListener;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Following games (the subscriptions the game page makes and the follows list shows): a follow
 * the server accepts is stored for the signed-in account and told to the lists, an unfollow takes
 * it out again, and a follow the server refuses stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGameManagerTest {

    private GameTestHarness harness;
    /**
     * Filled by the listener registered in setUp. JUnit makes a new instance for each test, so
     * this list starts empty in every test.
     */
    private final List<InterestedGame> changes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        harness.environment.sendMessageSync("msg_account_login", new Bundle());
        // One notification can carry several games and all of them are appended, so changes.size()
        // counts games rather than notifications.
        harness.environment.registerNotification("base_biz_follow_state_change", new NotificationListener() {
            @Override
            public void onNotify(Event event) {
                changes.addAll(MyGameManager.parseInterestedGames(
                        CommonUtil.parseJsonArray(event.bundle.getString("follow_game_array"))));
            }
        });
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Captures the single callback a follow or unfollow reports. done is set on both paths, so a
     * wait on it ends whether the server accepts or refuses. success stays false after onFailure.
     */
    static final class Outcome implements SubscribeResultListener {
        boolean done;
        boolean success;
        int fid;
        int code;

        @Override
        public void onSuccess(int gameId, int fid) {
            this.fid = fid;
            success = true;
            done = true;
        }

        @Override
        public void onFailure(int code) {
            this.code = code;
            done = true;
        }
    }

    /**
     * A minimal InterestedGame. The package name is built from the id, for example
     * com.example.game105 for game 105.
     */
    private static InterestedGame game(int gameId, String name) {
        InterestedGame game = new InterestedGame();
        game.gameId = gameId;
        game.gameName = name;
        game.packageName = "com.example.game" + gameId;
        return game;
    }

    @Test
    public void followIsStoredForTheAccountAndUnfollowTakesItOut() throws Exception {
        MyGameManager manager = MyGameManager.getInstance();
        final Outcome follow = new Outcome();
        manager.followGame(game(105, "Star Garden"), true, follow);
        GameTestHarness.idleUntil(() -> follow.done);

        assertTrue(follow.success);
        assertEquals(1105, follow.fid);
        assertTrue(manager.isFollowed(105));
        // getFollowStates answers for every id it is asked about. 106 was never followed, so its
        // entry is false rather than missing; a missing entry would fail on unboxing.
        assertTrue(manager.getFollowStates(new int[]{105, 106}).get(105));
        assertFalse(manager.getFollowStates(new int[]{105, 106}).get(106));
        // The follows are looked up by the user id as a string, which is the account signed in by
        // setUp.
        ArrayList<InterestedGame> follows = manager.getInterestedGames(String.valueOf(AccountManager2.getUserId()));
        assertEquals(105, follows.get(0).gameId);
        assertEquals("Star Garden", follows.get(0).gameName);
        // One follow gives exactly one change, and that change is flagged as a follow.
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).isFollow);

        final Outcome unfollow = new Outcome();
        // Unlike followGame, unfollowGame takes a Context and only the game id.
        manager.unfollowGame(harness.app, 105, true, unfollow);
        GameTestHarness.idleUntil(() -> unfollow.done);

        assertTrue(unfollow.success);
        assertFalse(manager.isFollowed(105));
        // The unfollow adds a second change for the same game, now with isFollow false.
        assertEquals(2, changes.size());
        assertEquals(105, changes.get(1).gameId);
        assertFalse(changes.get(1).isFollow);
    }

    @Test
    public void refusedFollowStoresNothing() throws Exception {
        MyGameManager manager = MyGameManager.getInstance();
        final Outcome follow = new Outcome();
        manager.followGame(game(999, "No such game"), true, follow);
        GameTestHarness.idleUntil(() -> follow.done);

        assertFalse(follow.success);
        assertEquals(4000000, follow.code);
        assertFalse(manager.isFollowed(999));
        // A refused follow sends no change notification, so changes stays empty.
        assertTrue(changes.isEmpty());
    }
}
