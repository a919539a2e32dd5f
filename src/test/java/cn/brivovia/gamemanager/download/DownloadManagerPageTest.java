/*
 * Checks the download manager page end to end from the app's start, with a big home-list download
 * on mobile data held waiting for WiFi. The shared HomeDownload rule starts the app, taps the row
 * and starts the download service. The test then taps the row's buttons in order (resume, pause,
 * delete) and waits after each tap for the record state or the list change it causes.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.ListView;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: the home toolbar's download button opens the download manager, which
 * lists the download waiting for WiFi with its name and state; its buttons resume, pause and
 * delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerPageTest {
    @Rule
    public final DownloadTestDevice.HomeDownload download = new DownloadTestDevice.HomeDownload();

    @Test
    public void theToolbarOpensTheDownloadsWhichPauseResumeAndDelete() throws Exception {
        // A big package on mobile data makes the start accept the WiFi prompt, so the download
        // begins queued in state 7 until the manager's resume button runs it.
        download.start(3000, ConnectivityManager.TYPE_MOBILE, true);
        StartHost host = download.host;
        DownLoadItemDataWrapper game = download.game;
        ListView list = download.openManager();
        // The visible texts are also the failure message, so a failed check shows what was on
        // screen.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains(game.getGameName()));

        download.tapRow("继续");
        // Pause is only tapped once the record reaches state 1, because that row's button shows
        // "暂停" only while the download runs.
        download.waitForState(1);
        download.tapRow("暂停");
        download.waitForState(2);
        host.run(200);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("已暂停"));
        download.tapRow("删除");
        // The condition returns a non-null value only once the record is gone, and any non-null
        // value ends the wait.
        DownloadTestDevice.waitFor("deleted record", () -> download.record() == null ? "" : null);
        host.run(200);
        assertEquals(0, list.getCount());
    }
}
