/*
 * A Handler that delivers a loaded bitmap, carried in the message's obj, to one caller's
 * BitmapCallback together with the key it was requested for.
 */
package cn.brivovia.library.moneyshield.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
    final IconLoader owner;
    final IconLoader.BitmapCallback callback;
    final String key;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must be
     * created on a thread that has one; the callback then runs on that thread.
     */
    CallbackHandler(IconLoader iconLoader, IconLoader.BitmapCallback bitmapCallback, String key) {
        this.owner = iconLoader;
        this.callback = bitmapCallback;
        this.key = key;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.callback.onBitmapLoaded((Bitmap) msg.obj, this.key);
    }
}
