/*
 * Reads and keeps facts about this installation in the private "app_util" preferences. The install
 * id is generated once and cached in a volatile field; the launch channel is read from the
 * manifest once and then pinned. Other methods build log folders under the app's files folder,
 * parse a tab index from a page URL, update one game's entry in GamePropertyUtil's JSON under a
 * class lock, and hand picture saving to TaskScheduler.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Facts about this installation (its id, channel, log folders) and app-wide actions.
 */
public final class AppUtil {

    private static final String PREFS = "app_util";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_CHANNEL = "launch_channel";
    /** The manifest meta-data that names the channel the package was built for. */
    private static final String META_CHANNEL = "channel";
    private static final String DEFAULT_CHANNEL = "official";

    private static volatile String uuid;

    private AppUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** This installation's id: a random UUID made on first use and kept from then on. */
    public static String getUuid() {
        // The volatile field is read without a lock. Only callers that find it null take the lock,
        // reread the preferences and create the id if needed. A later entrant finds the id the
        // first one stored, so one process never makes two ids.
        String id = uuid;
        if (id == null) {
            synchronized (AppUtil.class) {
                SharedPreferences prefs = prefs(AppEnv.getInstance().getContext());
                id = prefs.getString(KEY_UUID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    // apply writes to disk in the background, but the in-memory preferences
                    // already hold the id for the next reader.
                    prefs.edit().putString(KEY_UUID, id).apply();
                }
                uuid = id;
            }
        }
        return id;
    }

    /** The device's IMEI; "" when the app may not read it. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null when there is no telephony service. A missing id becomes "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * The channel the app was first launched with: read from the package ("channel" meta-data)
     * on the first call and kept, so an update from another channel keeps counting under it.
     */
    public static String getChannelId(Context context) {
        SharedPreferences prefs = prefs(context);
        String channel = prefs.getString(KEY_CHANNEL, null);
        if (channel == null) {
            channel = readPackageChannel(context);
            // readPackageChannel never returns null or an empty string, because it falls back to
            // "official". The stored value is therefore always usable.
            prefs.edit().putString(KEY_CHANNEL, channel).apply();
        }
        return channel;
    }

    private static String readPackageChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(META_CHANNEL);
            // meta.get accepts any type, and a numeric channel value in the manifest is read as a
            // number, hence toString. An empty value falls through to the default.
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // this package is always installed
        }
        return DEFAULT_CHANNEL;
    }

    /** Folder of the crash logs: the one CrashSdkImpl gives the crash SDK in the main process. */
    public static File getCrashLogDir(Context context) {
        // Unlike the ANR and trace folders, this folder is not created here.
        return new File(context.getFilesDir(), "BrivoViaCrashlogs");
    }

    /** Folder of the traces written when the app stopped responding; made when missing. */
    public static File getAnrLogDir(Context context) {
        return makeDir(new File(context.getFilesDir(), "logs/anr"));
    }

    /** Folder of the jank monitor's stacks of slow main-thread moments; made when missing. */
    public static File getTraceLogDir(Context context) {
        return makeDir(new File(context.getFilesDir(), "logs/trace"));
    }

    private static File makeDir(File dir) {
        // The result of mkdirs is ignored, so the folder is returned even if it could not be made.
        dir.mkdirs();
        return dir;
    }

    /** The tab a page url asks for: its "args_tab_index" parameter, 0 without a valid one. */
    public static int getTabIndex(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String value = Uri.parse(url).getQueryParameter("args_tab_index");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Records a game's play facts in the game properties (see GamePropertyUtil): when it was last
     * played and whether it is installed.
     */
    public static void updateGameRecord(String packageName, long lastPlayTime, boolean installed) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Locking the class keeps two concurrent updates through here from loading the same
        // properties object and losing one game's change.
        synchronized (GamePropertyUtil.class) {
            JSONObject properties = GamePropertyUtil.getGameProperties();
            // Other keys already in this game's entry are kept; only the two play fields are
            // replaced.
            JSONObject game = properties.optJSONObject(packageName);
            if (game == null) {
                game = new JSONObject();
            }
            try {
                game.put(GamePropertyUtil.KEY_LAST_PLAY_TIME, lastPlayTime);
                game.put(GamePropertyUtil.KEY_INSTALLED, installed);
                properties.put(packageName, game);
            } catch (JSONException e) {
                // When put fails, nothing is saved and the stored properties stay unchanged.
                return;
            }
            GamePropertyUtil.saveGameProperties(properties);
        }
    }

    /** Copies a cached picture into the pictures folder, in the background. */
    public static void saveImage(File cacheFile) {
        if (cacheFile == null) {
            return;
        }
        // Runs as a low-priority IO task with the application instance, so the copy does not block
        // the caller.
        TaskScheduler.execute(new SavePictureTask(EventType.IO, EventPriority.LOWER, cacheFile,
                BrivoViaClientApplication.getInstance()));
    }
}
