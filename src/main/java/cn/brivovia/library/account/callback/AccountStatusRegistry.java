/*
 * A callback with a single theme-changed hook, which AccountStatusNotifier calls on the main
 * thread.
 */
package cn.brivovia.library.account.callback;

/**
 * A page that redraws its bars and tabs when the theme (skin) changes, registered with
 * AccountStatusNotifier while it is shown.
 */
public interface AccountStatusRegistry {
    void onThemeChanged();
}
