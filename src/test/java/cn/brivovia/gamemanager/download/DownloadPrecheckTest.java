/*
 * Checks the three outcomes of the checks made before a download starts: no network, mobile data,
 * and too little free room. Each test sets up the device, starts the app and adds the download
 * with a callback that records "success" or "failure". It then answers any prompt the check shows
 * and waits for that recorded outcome. The stored record, or the service start and its queued
 * state, shows whether a download was created.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.stub.backend.BackendServer;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks before a download: without a network it fails at once; off WiFi the user may have
 * it wait for WiFi, and it is then kept queued (state 7) instead of fetched; short of room the
 * cleaner is started, the room prompt shown and the download refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPrecheckTest {

    private BackendServer backend;
    private Activity activity;
    /**
     * A one-element array, so the anonymous callback can set the outcome and waitForOutcome can
     * read it back.
     */
    private final String[] outcome = new String[1];

    private final DownloadAssistant.DownloadCallback callback = new DownloadAssistant.DownloadCallback() {
        @Override
        public void onSuccess(DownLoadItemDataWrapper dataWrapper) {
            outcome[0] = "success";
        }

        @Override
        public void onFailure(DownLoadItemDataWrapper dataWrapper) {
            outcome[0] = "failure";
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void start(long freeBytes, int network) throws Exception {
        DownloadTestDevice.setUp(backend, freeBytes, network);
        activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
        // Passing true and the activity lets the checks run with prompts shown over that activity
        // and report through the callback.
        DownloadAssistant.addDownload(DownloadTestDevice.game(backend), true, callback, activity);
    }

    private String waitForOutcome() throws Exception {
        return DownloadTestDevice.waitFor("check outcome", new DownloadTestDevice.Condition<String>() {
            @Override
            public String get() {
                // The value stays null until a callback runs, so the wait lasts until the first
                // outcome arrives or 30 s pass.
                return outcome[0];
            }
        });
    }

    @Test
    public void withoutNetworkTheDownloadIsRefused() throws Exception {
        // A network of -1 means no active network at all, so the check fails before any prompt and
        // no record is stored.
        start(1L << 30, -1);

        assertEquals("failure", waitForOutcome());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_download_network_error),
                ShadowToast.getTextOfLatestToast());
        assertNull(DownloadTestDevice.record());
    }

    @Test
    public void offWifiTheDownloadCanWaitForWifi() throws Exception {
        start(1L << 30, ConnectivityManager.TYPE_MOBILE);

        Dialog tips = DownloadTestDevice.waitForDialog();
        // The left button of the off-WiFi prompt is the one that has the download wait for WiFi;
        // it still reports success.
        tips.findViewById(R.id.btn_left).performClick();

        assertEquals("success", waitForOutcome());
        Intent start = DownloadTestDevice.waitForService("downloadRecord");
        // The "addQueue" extra is what makes the service keep the download queued rather than
        // fetch it.
        assertEquals(true, start.getBooleanExtra("addQueue", false));
        ServiceController<DownloadService> service =
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // Reaching state 7 with 0 bytes shows the service queued the download without fetching any
        // of it.
        assertEquals(0, DownloadTestDevice.waitForState(7).downloadedBytes);
        service.destroy();
    }

    @Test
    public void shortOfRoomTheCleanerRunsAndTheDownloadIsRefused() throws Exception {
        // SIZE / 2 = 100,000 bytes becomes 24 free blocks of 4096, that is 98,304 bytes, which is
        // less than the 200,000-byte package.
        start(DownloadTestDevice.SIZE / 2, ConnectivityManager.TYPE_WIFI);

        Dialog noSpace = DownloadTestDevice.waitForDialog();
        // The cleaner start is read after the dialog is shown, and by then the check has already
        // sent it.
        Intent clear = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClearService.class.getName(), clear.getComponent().getClassName());
        assertEquals(ClearService.ACTION_CLEAR, clear.getAction());
        // Dismissing the prompt with its left button still ends in failure and leaves no record.
        noSpace.findViewById(R.id.btn_left).performClick();

        assertEquals("failure", waitForOutcome());
        assertNull(DownloadTestDevice.record());
    }
}
