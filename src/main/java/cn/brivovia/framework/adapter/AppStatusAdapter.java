/*
 * Holds the foreground and background listener type; the private constructor means the class is
 * never instantiated.
 */
package cn.brivovia.framework.adapter;

/**
 * The app's status as the user sees it: in the foreground or the background.
 */
public final class AppStatusAdapter {

    private AppStatusAdapter() {
    }

    /**
     * Told when the app comes to the foreground (its first activity starts) and goes to the
     * background (its last started activity stops).
     */
    public interface AppStatusListener {

        void onForeground();

        void onBackground();
    }
}
