package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.stub.backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A game with a data package: both packages are fetched, the data package is extracted into its
 * folder on the storage, and only then is the game handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPackageInstallTest {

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
    public void theDataPackageIsExtractedBeforeTheInstall() throws Exception {
        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        String dataUrl = backend.getUrl() + "/download/" + DownloadTestDevice.GAME_ID + "/5.zip";
        long dataSize = DownloadTestDevice.fetch(dataUrl).length;
        game.getGame().pkgDetail = cn.brivovia.gamemanager.game.base.pojo.PkgDetail.parse(new JSONObject()
                .put("dataPkgList", new JSONArray().put(new JSONObject().put("id", 5).put("downloadUrl", dataUrl)
                        .put("fileSize", dataSize).put("extractPath", "gamedata"))));
        DownloadAssistant.addDownload(game, false, null, null);

        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                DownloadTestDevice.waitForService("downloadRecord")).create().startCommand(0, 1);
        service.withIntent(DownloadTestDevice.waitForService("downloadRecord")).startCommand(0, 2);

        Intent install = DownloadTestDevice.waitFor("install intent", new DownloadTestDevice.Condition<Intent>() {
            @Override
            public Intent get() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent != null && intent.getType() != null ? intent : null;
            }
        });
        DownloadRecord record = DownloadTestDevice.record();
        // the installer reads the file through the app's file provider, under its root path
        assertEquals("/root" + new File(record.appDestPath).getCanonicalPath(), install.getData().getPath());
        File info = new File(Environment.getExternalStorageDirectory(), "gamedata/" + DownloadTestDevice.PKG_NAME + "/info.txt");
        assertTrue(info.isFile());
        assertTrue(new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8).contains("data package 5"));
        service.destroy();
    }
}
