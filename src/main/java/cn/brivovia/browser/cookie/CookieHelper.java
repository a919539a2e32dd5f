/*
 * Sets a single cookie through the WebView CookieManager after switching cookie acceptance on.
 */
package cn.brivovia.browser.cookie;

import android.webkit.CookieManager;

/**
 * Sets the cookies the app's web pages are loaded with.
 */
public final class CookieHelper {

    private CookieHelper() {
    }

    /**
     * Sets "key=value" for the domain (a leading dot covers its subdomains too), valid for the
     * whole path.
     */
    public static void setCookie(String domain, String key, String value) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // A null value becomes empty: key k, value null and domain d give "k=; domain=d; path=/".
        manager.setCookie(domain, key + "=" + (value == null ? "" : value) + "; domain=" + domain + "; path=/");
    }
}
