/*
 * Seeds a finished download by hand. The activity is set up and the main looper idled past the
 * delayed init, then a state-3 record is stored and its package file is written with the bytes the
 * backend serves. The test registers a matching PackageInfo with the shadow package manager and
 * sends ACTION_PACKAGE_ADDED, then waits for both the record and the file to disappear. It then
 * deletes the package, sends ACTION_PACKAGE_REMOVED and waits for InstalledGameHelper to drop it.
 */
package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The system's package broadcasts, heard from the delayed init on: a game installed at the
 * version its finished download fetched is taken in and its download (record and package) goes;
 * an uninstalled game is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageBroadcastTest {

    private BackendServer backend;
    private Application app;
    /**
     * The seeded record is kept so the test can still check its appDestPath after the database row
     * is gone.
     */
    private DownloadRecord finished;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        DownloadTestDevice.setUp(backend, 1L << 30, ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(BrivoviaBizActivity.class).setup();
        // The activity schedules the delayed init, which has the broadcasts received.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        // The folder is set before the records are built from the wrapper, and it is created
        // before the package file is written to the record's appDestPath.
        game.downloadPath = new File(app.getExternalFilesDir(null), "download").getPath();
        finished = game.createDownloadRecordList().get(0);
        // State 3 is set by hand; it is the value ListDownloadInstallTest waits for as a finished
        // download. The record looks done without any fetch.
        finished.downloadState = 3;
        new File(game.downloadPath).mkdirs();
        // The file holds exactly the bytes the backend serves for the package URL, as a real
        // download would have left them.
        Files.write(new File(finished.appDestPath).toPath(), DownloadTestDevice.fetch(DownloadTestDevice.packageUrl(backend)));
        DbHelper.getDao(DownloadRecordDao.class).addRecord(finished);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void install() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = DownloadTestDevice.PKG_NAME;
        info.versionCode = 110;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = DownloadTestDevice.PKG_NAME;
        // The package is registered with the shadow package manager before the broadcast, so
        // lookups made while handling ACTION_PACKAGE_ADDED find it.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + DownloadTestDevice.PKG_NAME)));
        // Returns only once the helper reports the package as installed, so the clearing check
        // below starts from a known point.
        DownloadTestDevice.waitFor("installed game", new DownloadTestDevice.Condition<Boolean>() {
            @Override
            public Boolean get() {
                return InstalledGameHelper.getInstance().isInstalledGame(DownloadTestDevice.PKG_NAME) ? true : null;
            }
        });
    }

    @Test
    public void installAndUninstallBroadcastsUpdateTheDownloadsAndGames() throws Exception {
        install();

        // The record and the package file both go.
        DownloadTestDevice.waitFor("cleared download", new DownloadTestDevice.Condition<Boolean>() {
            @Override
            public Boolean get() {
                // Both conditions must hold at once. A gone record with the file still present, or
                // the reverse, keeps polling until waitFor gives up.
                return DownloadTestDevice.record() == null && !new File(finished.appDestPath).exists() ? true : null;
            }
        });

        // The package is deleted before the broadcast, in the same order as the install, so the
        // removal handler cannot still find it installed.
        shadowOf(app.getPackageManager()).deletePackage(DownloadTestDevice.PKG_NAME);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + DownloadTestDevice.PKG_NAME)));

        DownloadTestDevice.waitFor("forgotten game", new DownloadTestDevice.Condition<Boolean>() {
            @Override
            public Boolean get() {
                return InstalledGameHelper.getInstance().isInstalledGame(DownloadTestDevice.PKG_NAME) ? null : true;
            }
        });
        // Beyond the installed flag, the stored game info itself must be gone.
        assertNull(InstalledGameHelper.getInstance().getInstalledGameInfo(DownloadTestDevice.PKG_NAME));
    }
}
