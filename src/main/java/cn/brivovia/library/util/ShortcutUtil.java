/*
 * Requests a pinned launcher shortcut through the support library's ShortcutManagerCompat.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Home-screen shortcuts.
 */
public final class ShortcutUtil {

    private ShortcutUtil() {
    }

    /**
     * Asks the launcher to pin a shortcut with the name and icon that starts the intent; false when
     * the launcher does not take shortcuts.
     */
    public static boolean createShortcut(Context context, String name, Bitmap icon, Intent intent) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        // A shortcut intent must carry an action, or building the ShortcutInfoCompat fails.
        // ACTION_MAIN is therefore set on the caller's own intent when it has none.
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_MAIN);
        }
        // The id is derived from the name, so two shortcuts with the same name share one id, e.g.
        // "shortcut_Foo".
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "shortcut_" + name)
                .setShortLabel(name)
                .setIntent(intent);
        if (icon != null) {
            builder.setIcon(IconCompat.createWithBitmap(icon));
        }
        // The result tells whether the request was sent, not whether the user accepted it; with a
        // null callback, no confirmation comes back.
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
    }
}
