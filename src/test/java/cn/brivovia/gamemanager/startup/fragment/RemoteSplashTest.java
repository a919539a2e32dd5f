/*
 * Drives the promotion splash from fetch to home. fetchPromotion feeds SplashManager the JSON a
 * push carries, with one picture served by a BackendServer, then each test starts the app through
 * StartHost with the choreographer paused and moves the clock by hand. The first test sees the
 * splash after the start and the home page one second later. The second taps the picture, checks
 * that the web page opens with the entry's clickUrl as its url, and goes back to home. Both clear
 * the stored finish time first, and the host is stopped after each test.
 */
package cn.brivovia.gamemanager.startup.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.stub.backend.BackendServer;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The promotion splash: a page fetched after a push shows at the next start, for the time its data
 * names, then the home page; a tap on it opens its link over home.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSplashTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void fetchedPromotionShowsForItsTimeThenHome() throws Exception {
        // An empty extra leaves the entry with only code, urlType and url.
        fetchPromotion("");

        // The clock moves only as the host runs it, as on a device: left unpaused, Robolectric moves
        // it on each frame an animator asks for, so one idle plays the whole countdown and makes the
        // splash's end (set to the same time) due at once.
        ShadowChoreographer.setPaused(true);
        // 2500 ms stays under the 3 s that displaySeconds gives, so the splash is still up; the
        // run of 1000 below brings the total to 3500, past its end.
        host = StartHost.start(null, 2500);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.topFragment() instanceof RemoteSplashFragment);

        host.run(1000);
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(host.topFragment() instanceof HomeFragment);
    }

    @Test
    public void tapOnThePromotionOpensItsLinkOverHome() throws Exception {
        String link = "http://web.gamehub.example/event/7.html";
        // The extra starts with a comma so it follows the url field; its clickUrl is what the web
        // page must get as its url argument.
        fetchPromotion(",\"clickUrl\":\"" + link + "\"");
        ShadowChoreographer.setPaused(true);
        host = StartHost.start(null, 2500);
        RemoteSplashFragment splash = (RemoteSplashFragment) host.topFragment();

        // pageViews holds a view per splash entry; index 0 is the only picture fetched, and its
        // image view takes the click.
        splash.pageViews.get(0).findViewById(R.id.image).performClick();
        host.run(1000);
        assertTrue(host.topFragment() instanceof SingleWebPageFragment);
        assertEquals(link, ((SingleWebPageFragment) host.topFragment()).getBundleArguments().getString("url"));
        // Back closes the web page, and the page under it must be home, because the splash's time
        // ran out during the run above.
        host.top().onBackPressed();
        host.run(500);
        assertTrue(host.topFragment() instanceof HomeFragment);
    }

    /** Fetches a promotion of one picture, as a push hands it over, with the entry's extra fields. */
    private static void fetchPromotion(String extra) throws Exception {
        // a new day: a promotion shown earlier today (by another test of this class) does not count
        AppEnvironment.getInstance().getPreferences().remove("pref_promote_splash_finished_time");
        // The picture's url is built from this server's getUrl, so the download points at it.
        BackendServer server = BackendServer.start(0);
        try {
            // The server is stopped as soon as this returns, so the picture has to be fetched
            // within this call for the splash to show later; the finally stops it even when the
            // call throws.
            SplashManager.handlePromoteSplashData("{\"displaySeconds\":3,\"splashes\":[{\"code\":\"p1\",\"urlType\":1,"
                    + "\"url\":\"" + server.getUrl() + "/download/101.apk?size=64\"" + extra + "}]}");
        } finally {
            server.stop();
        }
    }
}
