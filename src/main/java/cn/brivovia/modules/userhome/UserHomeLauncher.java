/*
 * Builds a relative home-page address with Uri.Builder and hands it to PageRouter as a "browser"
 * page. The no-argument launch fills in the signed-in user's id with from set to 0. The full
 * launch appends ucid, from, the optional a1 and the caller's simple extras, each encoded by
 * appendQueryParameter.
 */
package cn.brivovia.modules.userhome;

import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.util.PageRouter;
import cn.brivovia.modules.account.AccountManager2;

/**
 * Opens a user's home page, the web page "/user/home.html" on the web host, with the user
 * ("ucid"), where it was opened from ("from"), the statistics' source ("a1") and the caller's
 * other text and number arguments as its parameters.
 */
public final class UserHomeLauncher {

    /** The home page's path on the web host. */
    public static final String HOME_PATH = "/user/home.html";

    private UserHomeLauncher() {
    }

    /** Opens the signed-in user's own home page; nothing when no one is signed in. */
    public static void launch() {
        if (!AccountManager2.getInstance().isLogin()) {
            return;
        }
        // A signed-in user opens their own page with from 0 and no statistics or extras.
        launch(AccountManager2.getUserId(), 0, null, null);
    }

    /**
     * @param ucid     the user
     * @param from     where the page is opened from (e.g. 8 a forum theme, 36 a comment)
     * @param statInfo the statistics' source, may be null
     * @param extras   more parameters of the page, may be null
     */
    public static void launch(long ucid, int from, StatInfo statInfo, Bundle extras) {
        Uri.Builder page = Uri.parse(HOME_PATH).buildUpon()
                .appendQueryParameter("ucid", String.valueOf(ucid))
                .appendQueryParameter("from", String.valueOf(from));
        // A null statInfo or a null a1 leaves the a1 parameter out.
        if (statInfo != null && statInfo.a1 != null) {
            page.appendQueryParameter("a1", statInfo.a1);
        }
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // ucid and type are never taken from extras, so the user given as the first
                // argument can't be overridden. Only String, Number and Boolean values pass,
                // written with String.valueOf. For example, extras {"tab":"a","count":3,"ucid":1}
                // add only tab=a and count=3.
                if (!"ucid".equals(key) && !"type".equals(key)
                        && (value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    page.appendQueryParameter(key, String.valueOf(value));
                }
            }
        }
        PageRouter.openPage("browser", 0, page.build().toString(), null);
    }
}
