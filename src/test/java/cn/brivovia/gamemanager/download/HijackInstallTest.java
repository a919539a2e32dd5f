package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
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
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;

/**
 * On a device whose brand has a rule in the server's anti-hijack config, a downloaded game's
 * install intent is rewritten by the rule (its action, flags and extras), and handed inside the
 * intent of the parent action, with the parent flags and extras, where the rule names one.
 */
@RunWith(RobolectricTestRunner.class)
public class HijackInstallTest {

    private static final String CONFIG_KEY = "module_base_key_anti_hij_jsn_lst";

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
    public void anInstallOnARuledBrandTakesTheRulesIntent() throws Exception {
        // the backend data holds a rule for this brand (matched in any case)
        ShadowBuild.setBrand("samplebrand");
        DownloadRecord record = downloadedUnderTheRules();

        DownloadHelper.installWithStat(record, "test");

        Intent install = DownloadTestDevice.waitFor("install intent", () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent != null && intent.getData() != null ? intent : null;
        });
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // the installer reads the file through the app's file provider, under its root path
        assertEquals("/root" + new File(record.appDestPath).getCanonicalPath(), install.getData().getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.aligame.gamemanager.supreme", install.getStringExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME));
    }

    @Test
    public void aRuleWithAParentWrapsTheInstallInTheParentsIntent() throws Exception {
        // the backend's rule for this brand hands the install to another app's action, with flags and extras of its own
        ShadowBuild.setBrand("parentbrand");
        Intent parentAction = new Intent("com.parentbrand.action.SAFE_INSTALL");
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.parentbrand.installer";
        handler.activityInfo.name = "com.parentbrand.installer.SafeInstallActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(parentAction, handler);
        DownloadRecord record = downloadedUnderTheRules();

        DownloadHelper.installWithStat(record, "test");

        Intent parent = DownloadTestDevice.waitFor("parent intent", () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent != null && parentAction.getAction().equals(intent.getAction()) ? intent : null;
        });
        assertEquals("com.aligame.gamemanager.supreme", parent.getStringExtra("caller"));
        assertTrue((parent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent install = parent.getParcelableExtra("install_intent");
        assertEquals("/root" + new File(record.appDestPath).getCanonicalPath(), install.getData().getPath());
    }

    /** A finished download of the backend's game, once the anti-hijack rules are read. */
    private DownloadRecord downloadedUnderTheRules() throws Exception {
        DynamicConfigCenter.getInstance().init();
        DownloadTestDevice.waitFor("anti-hijack config", () -> DynamicConfigCenter.getInstance().getString(CONFIG_KEY));
        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        game.downloadPath = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download").getPath();
        DownloadRecord record = game.createDownloadRecordList().get(0);
        record.downloadState = 3;
        new File(game.downloadPath).mkdirs();
        Files.write(new File(record.appDestPath).toPath(), DownloadTestDevice.fetch(DownloadTestDevice.packageUrl(backend)));
        DbHelper.getDao(DownloadRecordDao.class).addRecord(record);
        return record;
    }
}
