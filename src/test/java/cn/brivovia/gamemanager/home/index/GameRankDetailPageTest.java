package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.PopupMenu;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.adapter.RankListAdapter;
import cn.brivovia.gamemanager.home.index.fragment.GameRankDetailFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRankInfo;
import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.behavior.StatRecord;
import cn.brivovia.library.stat.data.StatDao;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

/**
 * The rank page, opened after the app's start as a rank panel's "more" opens it: one tab per
 * rank; a tab shows the rank's first three games in its header, each opening its game, and the
 * rest in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRankDetailPageTest {

    private StartHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void aRankTabShowsItsTopThreeInTheHeaderAndTheRestInTheList() throws Exception {
        host = StartHost.start(null, 3000);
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
        FrameworkContext.getInstance().getEnvironment().startFragment(GameRankDetailFragment.class.getName(), args);
        long end = System.currentTimeMillis() + 30000;
        GameRankDetailFragment page = null;
        while (System.currentTimeMillis() < end) {
            host.run(100);
            if (host.topFragment() instanceof GameRankDetailFragment) {
                page = (GameRankDetailFragment) host.topFragment();
                if (currentTab(page) != null && currentList(page).getDataCount() > 0) {
                    break;
                }
            }
        }
        assertEquals(1, page.viewPager.getCurrentItem());
        host.run(500);

        // "new": a page of 10 games newest first; the first three are in the header, seven in the list
        RankListAdapter list = currentList(page);
        assertEquals(7, list.getDataCount());
        assertEquals("Night Patrol", list.getItem(0).getGameName());
        assertEquals(1, list.getHeaderCount());
        GameRankItemView first = (GameRankItemView) currentTab(page).getView().findViewById(R.id.vg_game_sort_first);
        GameRankItemView third = (GameRankItemView) currentTab(page).getView().findViewById(R.id.vg_game_sort_third);
        assertEquals("Pixel Chef", first.appName.getText().toString());
        assertEquals("Kingdom Lines", third.appName.getText().toString());

        first.performClick();
        host.run(1000);
        assertTrue(host.topFragment() instanceof GameDetailNativePage);
        assertEquals(107, ((GameDetailNativePage) host.topFragment()).gameId);
    }

    @Test
    public void theMoreMenuCountsItsTapUnderThePagesName() throws Exception {
        host = StartHost.start(null, 3000);
        FrameworkContext.getInstance().getEnvironment().startFragment(GameRankDetailFragment.class.getName(), new Bundle());
        host.run(1000);
        ((GameRankDetailFragment) host.topFragment()).getToolBar().moreButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(1).getItemId(), 0);
        StatAggregator.getInstance().flush();
        String stored = "";
        for (StatRecord row : StatDao.query(null, null)) {
            stored += new String(CompressUtil.decode(row.data, CompressUtil.KEY));
        }
        assertTrue(stored.contains("\"btn_more_item`游戏榜单详情`2`\""));
    }

    private static Fragment currentTab(GameRankDetailFragment page) {
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            if (tab != null && tab.getView() != null && tab.getArguments().getInt("tab_select_index") == 1) {
                return tab;
            }
        }
        return null;
    }

    private static RankListAdapter currentList(GameRankDetailFragment page) {
        return (RankListAdapter) ((NGStateRecyclerView) currentTab(page).getView().findViewById(R.id.ngStateRecyclerView)).getAdapter();
    }
}
