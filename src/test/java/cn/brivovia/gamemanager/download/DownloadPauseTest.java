/*
 * Drives a direct download through pause and resume on WiFi, with the download service built from
 * the start intent the app sends. The pause arrives as the framework message the list button
 * sends. The test checks that the record pauses with a partial file that stops growing, then
 * resumes it through DownloadHelper and compares the finished file byte for byte with a fresh
 * fetch of the same URL.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

/**
 * The list button's pause message stops a running download where it is (the record paused, the
 * file no longer growing); resuming it finishes the package.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPauseTest {

    /**
     * 32 << 20 = 33,554,432 bytes, large enough that the download is still running when the pause
     * message is sent.
     */
    private static final int SIZE = 32 << 20;

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // 1L << 32 bytes of free room and WiFi pass every check before a download, so nothing
        // holds the download back.
        DownloadTestDevice.setUp(backend, 1L << 32, ConnectivityManager.TYPE_WIFI);
        // An activity is set up before any download is added, because the download code runs
        // inside the started app.
        Robolectric.buildActivity(BrivoviaBizActivity.class).setup();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePauseMessageStopsARunningDownloadAndResumeFinishesIt() throws Exception {
        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        game.getGpkg().fileSize = SIZE;
        // The size query sets how many bytes the backend serves, so it must match fileSize or the
        // finished-size check would not hold.
        game.getGpkg().downloadUrl = backend.getUrl() + "/download/" + DownloadTestDevice.GAME_ID + ".apk?size=" + SIZE;
        DownloadAssistant.addDownload(game, false, null, null);
        // The service gets the intent the app sent, the one carrying a "downloadRecord" extra.
        // create() followed by startCommand hands it that start.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                DownloadTestDevice.waitForService("downloadRecord")).create().startCommand(0, 1);
        // Both a running state (1) and some bytes on disk are required, so the pause cannot arrive
        // before the transfer has started.
        DownloadTestDevice.waitFor("running download", () -> {
            DownloadRecord record = DownloadTestDevice.record();
            return record != null && record.downloadState == 1 && record.downloadedBytes > 0 ? record : null;
        });

        // The bundle names the game and package the pause message applies to, with the keys the
        // list button sends.
        Bundle data = new Bundle();
        data.putInt("game_id", DownloadTestDevice.GAME_ID);
        data.putString("bundle_package_name", DownloadTestDevice.PKG_NAME);
        data.putBoolean("bundle_should_callback_js", true);
        FrameworkContext.getInstance().getEnvironment().sendMessage("download_stop_download_app", data);

        DownloadRecord paused = DownloadTestDevice.waitForState(2);
        File file = new File(paused.appDestPath);
        // The length is read twice, 500 ms apart; an equal length shows no writer is still
        // appending to the file.
        long had = file.length();
        Thread.sleep(500);
        assertEquals(had, file.length());
        assertTrue(had < SIZE);

        // The resume starts from the paused record, and the downloaded bytes must still add up to
        // exactly SIZE at the end.
        DownloadHelper.resumeDownloadApp(paused);

        DownloadRecord done = DownloadTestDevice.waitForState(3);
        assertEquals(SIZE, done.downloadedBytes);
        byte[] bytes = Files.readAllBytes(file.toPath());
        byte[] full = DownloadTestDevice.fetch(game.getGpkg().downloadUrl);
        // Comparing against a fresh fetch of the same URL shows the resumed part continued the
        // file at the right offset.
        assertArrayEquals(full, bytes);
        service.destroy();
    }
}
