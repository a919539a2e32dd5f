package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.ListView;

import cn.brivovia.gamemanager.download.fragment.DownloadManagerFragment;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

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
        download.start(3000, ConnectivityManager.TYPE_MOBILE, true);
        StartHost host = download.host;
        DownLoadItemDataWrapper game = download.game;
        waitForState(7);

        Activity home = host.top();
        home.findViewById(R.id.btn_download_mananger).performClick();
        host.run(500);
        assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof DownloadManagerFragment);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains(game.getGameName()));

        tap("继续");
        waitForState(1);
        tap("暂停");
        waitForState(2);
        host.run(200);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("已暂停"));
        tap("删除");
        DownloadTestDevice.waitFor("deleted record", () ->
                DbHelper.getDao(DownloadRecordDao.class).getRecord(game.getGameId(), game.getPkgName()) == null ? "" : null);
        host.run(200);
        assertEquals(0, ((ListView) host.top().findViewById(R.id.lv_download)).getCount());
    }

    /** Taps the button of the game's row that shows the text. */
    private void tap(final String text) throws Exception {
        final ListView list = (ListView) download.host.top().findViewById(R.id.lv_download);
        DownloadTestDevice.waitFor("button " + text, () -> {
            download.host.run(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                for (int id : new int[]{R.id.btn_pause_resume, R.id.btn_delete}) {
                    android.widget.Button button = (android.widget.Button) list.getChildAt(i).findViewById(id);
                    if (button.isShown() && text.equals(button.getText().toString())) {
                        return button;
                    }
                }
            }
            return null;
        }).performClick();
    }

    private DownloadRecord waitForState(final int state) throws Exception {
        return DownloadTestDevice.waitFor("record in state " + state, () -> {
            download.host.run(0);
            DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class)
                    .getRecord(download.game.getGameId(), download.game.getPkgName());
            return record != null && record.downloadState == state ? record : null;
        });
    }
}
