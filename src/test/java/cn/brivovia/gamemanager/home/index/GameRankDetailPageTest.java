package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.game.GameTestApp;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.home.index.adapter.RankListAdapter;
import cn.brivovia.gamemanager.home.index.fragment.GameRankDetailFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRankInfo;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The rank page, opened as a rank panel's "more" opens it: one tab per rank; a tab shows the
 * rank's first three games in its header and the rest in its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class GameRankDetailPageTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void aRankTabShowsItsTopThreeInTheHeaderAndTheRestInTheList() throws Exception {
        // open the home activity first: the rank page is shown in the activity it is opened from
        harness.environment.startFragment(cn.brivovia.gamemanager.home.index.fragment.HomeFragment.class.getName(), new Bundle());
        Intent home = shadowOf(harness.app).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();

        ArrayList<IndexGameRankInfo> ranks = new ArrayList<>();
        for (String[] rank : new String[][]{{"Hot", "hot"}, {"New", "new"}}) {
            IndexGameRankInfo info = new IndexGameRankInfo();
            info.rankName = rank[0];
            info.rankTag = rank[1];
            ranks.add(info);
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("rank_info_list", ranks);
        args.putInt("tab_select_index", 1);
        harness.environment.startFragment(GameRankDetailFragment.class.getName(), args);
        GameTestHarness.idleUntil(() -> activity.getCurrentFragment() instanceof GameRankDetailFragment);
        final GameRankDetailFragment page = (GameRankDetailFragment) activity.getCurrentFragment();
        assertEquals(1, page.viewPager.getCurrentItem());
        GameTestHarness.idleUntil(() -> currentList(page) != null && currentList(page).getDataCount() > 0);

        // "new": a page of 10 games newest first; the first three are in the header, seven in the list
        RankListAdapter list = currentList(page);
        assertEquals(7, list.getDataCount());
        assertEquals("Night Patrol", list.getItem(0).getGameName());
        assertTrue(list.getHeaderCount() == 1);
    }

    private static RankListAdapter currentList(GameRankDetailFragment page) {
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            if (tab != null && tab.getView() != null && tab.getArguments().getInt("tab_select_index") == 1) {
                return (RankListAdapter) ((NGStateRecyclerView) tab.getView().findViewById(R.id.ngStateRecyclerView)).getAdapter();
            }
        }
        return null;
    }
}
