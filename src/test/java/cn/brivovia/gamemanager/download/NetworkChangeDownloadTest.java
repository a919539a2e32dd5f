package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildGameViewHolder;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * From the app's start: a download the user left waiting for WiFi starts when the system says
 * WiFi came, and pauses (to be resumed) when the system says it went.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeDownloadTest {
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
    public void aDownloadWaitingForWifiStartsWithWifiAndPausesWithoutIt() throws Exception {
        // past the delayed init, which has the system's broadcasts received
        host = StartHost.start(null, 6000);
        DownloadTestDevice.setUp(host.backend, 1L << 32, ConnectivityManager.TYPE_MOBILE);
        IndexChildGameViewHolder row = DownloadTestDevice.homeRow(host, true);
        final DownLoadItemDataWrapper game = ((ChildPanelGame) row.panelData).downLoadItemDataWrapper;
        row.gameItemView.downloadButton.downloadButton.performClick();
        DownloadTestDevice.waitForDialog().findViewById(R.id.btn_left).performClick();
        service = Robolectric.buildService(DownloadService.class, DownloadTestDevice.waitForService("downloadRecord"))
                .create().startCommand(0, 1);
        waitForState(game, 7);

        DownloadTestDevice.setNetwork(ConnectivityManager.TYPE_WIFI);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForState(game, 1);

        DownloadTestDevice.setNetwork(ConnectivityManager.TYPE_MOBILE);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(200, waitForState(game, 9).errorState);
    }

    private static DownloadRecord waitForState(final DownLoadItemDataWrapper game, final int state) throws Exception {
        return DownloadTestDevice.waitFor("record in state " + state, () -> {
            DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class).getRecord(game.getGameId(), game.getPkgName());
            return record != null && record.downloadState == state ? record : null;
        });
    }
}
