/*
 * Writes the cookies the WebView cookie store holds in memory to persistent storage through flush.
 */
package cn.brivovia.library.util;

import android.webkit.CookieManager;

/**
 * Makes cookies just set visible to the web views' next requests.
 */
public final class CookieSyncUtil {

    private CookieSyncUtil() {
    }

    public static void sync() {
        CookieManager.getInstance().flush();
    }
}
