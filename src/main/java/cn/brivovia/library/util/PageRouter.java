/*
 * Builds a router link from a page type, a JSON object of arguments and an optional web address,
 * and passes it to Router.navigate, whose result is returned. openPage and openWebPage only work
 * out the address and then defer to navigate. appendArgs is the one place where arguments are
 * written into a query.
 */
package cn.brivovia.library.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.framework.router.Router;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Opens the app's pages by type ("download_upgrade", "gift", "browser", "common" for a web page
 * ...): each call becomes a link ("share?pageType=type&args_name=value...&args_url=url") that
 * the framework's Router opens.
 */
public final class PageRouter {

    private static final String LINK_PATH = "share";

    private PageRouter() {
    }

    /**
     * Opens the page of the type with the arguments and, for pages that show one, the address
     * with the arguments added to it (passed as the "url" argument). Without a type the address
     * itself is opened, with the arguments added to it.
     *
     * @return whether the link was opened
     */
    public static boolean navigate(String pageType, JSONObject args, String url) {
        // With neither a type nor an address, false is returned without calling Router.
        if (TextUtils.isEmpty(pageType)) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri.Builder link = Uri.parse(url).buildUpon();
            appendArgs(link, args, "");
            return Router.navigate(link.build().toString());
        }
        Uri.Builder link = new Uri.Builder().path(LINK_PATH).appendQueryParameter("pageType", pageType);
        appendArgs(link, args, "args_");
        if (!TextUtils.isEmpty(url)) {
            // the page's address carries the arguments too: the web page shows what they name
            Uri.Builder page = Uri.parse(url).buildUpon();
            appendArgs(page, args, "");
            link.appendQueryParameter("args_url", page.build().toString());
        }
        return Router.navigate(link.build().toString());
    }

    /**
     * Opens a web page of the type: with hostIndex 0 the path is on the web host
     * (UrlConfig.getH5Host()), with -1 it is a full address.
     */
    public static boolean openPage(String pageType, int hostIndex, String path, JSONObject args) {
        // Any hostIndex of 0 or more prefixes the host. A null path is passed on as null, so
        // navigate opens the bare page type.
        String url = hostIndex < 0 || path == null ? path : UrlConfig.getInstance().getH5Host() + path;
        return navigate(pageType, args, url);
    }

    /**
     * Opens the web address in a page of the type. The page sets up its own sharing from the
     * page it shows; the share parameter callers may give is not carried by the link.
     */
    public static boolean openWebPage(String pageType, JSONObject args, String url, Object shareParameter) {
        return navigate(pageType, args, url);
    }

    /**
     * optString writes non-string values as text, so the number 3 becomes "3" and a nested object
     * becomes its JSON text; the builder encodes both names and values.
     */
    private static void appendArgs(Uri.Builder link, JSONObject args, String prefix) {
        if (args == null) {
            return;
        }
        Iterator<String> keys = args.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            link.appendQueryParameter(prefix + key, args.optString(key));
        }
    }
}
