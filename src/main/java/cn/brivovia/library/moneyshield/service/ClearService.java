/*
 * Runs a background clean when started with ACTION_CLEAR, then stops itself for that start
 * request. clear deletes package files at the top of the download folder whose app is installed at
 * the same or a higher version code, then the app's cache folder. It measures free space before
 * and after, sums bytes found and bytes actually deleted, and passes both totals and a per-kind
 * breakdown to ShieldStats. Any other action, or a null intent, stops the service at once.
 */
package cn.brivovia.library.moneyshield.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.library.moneyshield.util.ShieldStats;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;

/**
 * Frees room on the device in the background: the package files in the download folder whose
 * app is installed at the same or a newer version, and the app's cache. Started with
 * {@link #startClear(String, Context, String)}; the outcome is reported through ShieldStats.
 */
public class ClearService extends Service {

    /**
     * The only action onStartCommand acts on; a start with any other action does no work.
     */
    public static final String ACTION_CLEAR = "cn.brivovia.library.moneyshield.action.CLEAR";

    /**
     * Intent extra key carrying the asking page's name into onStartCommand.
     */
    static final String EXTRA_FROM = "from";

    /** Starts the service with the action; from names the page that asked, for the statistics. */
    public static void startClear(String action, Context context, String from) {
        Intent intent = new Intent(context, ClearService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_FROM, from);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or another action falls to the else branch and only stops this start
        // request.
        if (intent != null && ACTION_CLEAR.equals(intent.getAction())) {
            final String from = intent.getStringExtra(EXTRA_FROM);
            // The clean runs through TaskScheduler off the calling thread; stopSelf(startId) comes
            // after it, so the service stops only once the work for this request is done, and
            // stopSelf with an id does not stop the service while a newer start request is
            // pending.
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    clear(from == null ? "" : from);
                    stopSelf(startId);
                }
            });
        } else {
            stopSelf(startId);
        }
        // The system is not asked to restart the service if its process is killed mid-clean.
        return START_NOT_STICKY;
    }

    /** Deletes the junk and reports how much went. */
    void clear(String from) {
        long started = System.currentTimeMillis();
        String downloadPath = StoragePathHelper.getDownloadPath(this);
        // Free space is read on the download path's volume before and after, so the report shows
        // the change on that volume.
        long before = StorageUtil.getAvailableSize(downloadPath);
        ShieldStats.SizeCounter counter = new ShieldStats.SizeCounter();
        long found = 0;
        long cleaned = 0;
        File[] files = new File(downloadPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files directly in the download folder are checked; packages inside
                // subfolders are never looked at.
                if (file.isFile() && file.getName().endsWith(".apk") && isInstalledPackage(file)) {
                    long size = file.length();
                    // found counts every matching file, cleaned only those whose delete succeeded;
                    // e.g. two 10 MB matches with one failed delete give found 20 MB and cleaned
                    // 10 MB.
                    found += size;
                    if (file.delete()) {
                        cleaned += size;
                        counter.addApkSize(size);
                    }
                }
            }
        }
        // The cache is sized before the delete, since afterwards nothing is left to measure.
        long cacheSize = sizeOf(getCacheDir());
        found += cacheSize;
        // The whole cache size counts as cleaned only when deleteFile reports success; a partial
        // delete that returns false adds nothing to cleaned.
        if (FileUtil.deleteFile(getCacheDir(), true)) {
            cleaned += cacheSize;
            counter.addAppCache(cacheSize);
        }
        long after = StorageUtil.getAvailableSize(downloadPath);
        StatLogger.info("Shield### cleaned %d of %d bytes", cleaned, found);
        // Elapsed time is measured from the start of clear; the last argument is 0 here and 1 in
        // CleanPresenter's clean.
        ShieldStats.reportClean(before, after, found, found, cleaned, from, System.currentTimeMillis() - started, 0);
        // This method adds only package and app cache sizes to the counter, so systemCache and
        // residual carry whatever SizeCounter starts with.
        ShieldStats.reportCleanElement(counter.systemCache, counter.appCache, counter.apkSize, counter.residual, from);
    }

    /** Whether the package file's app is installed at its version or a newer one. */
    private boolean isInstalledPackage(File file) {
        PackageManager pm = getPackageManager();
        // A file the package manager cannot parse yields null and is kept.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (archive == null) {
            return false;
        }
        try {
            // E.g. installed version code 120 and file 118 gives true, so the file is deleted; a
            // file at 121 is kept. An app that is not installed throws and the file is kept.
            return pm.getPackageInfo(archive.packageName, 0).versionCode >= archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Recursive byte total; a null or missing file counts 0, and a directory that cannot be listed
     * contributes 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
