package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildGameViewHolder;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

/**
 * From the app's start: a tap on a home list row's download button fetches the game's package
 * from the backend stand-in into the download folder and hands it to the platform's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDownloadInstallTest {
    private StartHost host;
    private ServiceController<DownloadService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void aHomeRowsDownloadButtonRunsToTheInstaller() throws Exception {
        host = StartHost.start(null, 3000);
        DownloadTestDevice.setUp(host.backend, 1L << 32, ConnectivityManager.TYPE_WIFI);
        IndexChildGameViewHolder row = DownloadTestDevice.homeRow(host, false);
        final DownLoadItemDataWrapper game = ((ChildPanelGame) row.panelData).downLoadItemDataWrapper;

        row.gameItemView.downloadButton.downloadButton.performClick();
        Intent start = DownloadTestDevice.waitForService("downloadRecord");
        service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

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
                Intent intent = shadowOf(host.app).getNextStartedActivity();
                return intent != null && intent.getData() != null && intent.getType() != null ? intent : null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(record.appDestPath, install.getData().getPath());
        assertNotNull(record.appUrl);
        assertArrayEquals(DownloadTestDevice.fetch(record.appUrl), Files.readAllBytes(new File(record.appDestPath).toPath()));
    }
}
