package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.netgame.fragment.NetGameGiftPage;
import cn.brivovia.gamemanager.home.category.surface.view.CategoryFragment;
import cn.brivovia.gamemanager.home.index.fragment.GameHubFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment;
import cn.brivovia.gamemanager.home.rank.view.RankFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The home shell's tab bar, tapped from the app's start as a user taps it: each tab shows its
 * page with what the backend stand-in serves, and the first tab brings the feed back. The feed
 * shows the stand-in's images and its entrances and the me tab's entries open their pages; after a
 * refresh the network drops, the footer at the end of the feed offers its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private StartHost host;

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        host = StartHost.start(null, 3000);
        HomeFragment home = (HomeFragment) host.topFragment();

        host.top().findViewById(R.id.rb_bottom_categories).performClick();
        showsInTime("Strategy", "All games");
        assertTrue(home.homeTabView.getCurrentFragment() instanceof CategoryFragment);

        host.top().findViewById(R.id.rb_bottom_rank).performClick();
        showsInTime("Rated", "Iron Fleet");
        assertTrue(home.homeTabView.getCurrentFragment() instanceof RankFragment);

        host.top().findViewById(R.id.rb_bottom_discovery).performClick();
        host.run(1000);
        GameHubFragment hub = (GameHubFragment) home.homeTabView.getCurrentFragment();
        WebView web = (WebView) hub.getView().findViewById(R.id.web_view);
        assertEquals(host.backend.getUrl() + "/forum/hub.html", shadowOf(web).getLastLoadedUrl());

        host.top().findViewById(R.id.rb_bottom_home).performClick();
        host.run(1000);
        assertTrue(home.homeTabView.getCurrentFragment() instanceof HomeIndexFragment);
        showsInTime("Free packs daily");
    }

    @Test
    public void theFeedShowsBackendImagesAndTheGiftsEntranceOpensTheGiftPage() throws Exception {
        host = StartHost.start(null, 3000);
        showsInTime("Gifts");
        View gifts = withText(host.top().getWindow().getDecorView(), "Gifts");
        while (gifts.findViewById(R.id.index_expandable_img) == null) {
            gifts = (View) gifts.getParent();
        }
        // the entrance's icon comes to be the image the stand-in serves at its address
        int served;
        try (InputStream in = new URL(host.backend.getUrl() + "/img/entrance/gift.png").openStream()) {
            served = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        ImageView icon = (ImageView) gifts.findViewById(R.id.index_expandable_img);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !(icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) == served)) {
            host.run(200);
        }
        assertEquals(served, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));

        gifts.performClick();
        host.run(1000);
        NetGameGiftPage page = (NetGameGiftPage) host.topFragment();
        assertEquals(host.backend.getUrl() + "/gift-1.html", shadowOf(page.webViews[0]).getLastLoadedUrl());
    }

    @Test
    public void aDiscoveryEntryOfTheMeTabOpensItsWebPage() throws Exception {
        host = StartHost.start(null, 3000);
        HomeFragment home = (HomeFragment) host.topFragment();
        host.top().findViewById(R.id.rb_bottom_user_center).performClick();
        showsInTime("Coin shop");
        GridView grid = (GridView) home.homeTabView.getCurrentFragment().getView().findViewById(R.id.gv_discovery_entrance);
        grid.performItemClick(null, 1, 1);
        host.run(1000);
        SingleWebPageFragment web = (SingleWebPageFragment) host.topFragment();
        assertEquals(host.backend.getUrl() + "/event/list.html", web.getBundleArguments().getString("url"));
    }

    @Test
    public void afterARefreshTheNetworkDropsTheFeedsFooterOffersItsRetry() throws Exception {
        host = StartHost.start(null, 3000);
        showsInTime("Free packs daily");
        View feed = ((HomeFragment) host.topFragment()).homeTabView.getCurrentFragment().getView();
        // the stand-in's port takes the refresh and answers nothing until the network drops it
        int port = host.backend.getPort();
        host.backend.stop();
        ServerSocket network = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        try {
            View refresh = feed.findViewById(R.id.prtframelayout);
            long now = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 150, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 200, 600, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 200, 600, 0));
            host.run(1000);
            RecyclerView list = (RecyclerView) feed.findViewById(R.id.main_recycle_view);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            host.run(1000);
        } finally {
            network.close();
        }
        showsInTime("加载失败，点击重试");
    }

    @Test
    public void theMessageBadgeFollowsTheCountUntilHomeCloses() throws Exception {
        host = StartHost.start(null, 3000);
        TextView badge = (TextView) host.top().findViewById(R.id.text_badge);
        Bundle count = new Bundle();
        count.putInt("forum_msg_count", 3);
        FrameworkContext.getInstance().getEnvironment().sendNotification("forum_message_count_changed", count);
        host.run(100);
        assertEquals("3", badge.getText().toString());

        host.top().finish();
        host.run(500);
        count.putInt("forum_msg_count", 5);
        FrameworkContext.getInstance().getEnvironment().sendNotification("forum_message_count_changed", count);
        host.run(100);
        assertEquals("the closed home's badge is left as it was", "3", badge.getText().toString());
    }

    /** The first text view showing the text. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lets the app run until the screen shows the texts, for up to 10 s by the clock: answers come
     * from worker threads in real time, while a step of the app's clock passes in a few ms.
     */
    private void showsInTime(String... wanted) throws InterruptedException {
        List<String> texts = host.visibleTexts();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !texts.containsAll(Arrays.asList(wanted))) {
            host.run(200);
            texts = host.visibleTexts();
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(wanted)));
    }
}
