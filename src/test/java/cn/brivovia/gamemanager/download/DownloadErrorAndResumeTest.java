/*
 * Covers two download paths against the stub backend. A url the server lacks should end in state 4
 * with error cause 201 and a notification keyed by the game's key hash. A record saved as paused
 * at half its bytes should reach state 3, with the first half left untouched and only the rest
 * appended from the server.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * A package the server does not have ends the download in the error state, with the cause stored
 * and the retry notice shown; a download resumed after a pause goes on from the bytes it has.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadErrorAndResumeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        DownloadTestDevice.setUp(backend, 1L << 30, ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(BrivoviaBizActivity.class).setup();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aMissingPackageEndsInTheErrorStateWithARetryNotice() throws Exception {
        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        // Points the package at an id the backend does not serve, so the request fails with an
        // HTTP error status.
        game.getGpkg().downloadUrl = backend.getUrl() + "/download/999.apk";
        DownloadAssistant.addDownload(game, false, null, null);
        // Takes the intent the app sent to DownloadService and delivers it by hand as start id 1.
        Intent start = DownloadTestDevice.waitForService("downloadRecord");
        ServiceController<DownloadService> service =
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // Waits for state 4, the error state this test expects.
        DownloadRecord record = DownloadTestDevice.waitForState(4);
        // The worker's reason 300 (an HTTP error status) is stored as cause 201.
        assertEquals(201, record.errorState);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The retry notice is found by using the hash of the game's key as the notification id.
        assertNotNull(shadowOf(manager).getNotification(
                GameKeys.keyOf(DownloadTestDevice.GAME_ID, DownloadTestDevice.PKG_NAME).hashCode()));
        service.destroy();
    }

    @Test
    public void aResumedDownloadGoesOnFromTheBytesItHas() throws Exception {
        // The full package, fetched first so the resumed file can be compared against it.
        byte[] full = DownloadTestDevice.fetch(DownloadTestDevice.packageUrl(backend));
        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        game.downloadPath = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download").getPath();
        List<DownloadRecord> records = game.createDownloadRecordList();
        DownloadRecord paused = records.get(0);
        // State 2 with half the length downloaded marks the record as paused midway; a 1000-byte
        // package, for example, resumes from byte 500.
        paused.downloadState = 2;
        paused.downloadedBytes = full.length / 2;
        new File(game.downloadPath).mkdirs();
        // The bytes already there are kept as they are: only the rest is fetched.
        byte[] had = new byte[full.length / 2];
        Files.write(new File(paused.appDestPath).toPath(), had);
        // The paused record is stored before the service is created and before the resume is
        // requested.
        DbHelper.getDao(DownloadRecordDao.class).addRecord(paused);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();

        DownloadHelper.resumeDownloadApp(paused);

        // Waits for state 3, the finished state.
        DownloadRecord done = DownloadTestDevice.waitForState(3);
        byte[] file = Files.readAllBytes(new File(done.appDestPath).toPath());
        // The first half must still be zeros, the second half must match the server's bytes from
        // the same offset, and downloadedBytes must end at the full length.
        assertArrayEquals(had, Arrays.copyOf(file, had.length));
        assertArrayEquals(Arrays.copyOfRange(full, had.length, full.length), Arrays.copyOfRange(file, had.length, file.length));
        assertEquals(full.length, done.downloadedBytes);
        service.destroy();
    }
}
