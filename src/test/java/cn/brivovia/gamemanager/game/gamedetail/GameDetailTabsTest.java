package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailForumFlowFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.SlidingWebFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.VendorImageGalleryFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameCommentInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.ForumThreadsViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameArticleViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameImageViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameInfoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PromoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;
import cn.brivovia.gamemanager.game.gamedetail.view.PlayerPageScalableGalleryView;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.generic.list.item.ListItem;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;
import cn.brivovia.library.util.BusinessUtil;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tabs of the game's page after the app's start (J5-J10): the detail list with its info flow,
 * a recommended game and the screenshot gallery it opens, the related games, the forum and web
 * tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTabsTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    private GameDetailNativePage openPage(int gameId) throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(gameId, "sy_test");
        GameDetailNativePage page = GameDetailPageTest.awaitPage(host);
        assertTrue(page.gameLoaded);
        return page;
    }

    @Test
    public void theDetailListPagesInTheInfoFlowAndTakesCommentLikes() throws Exception {
        GameDetailNativePage page = openPage(101);
        GameDetailFragment detail = (GameDetailFragment) page.pagerAdapter.getFragment(0);
        RecyclerView list = detail.nativeDetailView.recyclerView;
        int rows = detail.nativeDetailView.adapter.getDataCount();
        long end = System.currentTimeMillis() + 30000;
        while (detail.nativeDetailView.pageInfo == null && System.currentTimeMillis() < end) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            host.run(200);
        }
        host.run(200);
        int added = detail.nativeDetailView.adapter.getDataCount() - rows;
        assertEquals(detail.nativeDetailView.pageInfo.total, added);
        GameDetailData last = detail.nativeDetailView.adapter.getItem(rows + added - 1);
        assertTrue(last.itemType >= 6 && last.itemType <= 11);

        CommentEntry comment = null;
        for (GameDetailData row : detail.nativeDetailView.adapter.getDataList()) {
            if (row.itemType == 3) {
                comment = ((GameCommentInfo) row.data).commentList.get(0);
            }
        }
        int likes = comment.supportCount;
        Bundle like = new Bundle();
        like.putInt("comment_id", comment.commentId);
        like.putBoolean("is_like", !comment.hasSupported);
        FrameworkContext.getInstance().getEnvironment().sendNotification("notify_comment_like", like);
        host.run(100);
        assertEquals(comment.hasSupported ? likes + 1 : likes - 1, comment.supportCount);
    }

    @Test
    public void theRelatedTabListsOtherGames() throws Exception {
        GameDetailNativePage page = openPage(101);
        page.selectTab("zq_recommend");
        // The list comes from the backend on the network threads: wait for it in real time.
        RecommendGameFragment related;
        long end = System.currentTimeMillis() + 30000;
        do {
            host.run(100);
            related = (RecommendGameFragment) page.pagerAdapter.getFragment(page.viewPager.getCurrentItem());
        } while ((related.adapter == null || related.adapter.getDataList().isEmpty()) && System.currentTimeMillis() < end);
        int games = 0;
        for (ListItem item : related.adapter.getDataList()) {
            if (item.data instanceof DownLoadItemDataWrapper) {
                games++;
                assertFalse("the page's own game is not related to itself",
                        ((DownLoadItemDataWrapper) item.data).getGameId() == 101);
            }
        }
        assertTrue(games > 0);
    }

    @Test
    public void theForumAndWebTabsShowTheirContent() throws Exception {
        GameDetailNativePage page = openPage(101);
        Bundle jump = new Bundle();
        jump.putString("action", "zq_forum");
        FrameworkContext.getInstance().getEnvironment().sendNotification("game_tab_jump_to", jump);
        GameDetailForumFlowFragment forum = (GameDetailForumFlowFragment) page.pagerAdapter.getFragment(page.viewPager.getCurrentItem());
        long end = System.currentTimeMillis() + 30000;
        while (forum.dataModel.getThemeCount() == 0 && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertEquals(1101, forum.dataModel.forumId);
        assertTrue(forum.dataModel.getThemeCount() > 0);

        // the sort picked (reply time) stays once the list it asked for has come
        Object firstAnswer = forum.dataModel.forum;
        forum.getView().findViewById(R.id.sort_tv).performClick();
        ListView sorts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sorts.performItemClick(null, 1, 1);
        end = System.currentTimeMillis() + 30000;
        while (forum.dataModel.forum == firstAnswer && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertEquals(1, forum.dataModel.forum.sortType);
        assertEquals(1, forum.dataModel.sortType);

        page.selectTab("zq_4");
        host.run(200);
        SlidingWebFragment web = (SlidingWebFragment) page.pagerAdapter.getFragment(page.viewPager.getCurrentItem());
        WebView view = find(web.getView(), WebView.class);
        assertEquals(host.backend.getUrl() + "/gzone/101/strategy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theNoticeVideoTagAndForumMoreOpenWhatTheyName() throws Exception {
        GameDetailNativePage page = openPage(101);
        GameInfoViewHolder info = GameDetailPageTest.findRow(host, page, GameInfoViewHolder.class);
        assertTrue(opens(info.itemView.findViewById(R.id.tsGameNotice)).startsWith(host.backend.getUrl() + "/article/detail.html?id="));
        GameArticleViewHolder news = GameDetailPageTest.findRow(host, page, GameArticleViewHolder.class);
        assertEquals(host.backend.getUrl() + "/video/207.mp4", opens(news.itemView.findViewById(R.id.iv_game_image)));
        assertTrue(opens(page.headView.categoryContainer.getChildAt(0)).contains("/base/album/tabs.html?tagName="));

        ForumThreadsViewHolder threads = GameDetailPageTest.findRow(host, page, ForumThreadsViewHolder.class);
        threads.itemView.findViewById(R.id.tvThreadsCount).performClick();
        host.run(200);
        assertTrue(page.pagerAdapter.getFragment(page.viewPager.getCurrentItem()) instanceof GameDetailForumFlowFragment);
    }

    @Test
    public void aSingleLiveVideoStillOpensItsRoomWhenTheListIsBoundAgain() throws Exception {
        GameDetailNativePage page = openPage(106);
        GameArticleViewHolder news = GameDetailPageTest.findRow(host, page, GameArticleViewHolder.class);
        ((GameDetailFragment) page.pagerAdapter.getFragment(0)).nativeDetailView.adapter.notifyDataSetChanged();
        host.run(200);
        assertEquals(host.backend.getUrl() + "/live/106.html", opens(news.itemView.findViewById(R.id.iv_game_image)));
    }

    /** Taps the view and returns the address of the web page it opened, then goes back. */
    private String opens(View view) throws Exception {
        view.performClick();
        host.run(500);
        SingleWebPageFragment web = (SingleWebPageFragment) host.topFragment();
        String url = shadowOf(find(web.getView(), WebView.class)).getLastLoadedUrl();
        web.onBackPressed();
        host.run(500);
        return url;
    }

    /** The first view of the type in the tree, or null. */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aScreenshotOpensTheGalleryThatSwitchesToThePlayersPicturesToSave() throws Exception {
        GameDetailNativePage page = openPage(101);
        GameInfoViewHolder row = GameDetailPageTest.findRow(host, page, GameInfoViewHolder.class);
        RecyclerView strip = (RecyclerView) row.itemView.findViewById(R.id.rvGameImage);
        host.run(200);
        ((GameImageViewHolder) strip.findViewHolderForAdapterPosition(1)).image.performClick();
        host.run(500);

        VendorImageGalleryFragment gallery = (VendorImageGalleryFragment) host.topFragment();
        PageScalableGalleryView view = (PageScalableGalleryView) gallery.getView().findViewById(R.id.view_gallery);
        assertTrue(view.viewPager.getAdapter().getCount() > 1);
        assertEquals(1, view.viewPager.getCurrentItem());

        PlayerPageScalableGalleryView players = swipePastTheLastScreenshot(gallery);
        assertEquals(7, players.viewPager.getAdapter().getCount());

        // a long press offers to save the picture
        View shown = players.viewPager.getChildAt(0);
        shown.findViewById(R.id.img_view).performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        java.util.ArrayList<View> labels = new java.util.ArrayList<>();
        save.getWindow().getDecorView().findViewsWithText(labels, host.app.getString(R.string.label_gallery_save_img), View.FIND_VIEWS_WITH_TEXT);
        labels.get(0).performClick();
        assertFalse(save.isShowing());
        // the picture shown is written to the app's folder in the public pictures
        File saved = BusinessUtil.getPictureSaveDir(host.app);
        long end = System.currentTimeMillis() + 30000;
        while (saved.list().length == 0 && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertEquals(1, saved.list().length);
        try (InputStream served = new URL(((GamePlayerImgInfo) shown.getTag()).url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(saved, saved.list()[0]).toPath()));
        }

        gallery.onBackPressed();
        host.run(500);
        assertTrue(host.topFragment() instanceof GameDetailNativePage);
    }

    /** Swipes the gallery to its last screenshot and past it; returns the players' pictures it switched to. */
    private PlayerPageScalableGalleryView swipePastTheLastScreenshot(VendorImageGalleryFragment gallery) throws Exception {
        PageScalableGalleryView view = (PageScalableGalleryView) gallery.getView().findViewById(R.id.view_gallery);
        HorizontalSwitchView switchView = (HorizontalSwitchView) gallery.getView().findViewById(R.id.horizontal_switch_view);
        view.viewPager.setCurrentItem(view.viewPager.getAdapter().getCount() - 1);
        host.run(500);
        assertTrue(switchView.canSwipePlayer);
        int width = switchView.getWidth();
        switchView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width, 10, 0));
        switchView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 10, 0));
        switchView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 10, 0));
        host.run(1000);
        PlayerPageScalableGalleryView players = (PlayerPageScalableGalleryView) gallery.getView().findViewById(R.id.player_gallery);
        assertEquals(View.VISIBLE, players.getVisibility());
        return players;
    }

    @Test
    public void theGalleryOfThePictureListShowsThePlayersPicturesOnce() throws Exception {
        GameDetailNativePage page = openPage(101);
        GameInfoViewHolder row = GameDetailPageTest.findRow(host, page, GameInfoViewHolder.class);
        RecyclerView strip = (RecyclerView) row.itemView.findViewById(R.id.rvGameImage);
        int tile = strip.getAdapter().getItemCount() - 1;
        strip.scrollToPosition(tile);
        host.run(200);
        // the players' tile opens the list of the pictures; the players' ones come after the screenshots
        strip.findViewHolderForAdapterPosition(tile).itemView.performClick();
        host.run(500);
        RecyclerView grid = (RecyclerView) host.topFragment().getView().findViewById(R.id.rv_player_images);
        BaseRecyclerAdapter pictures = (BaseRecyclerAdapter) grid.getAdapter();
        long end = System.currentTimeMillis() + 30000;
        while (!(pictures.getItem(pictures.getDataCount() - 1) instanceof GamePlayerImgInfo) && System.currentTimeMillis() < end) {
            host.run(100);
        }
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(500);

        // the server's seven, each once
        PlayerPageScalableGalleryView players = swipePastTheLastScreenshot((VendorImageGalleryFragment) host.topFragment());
        assertEquals(7, players.viewPager.getAdapter().getCount());
    }

    @Test
    public void aGameRecommendedInTheDetailListOpensItsOwnPage() throws Exception {
        GameDetailNativePage page = openPage(101);
        PromoViewHolder row = GameDetailPageTest.findRow(host, page, PromoViewHolder.class);
        find(row.itemView, VerticalGameItemView.class).performClick();
        host.run(500);
        GameDetailNativePage opened = GameDetailPageTest.awaitPage(host);

        assertTrue(opened != page);
        assertTrue(opened.gameLoaded);
        assertTrue(opened.gameId != 101);
        assertEquals(opened.gameId, opened.gameDetail.game.getGameId());
    }
}
