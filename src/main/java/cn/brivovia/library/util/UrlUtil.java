/*
 * Keeps the user's current page in a volatile field backed by a private SharedPreferences file.
 * recordPage writes both the field and the file, init reloads the field from the file, and getUrl
 * reads only the field. The other methods keep no state: buildQuery and parseParams turn a
 * JSONObject into a query string and back, and appendParams adds or replaces query parameters
 * while keeping any fragment at the end.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.brivovia.library.env.AppEnv;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * The page the user is on (kept so that other processes and the statistics can read it) and
 * page-url helpers.
 */
public final class UrlUtil {

    private static final String PREFS = "url_util";
    private static final String KEY_PAGE = "current_page";

    /**
     * Null until init or recordPage runs; getUrl turns null into "".
     */
    private static volatile String currentPage;

    private UrlUtil() {
    }

    private static SharedPreferences prefs() {
        return AppEnv.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the page last recorded, for a process that did not record it itself. */
    public static void init() {
        // In a process that never called recordPage, this must run before getUrl is relied on;
        // otherwise getUrl returns "".
        currentPage = prefs().getString(KEY_PAGE, "");
    }

    /** Records the page (its url or class name) the user has just opened. */
    public static void recordPage(String page) {
        currentPage = page == null ? "" : page;
        // apply writes the file in the background, but the field is already updated, so getUrl in
        // this process sees the new page at once.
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
            // The first pair gets '?' and the rest get '&'. Uri.encode escapes keys and values, so
            // a space becomes %20 and an '&' inside a value cannot split the pair.
            query.append(query.length() == 0 ? '?' : '&')
                    .append(Uri.encode(key)).append('=').append(Uri.encode(args.optString(key)));
        }
        return query.toString();
    }

    /**
     * The query parameters of a url as an object (later values of a repeated name win); with
     * decode the values are url-decoded. Empty for a url without a query.
     */
    public static JSONObject parseParams(String url, boolean decode) {
        JSONObject params = new JSONObject();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        // A fragment ends the query: "p?x=1&y&x=2#f" gives {x: "2", y: ""}.
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            // Empty pieces from "&&" or a trailing '&' are skipped.
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(decode ? Uri.decode(name) : name, decode ? Uri.decode(value) : value);
            } catch (JSONException e) {
                // an empty name is left out
            }
        }
        return params;
    }

    /**
     * The url with the name-value pairs added to its query (pairs with a null value are left
     * out); with encode the values are url-encoded; with replace a name the url has already gets
     * the new value instead of a second one.
     */
    public static String appendParams(String url, boolean encode, boolean replace, String... namesAndValues) {
        if (url == null) {
            return null;
        }
        String base = url;
        String fragment = "";
        // The fragment is cut off here and added back last, so "p#top" with a=1 becomes
        // "p?a=1#top".
        int hash = base.indexOf('#');
        if (hash >= 0) {
            fragment = base.substring(hash);
            base = base.substring(0, hash);
        }
        StringBuilder result = new StringBuilder(base);
        // Walks the varargs two at a time; an odd trailing name has no value and is ignored.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            String name = namesAndValues[i];
            String value = namesAndValues[i + 1];
            if (name == null || value == null) {
                continue;
            }
            if (replace) {
                String current = result.toString();
                // Removes name=value together with the '&' after it, while keeping the '?' or '&'
                // before it; Pattern.quote makes the name literal. "p?a=1&b=2" with a=9 becomes
                // "p?b=2" and then "p?b=2&a=9". "p?b=2&a=1" leaves "p?b=2&", whose trailing '&' is
                // trimmed.
                String removed = current.replaceAll("([?&])" + Pattern.quote(name) + "=[^&]*(&|$)", "$1");
                if (removed.endsWith("&") || removed.endsWith("?")) {
                    removed = removed.substring(0, removed.length() - 1);
                }
                result = new StringBuilder(removed);
            }
            // Only the value is encoded; the name is written as given.
            result.append(result.indexOf("?") < 0 ? '?' : '&')
                    .append(name).append('=').append(encode ? Uri.encode(value) : value);
        }
        return result.append(fragment).toString();
    }
}
