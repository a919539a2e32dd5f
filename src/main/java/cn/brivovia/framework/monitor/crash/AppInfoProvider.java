/*
 * Static helpers that gather device, package, storage, process and task details as text or
 * key/value maps for crash reports. CrashSdkImpl.delayInit adds the package and device maps as
 * header info, and CrashManager.onGetCallbackInfo calls the ROM, snapshot and task-record helpers
 * while building a crash log. The snapshot and task-record helpers catch their exceptions, so a
 * failing dumper leaves only the section title. hasUpdatedSinceStart compares the package update
 * time with a start-up timestamp kept in preferences per process type, and overwrites that
 * timestamp on each call. The class itself keeps no state.
 */
package cn.brivovia.framework.monitor.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.SnapshotDumper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.PackageUtil;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

/**
 * 包、设备信息拼装
 */
public final class AppInfoProvider {

    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("==== Device Info ====\n");
        sb.append("UUID: ").append(AppUtil.getUuid()).append('\n');
        sb.append("Model: ").append(Build.MODEL).append('\n');
        sb.append("OS Version: ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("SDK Version: ").append(Build.VERSION.SDK).append('\n');
        sb.append("Device Name: ").append(Build.DEVICE).append('\n');
        sb.append("Product Name: ").append(Build.PRODUCT).append('\n');
        sb.append("Display: ").append(Build.DISPLAY).append('\n');
        sb.append("Brand: ").append(Build.BRAND).append('\n');
        sb.append("-------------------------------\n");
        sb.append("Available ROM: ").append(getAvailableRom()).append('\n');
        sb.append("Total ROM: ").append(getTotalRom()).append('\n');
        // A fresh MemoryInfo has availMem 0, so if the query fails the report prints "Available
        // RAM: 0" instead of aborting.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(mi);
        } catch (Exception e) {
        }
        sb.append("Available RAM: ").append(mi.availMem).append('\n');

        // This lookup sits outside any try, so its exceptions reach the caller. It uses
        // getWidth/getHeight on every API level, unlike getDeviceInfoMap.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        sb.append("Screen Resolution: ").append(display.getWidth()).append("x").append(display.getHeight()).append('\n');
        return sb.toString();
    }

    public static HashMap<String, String> getDeviceInfoMap(Context context) {
        HashMap<String, String> info = new HashMap<String, String>();

        // Device Info
        String uuid = null;
        // Any Throwable from the UUID lookup is swallowed. A null or empty UUID leaves the "UUID"
        // key out of the map entirely.
        try {
            uuid = AppUtil.getUuid();
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(uuid)) {
            info.put("UUID", uuid);
        }
        info.put("Model", Build.MODEL);
        info.put("OS Version", Build.VERSION.RELEASE);
        info.put("SDK Version", Build.VERSION.SDK);
        info.put("Device Name", Build.DEVICE);
        info.put("Product Name", Build.PRODUCT);
        info.put("Display", Build.DISPLAY);
        info.put("Brand", Build.BRAND);
        info.put("IMEI", AppUtil.getImei(context));

        // Screen resolution
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display != null) {
                int width;
                int height;
                // Display.getSize exists from API 13, so older devices fall back to
                // getWidth/getHeight.
                if (Build.VERSION.SDK_INT < 13) {
                    width = display.getWidth();
                    height = display.getHeight();
                } else {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                    height = size.y;
                }
                // Example: a 1080 by 1920 display is stored as "1080x1920".
                info.put("Screen Resolution", String.format("%dx%d", width, height));
            }
        } catch (Exception e) {
            // On failure the error is logged and the "Screen Resolution" key is simply absent.
            StatLogger.error(e);
        }

        return info;
    }

    public static HashMap<String, String> getPackageInfoMap(Context context) {
        PackageInfo pi = PackageUtil.getPackageInfo(context, 0);
        // Callers get null here; CrashSdkImpl.addHeaderInfoMap treats a null map as nothing to
        // add.
        if (pi == null) {
            return null;
        }

        HashMap<String, String> info = new HashMap<String, String>();
        info.put("Pkg Name", pi.packageName);

        info.put("Version Code", String.valueOf(pi.versionCode));
        // 渠道号
        info.put("Channel ID: ", AppUtil.getChannelId(context));
        // firstInstallTime and lastUpdateTime arrive in API 9. Below that, the modification time
        // of the APK at sourceDir stands in as the last update, and no install time is recorded.
        if (Build.VERSION.SDK_INT >= 9) {
            info.put("First Install Time", String.valueOf(pi.firstInstallTime));
            info.put("Last Update Time", String.valueOf(pi.lastUpdateTime));
        } else {
            File file = new File(pi.applicationInfo.sourceDir);
            long lastUpdateTime = file.lastModified();
            info.put("Last Update Time", String.valueOf(lastUpdateTime));
        }

        return info;
    }

    public static String getSnapshotInfo() {
        StringBuilder sb = new StringBuilder();
        // The title is appended before the dump, so on an exception the result is the title alone
        // and never null.
        try {
            sb.append("==== snapshot ====\n");
            sb.append(SnapshotDumper.dump());
        } catch (Exception e) {
            Log.e("AppInfoProvider", e.toString());
        }

        return sb.toString();
    }

    /**
     * ROM free size
     */
    public static long getAvailableRom() {
        // Both ROM helpers measure the partition holding Environment.getDataDirectory, in whatever
        // units StorageUtil returns.
        File path = Environment.getDataDirectory();
        return StorageUtil.getAvailableSize(path.getPath());
    }

    /**
     * ROM total size
     */
    public static long getTotalRom() {
        File path = Environment.getDataDirectory();
        return StorageUtil.getTotalSize(path.getPath());
    }

    /**
     * Get app process name
     */
    public static String getProcessName() {
        String process = ProcessManager.getInstance().getProcessName();
        // Null is mapped to an empty string so log lines never show "null" as the process.
        return process == null ? "" : process;
    }

    /**
     * 判断是否从本次进程启动后，包更新过.
     */
    public static boolean hasUpdatedSinceStart(Context context, int procType) {
        // Returns true only when the package has been updated at least once and that update is
        // newer than the timestamp saved by the previous call for the same procType. Example:
        // saved 1000, firstInstallTime 500, lastUpdateTime 1500 gives true, and now is stored, so
        // a second call in the same process gives false. API below 9, missing package info and any
        // exception give false.
        boolean result = false;
        try {
            PackageInfo pi = PackageUtil.getPackageInfo(context, 0);
            if (pi != null) {
                if (Build.VERSION.SDK_INT >= 9) {
                    long currTime = new Date().getTime();
                    long lastProcessTime = 0L;
                    // procType 1 uses the "_in_main" key and 2 the "_in_core" key. Any other value
                    // compares against 0 and stores nothing.
                    if (procType == 1) {
                        lastProcessTime = AppEnvironment.getInstance().getPreferences().getLong("pre_key_crash_sdk_start_up_last_time_in_main", 0L);
                        AppEnvironment.getInstance().getPreferences().putLong("pre_key_crash_sdk_start_up_last_time_in_main", currTime);
                    } else if (procType == 2) {
                        lastProcessTime = AppEnvironment.getInstance().getPreferences().getLong("pre_key_crash_sdk_start_up_last_time_in_core", 0L);
                        AppEnvironment.getInstance().getPreferences().putLong("pre_key_crash_sdk_start_up_last_time_in_core", currTime);
                    }
                    // On an install that was never updated, firstInstallTime equals
                    // lastUpdateTime, so that case is false whatever the saved time.
                    if (pi.firstInstallTime != pi.lastUpdateTime && pi.lastUpdateTime > lastProcessTime) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 获取TaskRecord信息
     */
    public static String getTaskRecordInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            // Same pattern as getSnapshotInfo: the title always comes first, and an exception
            // leaves just the title.
            sb.append("==== TaskRecord ====\n");
            sb.append(ActivityStackDumper.InstanceHolder.instance.dumpTaskRecords());
        } catch (Exception e) {
            Log.e("AppInfoProvider", e.toString());
        }

        return sb.toString();
    }

}
