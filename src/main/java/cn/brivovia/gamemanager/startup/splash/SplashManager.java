/*
 * Stores the promotion splash data in the shared preferences and answers the splash screen's
 * questions from it. handlePromoteSplashData parses a pushed JSON string and downloads each
 * still-usable page into the splash folder of the app's files. It then writes localPath into each
 * fetched entry and saves the whole object. Every getter re-reads and re-parses that saved string
 * through loadData. The once-a-day rule rests on a single saved time written by both
 * markSplashShown and dismissSplash.
 */
package cn.brivovia.gamemanager.startup.splash;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.library.util.IoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The promotion ("remote") splash: the pages a push hands over ({@link #handlePromoteSplashData}),
 * fetched into the app's files, and the rules for showing them. A promotion splash shows at most
 * once a day; the data names how many pages show at most, for how long, and whether sliding past
 * the last page enters the app.
 * <p>
 * The data is a JSON object: {"maxDisplayCount": n, "displaySeconds": s, "slideToEnter": bool,
 * "splashes": [{"code", "urlType", "url", "clickUrl", "startTime", "endTime"}, ...]}.
 */
public final class SplashManager {
    /**
     * Preference keys for the saved promotion JSON and for the last time a promotion splash was
     * shown or dismissed.
     */
    private static final String PREF_DATA = "pref_promote_splash_data";
    private static final String PREF_FINISHED_TIME = "pref_promote_splash_finished_time";

    public static final int SLIDE_NONE = 0;
    /**
     * Sliding towards the next page (the finger moves left).
     */
    public static final int SLIDE_LEFT = 1;
    public static final int SLIDE_RIGHT = 2;

    /**
     * Volatile so that a direction set on one thread is seen by a reader on another, without a
     * lock.
     */
    private static volatile int slideAction = SLIDE_NONE;

    private SplashManager() {
    }

    /**
     * Whether this launch shows the default splash as a pull-up: a pull-up is waiting to be
     * handled.
     */
    public static boolean shouldShowDefaultSplash() {
        return CommonUtil.hasPendingPullUp();
    }

    /**
     * Whether there are promotion pages that can show now.
     */
    public static boolean shouldShowRemoteSplash() {
        // A maxDisplayCount of 0 or below disables the promotion splash even when fetched pages
        // exist. With no saved data the count is 1 but the list is empty, so the answer is false.
        return getMaxDisplayCount() > 0 && !getSplashList().isEmpty();
    }

    /**
     * Whether today's promotion splash is over (shown, or dismissed by a pull-up).
     */
    public static boolean isSplashFinished() {
        // Compares the day of the saved time with today. With nothing saved the time is 0, which
        // is not today, so the splash counts as not finished.
        return DateUtils.isToday(AppEnvironment.getInstance().getPreferences().getLong(PREF_FINISHED_TIME, 0L));
    }

    public static void markSplashShown() {
        // Writes the same key and kind of value as dismissSplash, so isSplashFinished cannot tell
        // the two apart.
        AppEnvironment.getInstance().getPreferences().putLong(PREF_FINISHED_TIME, System.currentTimeMillis());
    }

    /**
     * A pull-up took over the launch: no promotion splash shows for it today.
     */
    public static void dismissSplash() {
        AppEnvironment.getInstance().getPreferences().putLong(PREF_FINISHED_TIME, System.currentTimeMillis());
    }

    /**
     * The promotion pages that may show now and have been fetched.
     */
    public static List<SplashInfo> getSplashList() {
        // Reads the saved data afresh and skips entries that are not objects. A page is kept only
        // if it is in its time window now and its fetched file still exists, so a deleted file
        // drops the page.
        List<SplashInfo> list = new ArrayList<>();
        JSONArray splashes = loadData().optJSONArray("splashes");
        if (splashes == null) {
            return list;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < splashes.length(); i++) {
            JSONObject item = splashes.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SplashInfo info = SplashInfo.parse(item);
            if (info.isValidAt(now) && info.localPath != null && new File(info.localPath).isFile()) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * How many pages show at most; 1 when the data does not say.
     */
    public static int getMaxDisplayCount() {
        return loadData().optInt("maxDisplayCount", 1);
    }

    /**
     * How long each page shows, in seconds; 0 when the data does not say.
     */
    public static int getDisplaySeconds() {
        return loadData().optInt("displaySeconds", 0);
    }

    public static boolean isSlideToEnterEnabled() {
        return loadData().optBoolean("slideToEnter", false);
    }

    /**
     * The direction of the slide in progress: SLIDE_NONE, SLIDE_LEFT or SLIDE_RIGHT.
     */
    public static int getSlideAction() {
        return slideAction;
    }

    public static void onSlideLeft() {
        slideAction = SLIDE_LEFT;
    }

    public static void onSlideRight() {
        slideAction = SLIDE_RIGHT;
    }

    public static void onSlideReset() {
        slideAction = SLIDE_NONE;
    }

    /**
     * Takes the promotion data a push handed over: fetches the pages that may still show, keeps
     * the data with the fetched copies, and tells a waiting splash
     * ("handle_promote_splash_finish") when pages are ready. Runs off the main thread.
     */
    public static void handlePromoteSplashData(String data) {
        JSONObject json;
        try {
            // Unparseable data is logged and dropped, leaving the previously saved data in place.
            json = new JSONObject(data);
        } catch (JSONException e) {
            StatLogger.error(e);
            return;
        }
        JSONArray splashes = json.optJSONArray("splashes");
        // Without a splashes array nothing is saved, so the old data also stays.
        if (splashes == null) {
            return;
        }
        File dir = new File(AppEnv.getInstance().getContext().getFilesDir(), "splash");
        long now = System.currentTimeMillis();
        boolean ready = false;
        for (int i = 0; i < splashes.length(); i++) {
            JSONObject item = splashes.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SplashInfo info = SplashInfo.parse(item);
            // Pages already past their end are not fetched and get no localPath. They remain in
            // the saved JSON, but getSplashList never returns them.
            if (info.endTime > 0 && info.endTime <= now) {
                continue;
            }
            // A page needs a code to name its file and a url to fetch from.
            if (TextUtils.isEmpty(info.code) || TextUtils.isEmpty(info.url)) {
                continue;
            }
            // The file name is the code with every character other than letters, digits, '_', '.'
            // and '-' turned into '_', plus .html or .img. For example, code "a b/c" of type 1
            // becomes "a_b_c.img". Any type other than HTML gets .img.
            File file = new File(dir, info.code.replaceAll("[^A-Za-z0-9_.-]", "_")
                    + (info.urlType == SplashInfo.URL_TYPE_HTML ? ".html" : ".img"));
            // An existing file under that name is reused without fetching, so a page is downloaded
            // once per code and type even if its url changes.
            if (file.isFile() || fetch(info.url, file)) {
                try {
                    item.put("localPath", file.getAbsolutePath());
                } catch (JSONException e) {
                    continue;
                }
                // Pages whose window has not opened yet are still fetched and saved, but only a
                // page showable now makes the notification go out.
                ready |= info.isValidAt(now);
            }
        }
        // Entries that were skipped or failed to fetch are saved too, without a localPath set
        // here.
        AppEnvironment.getInstance().getPreferences().putString(PREF_DATA, json.toString());
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // No notification is sent when no page is showable now or the framework has no
        // environment.
        if (ready && environment != null) {
            environment.sendNotification("handle_promote_splash_finish");
        }
    }

    private static JSONObject loadData() {
        // Missing, empty or unparseable data yields an empty object, so every getter falls back to
        // its default.
        String data = AppEnvironment.getInstance().getPreferences().getString(PREF_DATA, null);
        if (!TextUtils.isEmpty(data)) {
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        return new JSONObject();
    }

    /**
     * Fetches the url into the file; a partly written file is removed.
     */
    private static boolean fetch(String url, File file) {
        // Creates the splash folder on first use; if that fails, opening the file throws an
        // IOException and the fetch fails.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 15 seconds with an IOException, which
            // counts as a failed fetch.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A non-200 status returns before the file is opened, so no file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            IoUtil.copy(in, out);
            return true;
        } catch (IOException e) {
            StatLogger.warn("splash fetch failed: %s", url);
            // The output is closed and set to null before the delete, so the file is not held open
            // while deleted and the finally block does not close it again.
            IoUtil.closeQuietly(out);
            out = null;
            file.delete();
            return false;
        } finally {
            // Runs on every path, success included, to close the streams and release the
            // connection.
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
