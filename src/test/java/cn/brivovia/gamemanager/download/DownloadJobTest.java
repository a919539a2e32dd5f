package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.IResultListener;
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

/**
 * A download started the way the app's download button starts it fetches the backend stand-in's
 * bytes into the download folder, reaches the completed state, and the finished package is
 * handed to the platform's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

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
    public void downloadFetchesTheBackendPackageAndInstallsIt() throws Exception {
        final Bundle[] result = new Bundle[1];
        DownloadHelper.startDownloadApp(DownloadTestDevice.game(backend), true, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });

        Intent start = DownloadTestDevice.waitForService("downloadRecord");
        assertTrue(result[0].getBoolean("bundle_download_task_check_success"));
        ServiceController<DownloadService> service =
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        DownloadRecord record = DownloadTestDevice.waitForState(3);
        assertArrayEquals(DownloadTestDevice.fetch(DownloadTestDevice.packageUrl(backend)),
                Files.readAllBytes(new File(record.appDestPath).toPath()));

        Intent install = DownloadTestDevice.waitFor("install intent", new DownloadTestDevice.Condition<Intent>() {
            @Override
            public Intent get() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent != null && intent.getData() != null && intent.getType() != null ? intent : null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(record.appDestPath, install.getData().getPath());
        service.destroy();
    }
}
