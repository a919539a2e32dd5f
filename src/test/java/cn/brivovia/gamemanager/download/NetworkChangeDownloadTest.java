/*
 * Walks one download record through three states by changing the network type DownloadTestDevice
 * reports and then sending the connectivity broadcast. Each step waits on the database record, not
 * on the UI. The order is: reach state 7 on mobile, switch to WiFi and reach 1, then switch back
 * and reach 9 with errorState 200.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;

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

/**
 * From the app's start: a download the user left waiting for WiFi starts when the system says
 * WiFi came, and pauses (to be resumed) when the system says it went.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeDownloadTest {
    @Rule
    public final DownloadTestDevice.HomeDownload download = new DownloadTestDevice.HomeDownload();

    @Test
    public void aDownloadWaitingForWifiStartsWithWifiAndPausesWithoutIt() throws Exception {
        // past the delayed init, which has the system's broadcasts received
        download.start(6000, ConnectivityManager.TYPE_MOBILE, true);
        final DownLoadItemDataWrapper game = download.game;
        waitForState(game, 7);

        // The reported network changes before the broadcast is sent, so the app sees the new type
        // when it handles the broadcast.
        DownloadTestDevice.setNetwork(ConnectivityManager.TYPE_WIFI);
        download.host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForState(game, 1);

        DownloadTestDevice.setNetwork(ConnectivityManager.TYPE_MOBILE);
        download.host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(200, waitForState(game, 9).errorState);
    }

    /**
     * Polls the record by game id and package name until its state equals the one asked for, then
     * returns it so callers can check other fields such as errorState.
     */
    private static DownloadRecord waitForState(final DownLoadItemDataWrapper game, final int state) throws Exception {
        return DownloadTestDevice.waitFor("record in state " + state, () -> {
            DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class).getRecord(game.getGameId(), game.getPkgName());
            return record != null && record.downloadState == state ? record : null;
        });
    }
}
