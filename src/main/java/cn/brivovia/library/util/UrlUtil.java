package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.brivovia.library.env.AppEnv;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The page the user is on (kept so that other processes and the statistics can read it) and
 * page-url helpers.
 */
public final class UrlUtil {

    private static final String PREFS = "url_util";
    private static final String KEY_PAGE = "current_page";

    private static volatile String currentPage;

    private UrlUtil() {
    }

    private static SharedPreferences prefs() {
        return AppEnv.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the page last recorded, for a process that did not record it itself. */
    public static void init() {
        currentPage = prefs().getString(KEY_PAGE, "");
    }

    /** Records the page (its url or class name) the user has just opened. */
    public static void recordPage(String page) {
        currentPage = page == null ? "" : page;
        prefs().edit().putString(KEY_PAGE, currentPage).apply();
    }

    /** The page the user is on; "" before any page is recorded. */
    public static String getUrl() {
        String page = currentPage;
        return page == null ? "" : page;
    }

    /**
     * The object's entries as a url query, "?a=1&b=x%20y", values encoded; "" for null or an
     * empty object.
     */
    public static String buildQuery(JSONObject args) {
        if (args == null || args.length() == 0) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        Iterator<String> keys = args.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            query.append(query.length() == 0 ? '?' : '&')
                    .append(Uri.encode(key)).append('=').append(Uri.encode(args.optString(key)));
        }
        return query.toString();
    }
}
