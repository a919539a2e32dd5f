package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.game.GameTestApp;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.adapter.PanelAdapter;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment;
import cn.brivovia.gamemanager.home.index.model.VideoScrollPlayer;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialTopic;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildGameViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.VideoViewHolder2;
import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home feed, opened the way the app opens it (HomeFragment in its activity, which shows the
 * feed tab): pull to refresh loads its panels anew; scrolling to the end appends the next page,
 * then the recommendations and the feedback panel; a video panel plays by itself once wholly in
 * view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class HomeIndexPageTest {

    private GameTestHarness harness;
    private ActivityController<HomeActivity> controller;
    private HomeIndexFragment page;
    private RecyclerView list;
    private PanelAdapter adapter;

    @Before
    public void openHome() throws Exception {
        harness = new GameTestHarness();
        harness.environment.startFragment(HomeFragment.class.getName(), new Bundle());
        Intent intent = shadowOf(harness.app).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity activity = controller.get();
        final HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        GameTestHarness.idleUntil(() -> home.homeTabView.getCurrentFragment() instanceof HomeIndexFragment
                && home.homeTabView.getCurrentFragment().getView() != null);
        page = (HomeIndexFragment) home.homeTabView.getCurrentFragment();
        list = (RecyclerView) page.getView().findViewById(R.id.main_recycle_view);
        adapter = (PanelAdapter) list.getAdapter();
        GameTestHarness.idleUntil(() -> adapter.getDataCount() > 0);
    }

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        final AbsPanelData first = adapter.getDataList().get(0);
        PtrFrameLayout refreshLayout = (PtrFrameLayout) page.getView().findViewById(R.id.prtframelayout);
        refreshLayout.j.a(refreshLayout);
        GameTestHarness.idleUntil(() -> adapter.getDataCount() > 0 && adapter.getDataList().get(0) != first);
        assertNotSame(first, adapter.getDataList().get(0));
        assertEquals(1, adapter.getDataList().get(0).panelType);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageThenTheRecommendations() throws Exception {
        final int firstPage = adapter.getDataCount();
        scrollToEnd();
        GameTestHarness.idleUntil(() -> adapter.getDataCount() > firstPage);
        assertTrue(titles().contains("Action corner"));
        scrollToEnd();
        GameTestHarness.idleUntil(() -> adapter.getDataList().get(adapter.getDataCount() - 1).panelType == 12);
        assertTrue(titles().contains("猜你喜欢"));
    }

    @Test
    public void aVideoPanelPlaysByItselfOnceWhollyInViewOnWifi() throws Exception {
        onWifi();
        int position = positionOf(18);
        PanelVideo panel = (PanelVideo) adapter.getItem(position);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(panel.videoUrl), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // the panel comes into view just under the top bar
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        final VideoViewHolder2 video = (VideoViewHolder2) list.findViewHolderForAdapterPosition(position);
        GameTestHarness.idleUntil(() -> video.isPlaying());
    }

    @Test
    public void theSharedVideoPlayerKeepsNoRowOfTheListOnceAScrollIsDone() throws Exception {
        int position = positionOf(18);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Field field : VideoScrollPlayer.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                assertNull(field.getName(), field.get(VideoScrollPlayer.INSTANCE));
            }
        }
    }

    @Test
    @Config(qualifiers = "w160dp")
    public void aTopicTooWideForItsRowDropsItsLastGameAndKeepsTheFirstAcrossBinds() throws Exception {
        int position = positionOf(8);
        PanelSpecialTopic topic = (PanelSpecialTopic) adapter.getItem(position);
        String first = topic.topicGames.get(0).getIconUrl();
        String last = topic.topicGames.get(topic.topicGames.size() - 1).getIconUrl();
        show(position);
        assertTrue(shownIcons(position).contains(first));
        assertFalse(shownIcons(position).contains(last));
        adapter.notifyItemChanged(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shownIcons(position).contains(first));
    }

    private List<String> shownIcons(int position) throws Exception {
        Field url = NGImageView.class.getDeclaredField("imageUrl");
        url.setAccessible(true);
        ViewGroup icons = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.index_special_topic_gamelist);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i).getVisibility() == View.VISIBLE) {
                urls.add((String) url.get(icons.getChildAt(i)));
            }
        }
        return urls;
    }

    @Test
    public void aGameRowFollowsTheDownloadRecommendationsUntilTheFeedCloses() throws Exception {
        int position = positionOf(102);
        show(position);
        IndexChildGameViewHolder row = (IndexChildGameViewHolder) list.findViewHolderForAdapterPosition(position);
        Bundle download = new Bundle();
        download.putInt("game_id", ((ChildPanelGame) adapter.getItem(position)).downLoadItemDataWrapper.getGameId());
        harness.environment.sendNotification("base_biz_home_page_download_recommend", download);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.gameItemView.recommendShown);

        controller.pause().stop().destroy();
        download.putInt("game_id", 0);
        harness.environment.sendNotification("base_biz_home_page_download_recommend", download);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the closed feed is left as it was", row.gameItemView.recommendShown);
    }

    @Test
    public void theReservePanelFollowsReservationsUntilTheFeedCloses() throws Exception {
        final int firstPage = adapter.getDataCount();
        scrollToEnd();
        GameTestHarness.idleUntil(() -> adapter.getDataCount() > firstPage);
        int position = positionOf(4);
        show(position);
        Game game = ((PanelReserve) adapter.getItem(position)).reserveGameList.get(0);
        Bundle reserved = new Bundle();
        reserved.putIntegerArrayList("gameIds", new ArrayList<>(Collections.singletonList(game.getGameId())));
        harness.environment.sendNotification("game_reserve_success", reserved);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.reserve.status);

        controller.pause().stop().destroy();
        Bundle signedOut = new Bundle();
        signedOut.putString("account_status", "UNLOGINED");
        harness.environment.sendNotification("base_biz_account_status_change", signedOut);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the closed feed is left as it was", 1, game.reserve.status);
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) harness.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (AbsPanelData panel : adapter.getDataList()) {
            if (panel.panelType == 101) {
                titles.add(panel.panelTitle);
            }
        }
        return titles;
    }

    /** The first row of the view type. */
    private int positionOf(int viewType) {
        int position = 0;
        while (adapter.getItemViewType(position) != viewType) {
            position++;
        }
        return position;
    }

    private void scrollToEnd() throws Exception {
        show(adapter.getItemCount() - 1);
    }

    /** Scrolls the list so the row at the position shows, and lets it lay out. */
    private void show(int position) throws Exception {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
