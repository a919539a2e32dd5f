package cn.brivovia.gamemanager.startup.fragment;

import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.library.env.AppEnv;

import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void fetchedPromotionShowsThenHome() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.err;
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        java.lang.reflect.Field lf = cn.brivovia.library.stat.log.StatLogConfig.class.getDeclaredField("printLevel"); lf.setAccessible(true); lf.setInt(cn.brivovia.library.stat.log.StatLogConfig.getInstance(), 255);
        BackendServer backend = BackendServer.start(0);
        SplashManager.handlePromoteSplashData("{\"displaySeconds\":3,\"splashes\":[{\"code\":\"p1\",\"urlType\":1,\"url\":\""
                + backend.getUrl() + "/download/101.apk?size=64\"}]}");
        backend.stop();
        System.err.println("XX data=" + cn.brivovia.gamemanager.startup.sns.AppEnvironment.getInstance().getPreferences().getString("pref_promote_splash_data", null) + " list=" + SplashManager.getSplashList().size() + " max=" + SplashManager.getMaxDisplayCount());
        System.err.println("XX should=" + SplashManager.shouldShowRemoteSplash() + " finished=" + SplashManager.isSplashFinished());
        System.err.println("XX before " + android.os.SystemClock.uptimeMillis());
        host = StartHost.start(null, 0);
        System.err.println("XX top=" + host.top() + " frag=" + host.topFragment());
        for (int i = 0; i < 8; i++) {
            host.run(500);
            System.err.println("XX t=" + (i + 1) * 500 + " top=" + host.top() + " frag=" + host.topFragment());
        }
    }
}
