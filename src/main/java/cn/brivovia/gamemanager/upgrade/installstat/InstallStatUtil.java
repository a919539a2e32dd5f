/*
 * Stores per-game install-source strings in one preferences entry as a JSON object keyed by game
 * id, and repairs missed install reports at startup. correctInstallStat goes through the stored
 * download records. For each completed download whose package is now installed with a matching APK
 * size and versionCode, it reports an install event, drops the saved install source and posts an
 * InstallStatCorrectTask to delete the download. getTopActivityName separately tells which of this
 * app's activities is on top, or "outside". Every method is static, and the lazily built singleton
 * holds no state of its own.
 */
package cn.brivovia.gamemanager.upgrade.installstat;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.install.InstallManager;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallStatUtil {
    /**
     * volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile InstallStatUtil instance = null;

    public static InstallStatUtil getInstance() {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallStatUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 存储安装来源
     */
    public static void saveInstallFrom(int gameId, String from) {
        // Stays null if the stored text is not valid JSON; then nothing is written, so an
        // unreadable entry is kept rather than overwritten.
        JSONObject installFrom = null;
        String installFromStr = AppEnvironment.getInstance().getPreferences().getString("sp_key_install_game_from", "");

        if (TextUtils.isEmpty(installFromStr)) {// 第一次保存
            installFrom = new JSONObject();
        } else {
            try {
                installFrom = new JSONObject(installFromStr);
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }

        if (installFrom != null) {
            try {
                // Keys are the game id as text, and a repeated gameId overwrites the earlier
                // source; e.g. saving (42, "home") into {} stores {"42":"home"}.
                installFrom.put(String.valueOf(gameId), from);
                AppEnvironment.getInstance().getPreferences().putString("sp_key_install_game_from", installFrom.toString());
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }
    }

    /**
     * 删除安装来源
     */
    public static void removeInstallFrom(int gameId) {
        String installFromStr = AppEnvironment.getInstance().getPreferences().getString("sp_key_install_game_from", "");
        JSONObject installFrom = null;
        try {
            // When nothing is saved yet, the empty default fails to parse; the JSONException is
            // logged and the preference is left unchanged. Removing an absent key just writes the
            // same object back.
            installFrom = new JSONObject(installFromStr);
            installFrom.remove(String.valueOf(gameId));
            AppEnvironment.getInstance().getPreferences().putString("sp_key_install_game_from", installFrom.toString());
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
    }

    public static String getInstallFrom(int gameId) {
        String strJson = AppEnvironment.getInstance().getPreferences().getString("sp_key_install_game_from", "");
        String pageName = "";
        try {
            JSONObject installFrom = new JSONObject(strJson);
            // optString yields an empty string when the game has no entry, and an empty or
            // unparsable preference also leaves pageName empty, so callers never get null.
            pageName = installFrom.optString(String.valueOf(gameId));
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return pageName;
    }

    /**
     * 修正漏报
     */
    public static void correctInstallStat() {
        StatLogger.debug("InstallStat### correct begin");

        List<DownloadRecord> records = new ArrayList<>();
        // Reads every download record from the database, then keeps only those in state 3.
        Collection<DownloadRecord> data = DbHelper.getDao(DownloadRecordDao.class).getAll().values();
        for (DownloadRecord record : data) {
            // 3: download completed
            if (record.downloadState == 3) {
                records.add(record);
            }
        }

        if (records.size() > 0) {
            StatLogger.debug("InstallStat### has %d games complete", records.size());
            PackageManager pm = BrivoViaClientApplication.getInstance().getPackageManager();
            for (DownloadRecord dr : records) {
                String pkgName = dr.pkgName;

                PackageInfo pi = null;
                try {
                    // A package that is not installed throws NameNotFoundException, which is
                    // logged and leaves pi null, so that record is skipped.
                    pi = pm.getPackageInfo(pkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    StatLogger.error(e.toString());
                }

                boolean installed = pi != null ? true : false;
                if (installed) {
                    StatLogger.debug("InstallStat###  %s has installed", dr.appName);
                    File file = new File(pi.applicationInfo.sourceDir);
                    // An installed package is matched to the record only when the installed APK's
                    // byte size equals the recorded fileLength and versionCode is equal. E.g.
                    // fileLength 52428800 with a 52428800-byte APK and the same versionCode is
                    // reported, while a package of the same name with another size is not.
                    boolean isOurGame = file.length() == dr.fileLength && pi.versionCode == dr.versionCode;
                    if (isOurGame) {
                        StatLogger.debug("InstallStat###  %s is our game, need report", dr.appName);
                        StatEvent event = null;
                        if (dr != null) {
                            event = StatEvent.create("act_download_apk_install");
                            event.put("gameId", String.valueOf(dr.gameId));
                            event.put("downloadId", String.valueOf(dr.id));
                            event.put("downloadState", String.valueOf(dr.downloadState));
                            event.put("errorState", String.valueOf(dr.errorState));
                            event.put("fileLength", String.valueOf(dr.fileLength));
                            event.put("downloadedBytes", String.valueOf(dr.downloadedBytes));
                            event.put("appUrl", dr.appUrl);
                            // startTime is the time of this correction pass, not of the install,
                            // and installFrom is fixed to "start_up" instead of the saved source.
                            event.put("startTime", String.valueOf(System.currentTimeMillis()));
                            event.put("installFrom", "start_up");
                            StatReporter.report("ctDownload", event);
                        }

                        // The saved source is dropped once the install is reported, so
                        // getInstallFrom returns empty for this game afterwards.
                        InstallStatUtil.getInstance().removeInstallFrom(dr.gameId);

                        // 删除已安装的安装包
                        TaskScheduler.post(new InstallStatCorrectTask("InstallStatUtil[installStatCorrect]", EventType.UI, dr));
                    }
                }
            }
        }

        StatLogger.debug("InstallStat### correct end");
    }

    /**
     * Returns the class name of this app's top activity. It returns "outside" when the app's
     * process is not in the foreground, no task is returned, or the top task's top activity
     * belongs to another package.
     */
    public static String getTopActivityName(Context context) {
        ComponentName ret = null;
        String packageName = context.getPackageName();
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pro = am.getRunningAppProcesses();
        if (pro != null) {
            for (ActivityManager.RunningAppProcessInfo run : pro) {
                // Only the first process whose name equals the package name is checked; the loop
                // stops there whether or not it is in the foreground.
                if (packageName.equals(run.processName)) {
                    if (run.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForeground = true;
                    }
                    break;
                }
            }
        }

        if (isForeground) {
            // getRunningTasks(1) asks for just the topmost task; on newer Android versions its
            // result may be limited to the caller's own tasks.
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> retasks = am.getRunningTasks(1);
            if (retasks != null && retasks.size() > 0) {
                ActivityManager.RunningTaskInfo currenttask = retasks.get(0);
                if (currenttask != null) {
                    if (currenttask.topActivity != null) {
                        if (TextUtils.equals(packageName, currenttask.topActivity.getPackageName())) {// 本程序在顶部显示
                            ret = currenttask.topActivity;
                        }
                    }
                }
            }
        }

        return ret == null ? "outside" : ret.getClassName();
    }
}
