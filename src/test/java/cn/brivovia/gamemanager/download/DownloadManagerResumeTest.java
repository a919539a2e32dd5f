/*
 * Checks that the download manager's resume button runs the same network check as every other
 * resume. The download is started on mobile data, the manager is opened, and only then is the
 * network removed. Tapping resume must show the no-network toast and leave the record in its
 * queued state 7.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start: the download manager's 继续 runs the checks of every resume, so without
 * a network it says so and the download stays stopped. (A class of its own: the app's download
 * state lives in statics that a JVM keeps from one test to the next.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerResumeTest {
    @Rule
    public final DownloadTestDevice.HomeDownload download = new DownloadTestDevice.HomeDownload();

    @Test
    public void resumeWithoutNetworkSaysSoAndKeepsTheDownloadStopped() throws Exception {
        download.start(3000, ConnectivityManager.TYPE_MOBILE, true);
        download.openManager();
        // The network is removed only after the manager is open, because start and openManager
        // need the mobile network to queue the download and reach state 7.
        DownloadTestDevice.setNetwork(-1);

        download.tapRow("继续");
        final String notice = "网络不可用，请检查网络设置";
        DownloadTestDevice.waitFor("toast " + notice, () -> {
            // The host is run on every poll so the toast the app posts is shown before the latest
            // toast is read.
            download.host.run(0);
            return notice.equals(ShadowToast.getTextOfLatestToast()) ? notice : null;
        });
        // One more second of running leaves time for a late state change that the assertion would
        // catch.
        download.host.run(1000);
        assertEquals(7, download.record().downloadState);
    }
}
