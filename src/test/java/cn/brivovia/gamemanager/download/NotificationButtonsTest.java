/*
 * Gets a download running on WiFi, drops to mobile to reach state 9, and from then on drives it
 * only through its notification. tapButton finds the button by inflating the notification's
 * RemoteViews, clicks it, and hands the resulting service intent to the rule's service by hand.
 * Each tap is followed by a wait on the database record. The test therefore passes only if the
 * button's action reaches the download itself, not just the UI.
 */
package cn.brivovia.gamemanager.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.library.util.NotificationHelper;

import com.aligame.gamemanager.supreme.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: the notification of a download paused when WiFi went offers 继续, which
 * resumes it; that of a running download offers 暂停, which pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationButtonsTest {
    @Rule
    public final DownloadTestDevice.HomeDownload download = new DownloadTestDevice.HomeDownload();

    @Test
    public void theNotificationButtonsPauseAndResume() throws Exception {
        // past the delayed init, which has the system's broadcasts received
        download.start(6000, ConnectivityManager.TYPE_WIFI, true);
        waitForState(1);

        DownloadTestDevice.setNetwork(ConnectivityManager.TYPE_MOBILE);
        download.host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForState(9);
        tapButton("继续");
        waitForState(1);

        tapButton("暂停");
        waitForState(2);
    }

    /** Taps the button of the game's notification, which has the text, and hands its start to the service. */
    private void tapButton(final String text) throws Exception {
        // The notification is looked up under the hash code of GameKeys.keyOf for the game. If it
        // is posted under any other id, getNotification returns null and the wait runs out.
        final int id = GameKeys.keyOf(download.game.getGameId(), download.game.getPkgName()).hashCode();
        Button button = DownloadTestDevice.waitFor("notification button " + text, () -> {
            Notification notification = shadowOf(NotificationHelper.getManager()).getNotification(id);
            if (notification == null) {
                return null;
            }
            // The RemoteViews are inflated into a throwaway FrameLayout, so the button's current
            // text and visibility can be read as shown.
            Button shown = (Button) notification.contentView
                    .apply(download.host.app, new FrameLayout(download.host.app))
                    .findViewById(R.id.btnNotifAction);
            // Requiring both visibility and the exact label makes the wait also cover the
            // notification being reposted with the next state's button.
            return shown.getVisibility() == View.VISIBLE && text.equals(shown.getText().toString()) ? shown : null;
        });
        button.performClick();
        // Robolectric records a started service instead of running it, so the test takes that
        // intent and calls onStartCommand itself, with flags 0 and start id 2.
        Intent start = DownloadTestDevice.waitForService("notify_btn_action");
        download.service.withIntent(start).startCommand(0, 2);
    }

    private DownloadRecord waitForState(final int state) throws Exception {
        return DownloadTestDevice.waitFor("record in state " + state, () -> {
            DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class)
                    .getRecord(download.game.getGameId(), download.game.getPkgName());
            return record != null && record.downloadState == state ? record : null;
        });
    }
}
