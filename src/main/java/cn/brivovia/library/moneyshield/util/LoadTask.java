/*
 * Runs on the IconLoader pool: it loads one icon by APK path or package name, converts it to a
 * bitmap, sends it to the caller's handler and then caches it.
 */
package cn.brivovia.library.moneyshield.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadTask implements Runnable {
    final IconLoader owner;
    final Handler handler;
    final boolean isApk;
    final String key;

    LoadTask(IconLoader iconLoader, boolean isApk, String key, Handler handler) {
        this.owner = iconLoader;
        this.isApk = isApk;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        if (this.isApk) {
            bitmap = IconLoader.drawableToBitmap(this.owner, this.owner.loadApkIcon(this.key));
        } else {
            bitmap = IconLoader.drawableToBitmap(this.owner, this.owner.loadAppIcon(this.key));
        }
        // The bitmap is sent even when null, so the caller always gets an answer for its key.
        Message message = this.handler.obtainMessage();
        message.obj = bitmap;
        this.handler.sendMessage(message);
        // Caching happens after sending, so a request for the same key that arrives in between may
        // find nothing cached and start a second load.
        IconLoader.cacheBitmap(this.owner, this.key, bitmap);
    }
}
