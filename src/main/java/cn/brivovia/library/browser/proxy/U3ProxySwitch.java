/*
 * Reads and writes one boolean preference through the app's shared preferences, using a single
 * shared instance.
 */
package cn.brivovia.library.browser.proxy;

import android.content.Context;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

/**
 * Whether the web core sends its traffic through the relay proxy (a developer setting).
 */
public final class U3ProxySwitch {
    private static final U3ProxySwitch INSTANCE = new U3ProxySwitch();
    private static final String PREF_ENABLED = "pref_u3_proxy_enabled";

    private U3ProxySwitch() {
    }

    public static U3ProxySwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(Context context) {
        // Gives false when the setting has never been written, so the proxy is off by default.
        return AppEnvironment.getInstance().getPreferences().getBoolean(PREF_ENABLED, false);
    }

    public void setEnabled(Context context, boolean enabled) {
        AppEnvironment.getInstance().getPreferences().putBoolean(PREF_ENABLED, enabled);
    }
}
