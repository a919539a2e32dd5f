/*
 * Loads app and APK icons as bitmaps through one shared instance. loadIcon answers from an
 * in-memory LRU cache when it can; otherwise it queues a LoadTask on a two-thread pool. The task
 * turns the icon drawable into a bitmap, posts it through a CallbackHandler to the caller's
 * thread, then stores it in the cache. Keys are package names for installed apps and file paths
 * for APKs.
 */
package cn.brivovia.library.moneyshield.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;

import com.ali.money.shield.sdk.cleaner.core.ApkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconLoader {
    LruCache<String, Bitmap> memoryCache;
    /**
     * At most two icons load at once; further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private PackageManager packageManager;
    private static IconLoader instance = new IconLoader();

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String key);
    }

    static void cacheBitmap(IconLoader iconLoader, String key, Bitmap bitmap) {
        // Null bitmaps are not stored, so a failed load is tried again on the next request; a key
        // already in the cache keeps its first bitmap.
        if (iconLoader.getCachedBitmap(key) == null && bitmap != null) {
            iconLoader.memoryCache.put(key, bitmap);
        }
    }

    static Bitmap drawableToBitmap(IconLoader iconLoader, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Rect bounds = new Rect();
        drawable.copyBounds(bounds);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole bitmap before drawing, so the icon fills it at its
        // intrinsic size.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        drawable.copyBounds(bounds);
        return bitmap;
    }

    private IconLoader() {
        // cache size in KB: one eighth of the max heap
        this.memoryCache = new BitmapLruCache(this, ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8);
    }

    public static IconLoader getInstance() {
        return instance;
    }

    /**
     * A cache hit calls back at once on the calling thread. A miss calls back later, on the thread
     * that called loadIcon, through the handler made here, and the bitmap is null if no icon could
     * be loaded. The handler is built before the cache check, so loadIcon must run on a thread
     * with a Looper even on a hit.
     */
    public final void loadIcon(String packageName, boolean isApk, BitmapCallback bitmapCallback) {
        Bitmap cachedBitmap = getCachedBitmap(packageName);
        CallbackHandler callbackHandler = new CallbackHandler(this, bitmapCallback, packageName);
        if (cachedBitmap == null) {
            this.executor.execute(new LoadTask(this, isApk, packageName, callbackHandler));
        } else {
            bitmapCallback.onBitmapLoaded(cachedBitmap, packageName);
        }
    }

    final Drawable loadAppIcon(String packageName) {
        Drawable drawable = null;
        try {
            // A package that is not installed is logged and yields null.
            drawable = getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            StatLogger.error(e.toString());
        }
        return drawable;
    }

    final Drawable loadApkIcon(String path) {
        try {
            // only files with verification result 7 get their icon loaded
            if (7 == ApkManager.verifyApkFile(BrivoViaClientApplication.getInstance(), path, 1).result) {
                // The archive's application info gets its source paths set to the file, so
                // loadIcon can read resources from the APK that is not installed.
                PackageInfo packageArchiveInfo = getPackageManager().getPackageArchiveInfo(path, 0);
                if (packageArchiveInfo != null) {
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    // this.packageManager is already set here, because getPackageManager() ran
                    // just above.
                    return applicationInfo.loadIcon(this.packageManager);
                }
            }
        } catch (ApkManager.a_2 e) {
            StatLogger.error(e.toString());
        }
        return null;
    }

    private PackageManager getPackageManager() {
        if (this.packageManager == null) {
            // Fetched from the application on first use and then kept.
            this.packageManager = BrivoViaClientApplication.getInstance().getPackageManager();
        }
        return this.packageManager;
    }

    /**
     * Keyed the same way as loadIcon, by package name or APK path.
     */
    final Bitmap getCachedBitmap(String packageName) {
        return this.memoryCache.get(packageName);
    }
}
