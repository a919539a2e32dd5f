/*
 * Routes the "gift" page type through PageRouter and checks the page that comes up. The test
 * builds the activity from the recorded intent and checks that each of the four web views loaded
 * the backend's gift-N.html page with the routed url's query. It also checks that the toolbar
 * title follows the selected tab. setUp creates the harness, installs the page router and points
 * the h5 host preference at the harness backend; tearDown stops the harness.
 */
package cn.brivovia.gamemanager.game.netgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.brivovia.framework.adapter.PageRouterAdapter;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.game.netgame.fragment.NetGameGiftPage;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.library.util.PageRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift page, opened as page type "gift": its four tabs load their pages from the web host,
 * each with the query of the "url" argument, and the last tab turns off swiping and pulling.
 */
@RunWith(RobolectricTestRunner.class)
public class NetGameGiftPageTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        FrameworkContext.setPageRouter(new PageRouterAdapter());
        // The expected web urls below begin with this backend url, so the preference must be set
        // before the page is opened.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_h5_api_host", harness.backend.getUrl());
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void theGiftPageOpensItsTabsWebPages() throws Exception {
        // Only the query of this url, gid=5, shows up in the loaded pages; its host is not part of
        // them.
        assertTrue(PageRouter.navigate("gift", null, "http://any.example/gift.html?gid=5"));
        // Runs pending tasks so the activity start is recorded before it is read.
        TaskIdler.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // The activity is built from the recorded intent, so it receives the page class and
        // arguments exactly as routing set them.
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        TaskIdler.idle();

        NetGameGiftPage page = (NetGameGiftPage) activity.getCurrentFragment();
        assertEquals(4, page.webViews.length);
        for (int i = 0; i < 4; i++) {
            // Tab i, counted from 0, loads gift-(i+1).html. Tab 0 gives
            // <backend>/gift-1.html?gid=5, and tab 3 gives <backend>/gift-4.html?gid=5.
            assertEquals(harness.backend.getUrl() + "/gift-" + (i + 1) + ".html?gid=5",
                    shadowOf(page.webViews[i]).getLastLoadedUrl());
        }
        assertEquals(activity.getString(com.aligame.gamemanager.supreme.R.string.txt_tab_deliver_center),
                page.toolBar.titleView.getText().toString());

        // Selecting index 3, the fourth tab, must turn off both swiping and pull-to-refresh and
        // switch the title to the number-box text.
        page.viewPager.setCurrentItem(3);
        assertFalse(page.viewPager.scrollEnabled);
        assertFalse(page.pullRefreshEnabled);
        assertEquals(activity.getString(com.aligame.gamemanager.supreme.R.string.txt_tab_number_box),
                page.toolBar.titleView.getText().toString());
    }
}
