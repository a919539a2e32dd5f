package cn.brivovia.gamemanager.startup.fragment;

import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The promotion splash: a page fetched after a push shows at the next start, for the time its data
 * names, then the home page.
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
        BackendServer server = BackendServer.start(0);
        try {
            SplashManager.handlePromoteSplashData("{\"displaySeconds\":3,\"splashes\":[{\"code\":\"p1\",\"urlType\":1,"
                    + "\"url\":\"" + server.getUrl() + "/download/101.apk?size=64\"}]}");
        } finally {
            server.stop();
        }

        // The clock moves only as the host runs it, as on a device: left unpaused, Robolectric moves
        // it on each frame an animator asks for, so one idle plays the whole countdown and makes the
        // splash's end (set to the same time) due at once.
        ShadowChoreographer.setPaused(true);
        host = StartHost.start(null, 2500);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.topFragment() instanceof RemoteSplashFragment);

        host.run(1000);
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(host.topFragment() instanceof HomeFragment);
    }
}
