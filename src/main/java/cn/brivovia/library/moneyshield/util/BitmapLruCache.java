/*
 * An LRU cache of icon bitmaps keyed by string, whose capacity and entry sizes are both measured
 * in kilobytes.
 */
package cn.brivovia.library.moneyshield.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    final IconLoader owner;

    BitmapLruCache(IconLoader iconLoader, int i) {
        super(i);
        this.owner = iconLoader;
    }

    /**
     * Size of an entry in KB.
     */
    @Override
    protected final int sizeOf(String key, Bitmap value) {
        Bitmap bitmap = value;
        // A 96x96 ARGB_8888 bitmap has 384 row bytes times 96 rows, which is 36864 bytes, so it
        // counts as 36 KB; bitmaps under 1 KB count as zero.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }
}
