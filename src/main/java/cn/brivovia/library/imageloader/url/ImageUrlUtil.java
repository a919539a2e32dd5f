/*
 * Normalises image urls and adds or strips the service's size query parameter. formatUrl runs
 * first on every path. toDefaultUrl removes size while keeping every other parameter and its
 * values. toLargeUrl builds on toDefaultUrl, so a url never ends up with two size values.
 */
package cn.brivovia.library.imageloader.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Image urls: the form the loader caches them under and the renditions the image service has.
 */
public final class ImageUrlUtil {

    /**
     * The query parameter by which the image service picks a rendition.
     */
    private static final String SIZE_PARAM = "size";

    private ImageUrlUtil() {
    }

    /**
     * The url as the loader takes it: trimmed, "//host/..." given http, and a plain path given
     * "file://".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "http:" + u;
        }
        if (u.startsWith("/")) {
            return "file://" + u;
        }
        return u;
    }

    /**
     * The large rendition of an http image.
     */
    public static String toLargeUrl(String url) {
        return withSize(url, "large");
    }

    /**
     * The image as the service gives it by default: without a rendition.
     */
    public static String toDefaultUrl(String url) {
        String u = formatUrl(url);
        // Urls that are not http, such as file or drawable ones, keep their query untouched.
        if (TextUtils.isEmpty(u) || !isHttp(u)) {
            return u;
        }
        Uri uri = Uri.parse(u);
        if (uri.getQueryParameter(SIZE_PARAM) == null) {
            return u;
        }
        // Rebuilds the query one parameter at a time, since Uri.Builder has no call to remove a
        // single parameter. Repeated parameters keep all their values.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!SIZE_PARAM.equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    private static String withSize(String url, String size) {
        String u = toDefaultUrl(url);
        if (TextUtils.isEmpty(u) || !isHttp(u)) {
            return u;
        }
        return Uri.parse(u).buildUpon().appendQueryParameter(SIZE_PARAM, size).build().toString();
    }

    private static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
