/*
 * Parses a link with android.net.Uri once, at construction, into the fields below; an empty or
 * null link gives no page, no arguments and no web address.
 */
package cn.brivovia.framework.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A link read for the router: the page it names ("pageType"), the page's arguments (each
 * "args_name" parameter as "name") and, for a plain web page, the address to show.
 */
public final class RouterUrl {
    private static final String ARGS_PREFIX = "args_";

    public final String url;
    /**
     * The page the link names, or null.
     */
    public final String pageName;
    public final Bundle bundle = new Bundle();
    /**
     * The web address to show: the link itself when it is an http(s) address naming no page;
     * null otherwise.
     */
    public final String targetUrl;

    public RouterUrl(String url) {
        this.url = url;
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        String page = null;
        // An opaque link, one with a scheme but no slashes after it, has no query to read.
        if (uri != null && uri.isHierarchical()) {
            page = uri.getQueryParameter("pageType");
            for (String name : uri.getQueryParameterNames()) {
                // Example: query pageType=gift&args_id=7 gives pageName gift and bundle id=7; a
                // bare args_ parameter is skipped by the length check.
                if (name.startsWith(ARGS_PREFIX) && name.length() > ARGS_PREFIX.length()) {
                    bundle.putString(name.substring(ARGS_PREFIX.length()), uri.getQueryParameter(name));
                }
            }
        }
        this.pageName = TextUtils.isEmpty(page) ? null : page;
        String scheme = uri == null ? null : uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        // A page name wins: an http(s) link with pageType gets no targetUrl.
        this.targetUrl = web && this.pageName == null ? url : null;
    }
}
