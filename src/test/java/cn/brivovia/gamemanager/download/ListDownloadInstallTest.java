package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * From the app's start: a tap on a home list row's download button fetches the game's package
 * from the backend stand-in into the download folder and hands it to the platform's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDownloadInstallTest {
    @Rule
    public final DownloadTestDevice.HomeDownload download = new DownloadTestDevice.HomeDownload();

    @Test
    public void aHomeRowsDownloadButtonRunsToTheInstaller() throws Exception {
        download.start(3000, ConnectivityManager.TYPE_WIFI, false);
        final DownLoadItemDataWrapper game = download.game;

        DownloadRecord record = DownloadTestDevice.waitFor("finished download", new DownloadTestDevice.Condition<DownloadRecord>() {
            @Override
            public DownloadRecord get() {
                DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class).getRecord(game.getGameId(), game.getPkgName());
                return record != null && record.downloadState == 3 ? record : null;
            }
        });
        Intent install = DownloadTestDevice.waitFor("install intent", new DownloadTestDevice.Condition<Intent>() {
            @Override
            public Intent get() {
                Intent intent = shadowOf(download.host.app).getNextStartedActivity();
                return intent != null && intent.getData() != null && intent.getType() != null ? intent : null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the file through the app's file provider, under its root path
        assertEquals("/root" + new File(record.appDestPath).getCanonicalPath(), install.getData().getPath());
        assertNotNull(record.appUrl);
        assertArrayEquals(DownloadTestDevice.fetch(record.appUrl), Files.readAllBytes(new File(record.appDestPath).toPath()));
    }
}
