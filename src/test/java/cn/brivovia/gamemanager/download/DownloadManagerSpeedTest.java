/*
 * Checks that a running row in the download manager shows a non-zero transfer speed. The download
 * is started queued for WiFi, the manager is opened and the row is resumed. The row's state text
 * is then polled until it shows a speed.
 */
package cn.brivovia.gamemanager.download;

import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: a running row of the download manager shows the speed that the
 * download's progress events carry. (A class of its own: the app's download state lives in
 * statics that a JVM keeps from one test to the next.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerSpeedTest {
    @Rule
    public final DownloadTestDevice.HomeDownload download = new DownloadTestDevice.HomeDownload();

    @Test
    public void aRunningRowShowsTheDownloadSpeed() throws Exception {
        download.start(3000, ConnectivityManager.TYPE_MOBILE, true);
        final ListView list = download.openManager();

        download.tapRow("继续");
        // The first visible row is read because the manager lists only this one download; "0.0K/s"
        // is rejected so the wait holds out for a progress event that carries real bytes.
        DownloadTestDevice.waitFor("a speed above 0", () -> {
            download.host.run(0);
            String state = ((TextView) list.getChildAt(0).findViewById(R.id.tvState)).getText().toString();
            return state.contains("/s") && !state.startsWith("0.0K/s") ? state : null;
        });
    }
}
