package cn.brivovia.gamemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.install.InstallManager;
import cn.brivovia.gamemanager.install.result.InstallResultFragment;
import cn.brivovia.library.storage.db.DbHelper;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * Installing from the page in front: the system installer is started for its answer, and once it
 * answers that the game is installed, the install result page opens with the games the server
 * recommends.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallResultTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        DownloadTestDevice.setUp(backend, 1L << 30, ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anInstalledGameOpensTheResultPageWithRecommendations() throws Exception {
        final Activity activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
        DownLoadItemDataWrapper game = DownloadTestDevice.game(backend);
        game.downloadPath = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download").getPath();
        DownloadRecord finished = game.createDownloadRecordList().get(0);
        finished.downloadState = 3;
        new File(game.downloadPath).mkdirs();
        Files.write(new File(finished.appDestPath).toPath(), DownloadTestDevice.fetch(DownloadTestDevice.packageUrl(backend)));
        DbHelper.getDao(DownloadRecordDao.class).addRecord(finished);

        InstallManager.getInstance().install(finished, "tzl");

        ShadowActivity.IntentForResult installer = DownloadTestDevice.waitFor("installer",
                new DownloadTestDevice.Condition<ShadowActivity.IntentForResult>() {
                    @Override
                    public ShadowActivity.IntentForResult get() {
                        return shadowOf(activity).getNextStartedActivityForResult();
                    }
                });
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.intent.getAction());
        // the installer reads the file through the app's file provider, under its root path
        assertEquals("/root" + new File(finished.appDestPath).getCanonicalPath(), installer.intent.getData().getPath());
        shadowOf(activity).receiveResult(installer.intent, Activity.RESULT_OK, null);

        Intent page = DownloadTestDevice.waitFor("install result page", new DownloadTestDevice.Condition<Intent>() {
            @Override
            public Intent get() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent != null && InstallResultFragment.class.getName().equals(
                        intent.getStringExtra("framework_fragment_class")) ? intent : null;
            }
        });
        final Activity host = Robolectric.buildActivity(BrivoviaBizActivity.class, page).setup().get();
        View recommend = DownloadTestDevice.waitFor("recommendations", new DownloadTestDevice.Condition<View>() {
            @Override
            public View get() {
                View layout = host.findViewById(R.id.recommend_layout);
                return layout != null && layout.getVisibility() == View.VISIBLE ? layout : null;
            }
        });
        assertEquals(4, ((GridView) recommend.findViewById(R.id.gv_recommend)).getAdapter().getCount());
        assertTrue(host.findViewById(R.id.tvAppName).isShown());
    }
}
