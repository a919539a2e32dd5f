package cn.brivovia.gamemanager.home.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * A tap on a game row's "download" button starts the game's download: the download service is
 * asked to fetch it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonClickHelperTest {

    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File dir : RuntimeEnvironment.getApplication().getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** "Pixel Chef" of the backend data, as the lists hand it to their rows. */
    private DownLoadItemDataWrapper game() throws Exception {
        JSONObject json = new JSONObject()
                .put("base", new JSONObject().put("gameId", 107).put("name", "Pixel Chef"))
                .put("pkgBase", new JSONObject().put("pkgId", 1070).put("pkgName", "com.example.pixelchef")
                        .put("versionCode", 110).put("fileSize", 20000)
                        .put("downloadUrl", backend.getUrl() + "/download/107.apk?size=20000"));
        return DownLoadItemDataWrapper.wrapper(Game.parse(json));
    }

    @Test
    public void downloadTapStartsTheGamesDownload() throws Exception {
        DownLoadItemDataWrapper game = game();
        HorizontalGameItemView row = new HorizontalGameItemView(activity);
        row.bindData(game, false, 0);
        assertEquals(ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD, row.downloadButton.buttonTextType);
        final Bundle[] result = new Bundle[1];

        DownloadButtonClickHelper.handleClick(row.downloadButton, game, "rank_hot", "", "", activity, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });

        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            TaskIdler.idle();
            Thread.sleep(20);
        }
        assertTrue("the download start answers", result[0] != null);
        assertEquals(1, result[0].getInt("result_code"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("the download service is asked to fetch it", service != null && service.hasExtra("downloadRecord"));
    }
}
