/*
 * Decides which kinds of theme open in the app's own theme page, and builds that page's argument
 * bundles.
 */
package cn.brivovia.modules.forum.helper;

import android.os.Bundle;

/**
 * Which themes the app shows itself, and the arguments of the theme page.
 */
public final class ThemeHelper {

    /** Kinds of theme (Theme.special) shown by the app's own theme page: plain and vote themes. */
    public static final int SPECIAL_PLAIN = 0;
    public static final int SPECIAL_VOTE = 1;

    private ThemeHelper() {
    }

    /** Whether the theme page shows this kind of theme; other kinds open their web page. */
    public static boolean isNativeTheme(int special) {
        // Only 0 and 1 give true; any other value, such as 2 or -1, gives false.
        return special == SPECIAL_PLAIN || special == SPECIAL_VOTE;
    }

    /**
     * The arguments of the theme page: "tid", and how to open it ("theme_type", "pid": the post
     * to go to).
     */
    public static final class ThemeRouteHelper {

        private ThemeRouteHelper() {
        }

        /**
         * The minimal bundle, holding only the theme id.
         */
        public static Bundle buildBundle(int tid) {
            Bundle bundle = new Bundle();
            bundle.putInt("tid", tid);
            return bundle;
        }

        /**
         * Starts from the one-argument bundle, so "tid" is always present, then adds the theme
         * type and the post to jump to.
         */
        public static Bundle buildBundle(int tid, int themeType, int pid) {
            Bundle bundle = buildBundle(tid);
            bundle.putInt("theme_type", themeType);
            bundle.putInt("pid", pid);
            return bundle;
        }
    }
}
