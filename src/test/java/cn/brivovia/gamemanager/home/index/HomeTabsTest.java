package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.brivovia.gamemanager.home.category.surface.view.CategoryFragment;
import cn.brivovia.gamemanager.home.index.fragment.GameHubFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment;
import cn.brivovia.gamemanager.home.rank.view.RankFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The home shell's tab bar, tapped from the app's start as a user taps it: each tab shows its
 * page with what the backend stand-in serves, and the first tab brings the feed back.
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
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_h5_api_host", host.backend.getUrl());
        HomeFragment home = (HomeFragment) host.topFragment();

        host.top().findViewById(R.id.rb_bottom_categories).performClick();
        showsInTime("Strategy", "Sky Runner");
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

    /** Lets the app run until the screen shows the texts (answers come from worker threads). */
    private void showsInTime(String... wanted) throws InterruptedException {
        List<String> texts = host.visibleTexts();
        for (int i = 0; i < 50 && !texts.containsAll(Arrays.asList(wanted)); i++) {
            host.run(200);
            texts = host.visibleTexts();
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(wanted)));
    }
}
