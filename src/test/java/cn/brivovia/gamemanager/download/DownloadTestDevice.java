/*
 * Sets up the Robolectric device each download test runs on and polls the app until a condition
 * holds. setUp must run before the app's work: it clears stored download records, points the app's
 * API host at the backend server, mounts storage with the given free room and sets the network.
 * game and packageUrl describe the download the backend serves. HomeDownload instead drives a real
 * tap on the home list and owns the started host and service until the rule's after. Every wait
 * goes through waitFor's 30 s polling loop, except waitForDialog.
 */
package cn.brivovia.gamemanager.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;

import cn.brivovia.gamemanager.download.fragment.DownloadManagerFragment;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildGameViewHolder;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.storage.db.DatabaseHelper;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.stub.backend.BackendServer;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/**
 * Test helper: the device the download tests run on (the backend stand-in as the API host, a
 * mounted storage with the given free space, the given network) and waits on the app's work.
 */
final class DownloadTestDevice {

    /** The game the tests download: "Pixel Chef" of the backend data. */
    static final int GAME_ID = 107;
    /**
     * The package name and size here must match what game() puts in pkgBase, since record() looks
     * the record up by GAME_ID and PKG_NAME.
     */
    static final String PKG_NAME = "com.example.pixelchef";
    /**
     * The byte count the backend is asked to serve for this package (200,000), through the size
     * query of packageUrl.
     */
    static final int SIZE = 200000;

    private DownloadTestDevice() {
    }

    /**
     * Call it before the app is started or a download is added. The app reads the host preference
     * and the storage state when it works.
     */
    static void setUp(BackendServer backend, long freeBytes, int networkType) {
        Application app = RuntimeEnvironment.getApplication();
        // The app's database outlives a test in this JVM: no download of an earlier test is kept.
        DatabaseHelper.getInstance(app).getWritableDatabase().delete("download_record", null, null);
        // Clearing this package's extracted-data preference keeps a value set by an earlier test
        // from carrying over.
        AppEnvironment.getInstance().getPreferences().remove("pref_extracted_data_package_" + PKG_NAME);
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every external files dir is marked mounted as well, because the download path is built
        // under them.
        for (File dir : app.getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }
        // Free bytes are turned into 4096-byte blocks, so 1L << 32 gives 1,048,576 blocks and 1L
        // << 30 gives 262,144.
        int blocks = (int) (freeBytes / 4096);
        // The total is at least 1 << 20 blocks, so a small free count still sits on a disk of
        // normal size. Free and available are both set to the computed count.
        ShadowStatFs.registerStats("/", Math.max(blocks, 1 << 20), blocks, blocks);
        setNetwork(networkType);
    }

    /** A connected network of the ConnectivityManager type, or none for -1. */
    static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how "no network" is shown; any other type becomes a connected
        // network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static String packageUrl(BackendServer backend) {
        // The path holds GAME_ID, and the query asks the backend for SIZE bytes.
        return backend.getUrl() + "/download/" + GAME_ID + ".apk?size=" + SIZE;
    }

    /** The game as the game pages hand it to the download button. */
    static DownLoadItemDataWrapper game(BackendServer backend) throws Exception {
        // An empty pkgDetail object is still included, so Game.parse gets every section a game
        // page carries.
        JSONObject json = new JSONObject()
                .put("base", new JSONObject().put("gameId", GAME_ID).put("name", "Pixel Chef"))
                .put("pkgBase", new JSONObject().put("pkgId", 7001).put("pkgName", PKG_NAME).put("versionCode", 110)
                        .put("fileSize", SIZE).put("downloadUrl", packageUrl(backend)))
                .put("pkgDetail", new JSONObject());
        return DownLoadItemDataWrapper.wrapper(Game.parse(json));
    }

    /** A game row of the home list shown after the start, whose package is small (or big: 100 MB or more). */
    static IndexChildGameViewHolder homeRow(StartHost host, final boolean big) throws Exception {
        // The list is the recycler view of the home tab's current fragment, reached through the
        // fragment on top of the host.
        final RecyclerView list = (RecyclerView) ((HomeFragment) host.topFragment()).homeTabView.getCurrentFragment()
                .getView().findViewById(R.id.main_recycle_view);
        return waitFor("game row", new Condition<IndexChildGameViewHolder>() {
            @Override
            public IndexChildGameViewHolder get() {
                // Each poll scrolls 200 px and then idles the main looper for 100 ms, so rows
                // further down are bound before the visible children are scanned.
                list.scrollBy(0, 200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int i = 0; i < list.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                    if (holder instanceof IndexChildGameViewHolder) {
                        long size = ((ChildPanelGame) ((IndexChildGameViewHolder) holder).panelData)
                                .downLoadItemDataWrapper.getFileSize();
                        // Big means 100 << 20 = 104,857,600 bytes or more, and small means under
                        // 32 << 20 = 33,554,432. A row between the two matches neither, so
                        // scrolling goes on.
                        if (big ? size >= (100 << 20) : size < (32 << 20)) {
                            return (IndexChildGameViewHolder) holder;
                        }
                    }
                }
                // Returning null keeps waitFor polling; after 30 s with no match it throws.
                return null;
            }
        });
    }

    /**
     * A test's download from the home list: the app started on the device, the game of the home row
     * whose download button it tapped, and the download service started with that tap's start. The
     * service and the app end after the test.
     */
    static final class HomeDownload extends ExternalResource {
        /**
         * These fields are set by start and read by the tests and by after. They stay null if
         * start fails before setting them.
         */
        StartHost host;
        ServiceController<DownloadService> service;
        DownLoadItemDataWrapper game;

        /**
         * Starts the app, runs it for the time given, sets the device up with the network, taps the
         * download button of a home row whose package is big (or small), lets it wait for WiFi where
         * the app asks (a big package on mobile data) and starts the download service.
         */
        void start(long runMillis, int networkType, boolean big) throws Exception {
            host = StartHost.start(null, runMillis);
            // The device is set up after the app has started and run, with 1L << 32 bytes free, so
            // the room check never fails here.
            setUp(host.backend, 1L << 32, networkType);
            IndexChildGameViewHolder row = homeRow(host, big);
            game = ((ChildPanelGame) row.panelData).downLoadItemDataWrapper;
            row.gameItemView.downloadButton.downloadButton.performClick();
            // Only a big package on mobile data gets the WiFi prompt. Its left button queues the
            // download to wait for WiFi, which openManager then expects as state 7.
            if (big && networkType == ConnectivityManager.TYPE_MOBILE) {
                waitForDialog().findViewById(R.id.btn_left).performClick();
            }
            // The service is built from the start intent the tap sent, the first one carrying
            // "downloadRecord"; earlier service starts are dropped.
            service = Robolectric.buildService(DownloadService.class, waitForService("downloadRecord"))
                    .create().startCommand(0, 1);
        }

        /** The game's stored record. */
        DownloadRecord record() {
            // The lookup uses the home row's game, not GAME_ID, so it finds whatever game the row
            // held.
            return DbHelper.getDao(DownloadRecordDao.class).getRecord(game.getGameId(), game.getPkgName());
        }

        DownloadRecord waitForState(final int state) throws Exception {
            return waitFor("record in state " + state, () -> {
                // Unlike the static waitForState, this one calls host.run(0) on each poll as well.
                host.run(0);
                DownloadRecord record = record();
                return record != null && record.downloadState == state ? record : null;
            });
        }

        /** Waits for the download to wait for WiFi and opens the download manager from the home toolbar. */
        ListView openManager() throws Exception {
            // Waiting for state 7 first makes sure the download is stored before the manager is
            // opened and its list is read.
            waitForState(7);
            host.top().findViewById(R.id.btn_download_mananger).performClick();
            host.run(500);
            // The manager must be the top fragment after the tap; otherwise the test fails here
            // naming the fragment that is on top.
            if (!(host.topFragment() instanceof DownloadManagerFragment)) {
                throw new AssertionError("download manager not open: " + host.topFragment());
            }
            return (ListView) host.top().findViewById(R.id.lv_download);
        }

        /** Taps the button of the game's row in the download manager that shows the text. */
        void tapRow(final String text) throws Exception {
            final ListView list = (ListView) host.top().findViewById(R.id.lv_download);
            waitFor("button " + text, () -> {
                host.run(0);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Each row holds two buttons, pause/resume and delete. The first shown button
                    // whose text matches is returned and only then clicked.
                    for (int id : new int[]{R.id.btn_pause_resume, R.id.btn_delete}) {
                        Button button = (Button) list.getChildAt(i).findViewById(id);
                        if (button.isShown() && text.equals(button.getText().toString())) {
                            return button;
                        }
                    }
                }
                return null;
            }).performClick();
        }

        @Override
        protected void after() {
            // The service is destroyed before the host is stopped; the null checks cover a start
            // that failed partway.
            if (service != null) {
                service.destroy();
            }
            if (host != null) {
                host.stop();
            }
        }
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body into memory, for comparing it with a downloaded file.
            return in.readAllBytes();
        }
    }

    static DownloadRecord record() {
        // The record of the game that game() describes, or null when none is stored.
        return DbHelper.getDao(DownloadRecordDao.class).getRecord(GAME_ID, PKG_NAME);
    }

    interface Condition<T> {
        T get() throws Exception;
    }

    /** Runs the app's pending work until the condition gives a value (30 s at most). */
    static <T> T waitFor(String what, Condition<T> condition) throws Exception {
        // The deadline is measured in wall-clock time, so slow work on another thread still counts
        // against the 30 s.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            // Pending app tasks are run before each check, so work posted by the app can finish
            // between polls.
            TaskIdler.idle();
            // The first non-null value is returned. An exception from the condition ends the wait
            // and is passed on.
            T value = condition.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + what + " within 30 s");
    }

    /**
     * The dialog shown while a check waits for the user (only the main looper runs meanwhile,
     * since the check's thread waits).
     */
    static Dialog waitForDialog() throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            // Only the main looper is idled here; TaskIdler is not run, because the check's thread
            // is blocked until the dialog is answered.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog within 30 s");
    }

    /** The next service start with the extra, skipping others. */
    static Intent waitForService(final String extra) throws Exception {
        return waitFor("start of the download service", new Condition<Intent>() {
            @Override
            public Intent get() {
                // getNextStartedService consumes intents as it reads them, so starts without the
                // extra are lost to later waits.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                return intent != null && intent.hasExtra(extra) ? intent : null;
            }
        });
    }

    static DownloadRecord waitForState(final int state) throws Exception {
        return waitFor("record in state " + state, new Condition<DownloadRecord>() {
            @Override
            public DownloadRecord get() {
                DownloadRecord record = record();
                // Any state other than the one asked for keeps the wait going, so a record that
                // passes the state and leaves it can be missed.
                return record != null && record.downloadState == state ? record : null;
            }
        });
    }
}
