/*
 * Joins the web host from UrlConfig with a path and a raw query, then hands the statistics fields
 * to UrlUtil.appendParams, which encodes them and drops null values.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import cn.brivovia.base.config.url.UrlConfig;

/**
 * Addresses of the app's web pages.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /**
     * The address of the page at the path on the web host, with the query (may be empty) and the
     * statistics fields a1, a2, a3 and the scene id added (empty ones are left out).
     */
    public static String build(String path, String query, String a1, String a2, String a3, String sceneId) {
        String url = UrlConfig.getInstance().getH5Host() + path;
        if (!TextUtils.isEmpty(query)) {
            // The query is added unencoded, after '?' or '&' depending on whether host plus path
            // already has a query. For example, "/gift" with query "id=3" and a1 "x" gives host +
            // "/gift?id=3&a1=x".
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return UrlUtil.appendParams(url, true, false,
                "a1", emptyToNull(a1), "a2", emptyToNull(a2), "a3", emptyToNull(a3), "sceneId", emptyToNull(sceneId));
    }

    private static String emptyToNull(String value) {
        // appendParams skips null values, so mapping empty strings to null keeps "a1=" out of the
        // address.
        return TextUtils.isEmpty(value) ? null : value;
    }
}
