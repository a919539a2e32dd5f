/*
 * Turns a reference into a resource id with Resources.getIdentifier under the app's package, then
 * reads that resource through the context AppEnv gives.
 */
package cn.brivovia.library.theme.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.env.AppEnv;

/**
 * Looks up the app's themed resources by reference, such as "@color/ng_toolbar_bg_color" or
 * "@drawable/ng_toolbar_bg_pic". A reference that does not resolve gives null (0 for a colour).
 */
public final class ThemeResources {

    private ThemeResources() {
    }

    public static int getColor(String reference) {
        int id = resolve(reference, "color");
        // 0 stands both for an unresolved reference and for a colour whose value is 0. context()
        // is called again only when resolve found an id, which needs a context.
        return id != 0 ? context().getResources().getColor(id) : 0;
    }

    public static ColorStateList getColorStateList(String reference) {
        int id = resolve(reference, "color");
        return id != 0 ? context().getResources().getColorStateList(id) : null;
    }

    public static Drawable getDrawable(String reference) {
        int id = resolve(reference, "drawable");
        return id != 0 ? context().getResources().getDrawable(id) : null;
    }

    public static String getString(String reference) {
        int id = resolve(reference, "string");
        return id != 0 ? context().getString(id) : null;
    }

    private static Context context() {
        return AppEnv.getInstance().getContext();
    }

    /**
     * The id of "@type/name", or 0.
     */
    private static int resolve(String reference, String type) {
        Context context = context();
        if (context == null || reference == null) {
            return 0;
        }
        String name = reference.startsWith("@") ? reference.substring(1) : reference;
        int slash = name.indexOf('/');
        // A type in the reference wins over the one passed in: "@color/ng_toolbar_bg_color" gives
        // type color and name ng_toolbar_bg_color even from getDrawable, while a bare
        // "ng_toolbar_bg_pic" keeps the caller's type.
        if (slash >= 0) {
            type = name.substring(0, slash);
            name = name.substring(slash + 1);
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when nothing matches.
        return resources.getIdentifier(name, type, context.getPackageName());
    }
}
