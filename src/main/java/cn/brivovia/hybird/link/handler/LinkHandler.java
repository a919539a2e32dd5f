/*
 * Turns a native-scheme link into a router link. It checks the scheme prefix and joins host and
 * path into a page name. It then copies every query parameter, and every extra "name=value"
 * string, under an "args_" prefix and hands the result to Router.navigate. Links with another
 * scheme, or with no page, return false without routing.
 */
package cn.brivovia.hybird.link.handler;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.framework.router.Router;
import cn.brivovia.hybird.link.scheme.LinkScheme;

/**
 * Opens the app's native links, "brivovia://&lt;page&gt;?name=value...": the page is the link's
 * host and path (a page type the app knows, e.g. "gift", or a page's class name), and each
 * parameter becomes one of its arguments. The link is handed to the Router as
 * "brivovia://&lt;page&gt;?pageType=&lt;page&gt;&amp;args_name=value...". Other links (web
 * addresses ...) are left to the caller.
 */
public final class LinkHandler {

    private LinkHandler() {
    }

    /**
     * @param url         the link
     * @param extraParams more "name=value" arguments for the page
     * @return whether the link was a native link and its page opened
     */
    public static boolean handle(String url, String... extraParams) {
        if (TextUtils.isEmpty(url) || !url.startsWith(LinkScheme.NATIVE.prefix + "//")) {
            return false;
        }
        Uri link = Uri.parse(url);
        String page = (link.getHost() == null ? "" : link.getHost()) + (link.getPath() == null ? "" : link.getPath());
        while (page.endsWith("/")) {
            page = page.substring(0, page.length() - 1);
        }
        if (page.isEmpty()) {
            return false;
        }
        // The route keeps the link's scheme and host; the full page name, path included, travels
        // in pageType.
        Uri.Builder route = new Uri.Builder().scheme(link.getScheme()).authority(link.getHost())
                .appendQueryParameter("pageType", page);
        for (String name : link.getQueryParameterNames()) {
            // getQueryParameter returns only the first value of a repeated name, so a parameter
            // given twice is copied with its first value.
            route.appendQueryParameter("args_" + name, link.getQueryParameter(name));
        }
        if (extraParams != null) {
            for (String param : extraParams) {
                // Null entries, and entries with no name before '=' (such as "=x" or "x"), are
                // skipped; "a=b=c" gives args_a with the value "b=c".
                int equals = param == null ? -1 : param.indexOf('=');
                if (equals > 0) {
                    route.appendQueryParameter("args_" + param.substring(0, equals), param.substring(equals + 1));
                }
            }
        }
        // The result is whatever Router.navigate reports.
        return Router.navigate(route.build().toString());
    }
}
