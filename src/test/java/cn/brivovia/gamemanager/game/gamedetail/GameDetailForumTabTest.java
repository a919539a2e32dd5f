package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailForumFlowFragment;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J8, the game detail's forum tab: opened for a game, it lists that game's board threads from the
 * backend, under the board header.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailForumTabTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theForumTabListsTheGamesThreads() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final GameDetailForumFlowFragment tab = new GameDetailForumFlowFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", 101);
        tab.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        GameTestHarness.idleUntil(() -> tab.dataModel.getThemeCount() > 0);

        assertEquals(4, tab.dataModel.getThemeCount());
        assertEquals(1101, tab.dataModel.forumId);
        for (int i = 0; i < tab.dataModel.getThemeCount(); i++) {
            assertEquals(1101, tab.dataModel.getTheme(i).fid);
        }
        // forum header, category header, then one row per thread
        assertEquals(2 + 4, tab.mListView.getAdapter().getItemCount());
        assertTrue(tab.mListView.getChildCount() > 0);
    }
}
