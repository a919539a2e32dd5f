/*
 * Each test starts the app through StartHost, moves it on with host.run, and checks the top
 * activity, its fragment and StartupState flags at each stage. One test waits through the splash
 * into HomeActivity and counts the init-complete notification. One starts as a first start, pages
 * the guide to its end and taps its enter button. One presses back twice on home. One starts with
 * a view intent and follows the pull-up until the linked web page is shown. stopHost ends the host
 * after each test.
 */
package cn.brivovia.gamemanager.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.fragment.GuideFragment;
import cn.brivovia.gamemanager.startup.fragment.SplashFragment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start from its launcher activity, with the manifest's Application: the splash, then
 * the home page in its own activity (on the first start the guide comes between); the back key on home; a deep link opening its page as a pull-up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Set by each test, so stopHost can end it even after an assertion fails.
     */
    private StartHost host;

    @After
    public void stopHost() {
        // Still null when the start itself threw.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void splashThenHomePage() throws Exception {
        final List<String> events = new ArrayList<>();
        // Registered before the start, so a notification posted during it is not missed.
        FrameworkContext.getInstance().getEnvironment().registerNotification("app_start_init_complete",
                new NotificationListener() {
                    @Override
                    public void onNotify(Event event) {
                        events.add(event.name);
                    }
                });
        // run 0 moves no clock, so the splash is still showing when checked.
        host = StartHost.start(null, 0);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.topFragment() instanceof SplashFragment);
        assertTrue(StartupState.splashShowing);

        // Three seconds of clock let the splash end and HomeActivity be launched and hosted.
        host.run(3000);
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(host.topFragment() instanceof HomeFragment);
        assertFalse(StartupState.splashShowing);
        // The delayed init after the splash runs the startup tasks, InitCompleteTask among them.
        assertEquals(1, events.size());
    }

    @Test
    public void firstStartShowsTheGuideThenHome() throws Exception {
        host = StartHost.firstStart(3000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.topFragment() instanceof GuideFragment);

        // swiped to the last page, the guide shows its enter button, which goes home
        ViewPager pager = (ViewPager) host.top().findViewById(R.id.guide_pager);
        // false jumps to the last page without smooth scrolling; the 3 s that follow let the enter
        // button appear.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        host.run(3000);
        View enter = host.top().findViewById(R.id.guide_enter);
        // isShown needs the button and all its ancestors to be visible.
        assertTrue(enter.isShown());
        enter.performClick();
        host.run(1000);
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(host.topFragment() instanceof HomeFragment);
    }

    @Test
    public void backTwiceOnHomeExits() throws Exception {
        host = StartHost.start(null, 3000);
        Activity home = host.top();

        // run(0) moves no clock but hosts activities, so a finish caused by this press would be
        // noticed.
        home.onBackPressed();
        host.run(0);
        // The first press only shows the exit toast.
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.index_exit_toast), ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        host.run(0);
        assertTrue(home.isFinishing());
        // The only activity is finishing and hostActivities has removed it, so no activity is left
        // on top.
        assertNull(host.top());
    }

    @Test
    public void deepLinkIsAPullUp() throws Exception {
        // StartHost sets MainActivity as the component; the app rewrites the intent to its pull-up
        // action and passes the link on as an http URL in url_jump_url.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ngsupreme://web.gamehub.example/game?gameId=7"));
        // No clock passes, so the splash is still on top when checked.
        host = StartHost.start(link, 0);
        Intent intent = host.top().getIntent();
        assertEquals("com.aligame.gamemanager.supreme.action.PULLUP", intent.getAction());
        assertEquals("http://web.gamehub.example/game?gameId=7", intent.getStringExtra("url_jump_url"));
        assertTrue(StartupState.hasPullUpIntent);
        assertTrue(host.topFragment() instanceof SplashFragment);

        // At the end of the splash the pull-up waits for the home page, which opens the link's page.
        host.run(3000);
        // After the run the pull-up is marked handled and hasPullUpIntent is cleared, so the link
        // is opened once.
        assertTrue(StartupState.pullUpHandled);
        assertFalse(StartupState.hasPullUpIntent);
        // The page on top is the web page, and its url argument is the link's http URL.
        assertTrue(host.topFragment() instanceof SingleWebPageFragment);
        assertEquals("http://web.gamehub.example/game?gameId=7",
                ((SingleWebPageFragment) host.topFragment()).getBundleArguments().getString("url"));
    }
}
