package cn.brivovia.gamemanager.home.rank.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.home.HomeTestSupport;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.BackendStartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rank tab loads its tags, then the first rank; the list pages on as it is scrolled to its
 * end, and the other ranks load only when their tab is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class RankTabTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
        BackendStartApp.backend.stop();
    }

    @Test
    public void rankTabLoadsTagsAndFirstRankThenPagesToItsEnd() throws Exception {
        final RankFragment page = HomeTestSupport.open(RankFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.adapter != null && page.adapter.tabViews.get(0).recyclerView.adapter != null
                && page.adapter.tabViews.get(0).recyclerView.adapter.getDataCount() > 0);

        List<String> tags = new ArrayList<>();
        for (RankTagData tag : page.adapter.tagList) {
            tags.add(tag.name);
        }
        assertEquals(Arrays.asList("Hot", "New", "Rated", "Awaited", "Single", "Week", "Climbing"), tags);
        final RankTabView hot = page.adapter.tabViews.get(0);
        assertEquals(13, hot.recyclerView.adapter.getDataCount());
        assertEquals("most downloaded first", "Iron Fleet", hot.recyclerView.adapter.getItem(0).getGameName());
        assertEquals("Block Tower", hot.recyclerView.adapter.getItem(1).getGameName());
        assertEquals(2, hot.page);
        assertFalse("picked tabs only", page.adapter.tabViews.get(1).loaded);

        // at the end the load-more footer asks for page 2, which is empty, and the list ends
        hot.recyclerView.scrollToPosition(hot.recyclerView.adapter.getItemCount() - 1);
        HomeTestSupport.idleUntil(() -> hot.recyclerView.footerView.getParent() != null);
        assertEquals(13, hot.recyclerView.adapter.getDataCount());
        assertEquals(2, hot.page);
    }

    @Test
    public void otherRankLoadsWhenItsTabIsPicked() throws Exception {
        final RankFragment page = HomeTestSupport.open(RankFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.adapter != null);

        page.viewPager.setCurrentItem(1);
        final RankTabView fresh = page.adapter.tabViews.get(1);
        HomeTestSupport.idleUntil(() -> fresh.recyclerView.adapter != null && fresh.recyclerView.adapter.getDataCount() > 0);
        assertTrue(fresh.loaded);
        assertEquals("newest first", "Pixel Chef", fresh.recyclerView.adapter.getItem(0).getGameName());
        assertEquals(12, page.selectedOrderId);

        // the most awaited games are drawn as the new-game list
        page.viewPager.setCurrentItem(3);
        final RankTabView awaited = page.adapter.tabViews.get(3);
        HomeTestSupport.idleUntil(() -> awaited.recyclerView.adapter != null && awaited.recyclerView.adapter.getDataCount() > 0);
        assertTrue(awaited.recyclerView instanceof RankNewGameListRecyclerView);
        assertEquals("most reserved first", "Moon Colony", awaited.recyclerView.adapter.getItem(0).getGameName());
    }

    @Test
    public void aClosedRankListNoLongerFollowsTheSignOut() throws Exception {
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
        final RankFragment page = HomeTestSupport.open(RankFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.adapter != null && page.adapter.tabViews.get(0).recyclerView.adapter != null
                && page.adapter.tabViews.get(0).recyclerView.adapter.getDataCount() > 0);
        final boolean[] redrawn = {false};
        page.adapter.tabViews.get(0).recyclerView.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });

        HomeTestSupport.close();
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_logout", new Bundle());
        HomeTestSupport.idleUntil(() -> true);
        assertFalse("the closed list is left as it was", redrawn[0]);
    }

    @Test
    public void theFirstPagesRowsCarryTheRanksAdId() throws Exception {
        final RankFragment page = HomeTestSupport.open(RankFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.adapter != null && page.adapter.tabViews.get(0).recyclerView.adapter != null
                && page.adapter.tabViews.get(0).recyclerView.adapter.getDataCount() > 0);
        RankTabView hot = page.adapter.tabViews.get(0);
        RankRecyclerView.RankItemViewHolder row = (RankRecyclerView.RankItemViewHolder) hot.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(hot.tagData.statAdId, row.extra);
    }
}
