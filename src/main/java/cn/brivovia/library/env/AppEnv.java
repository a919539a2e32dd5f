/*
 * Keeps the application context in one eagerly created instance and answers a debug-build check
 * from it. init must run before the context is of use: until then getContext returns null and
 * isDebuggable returns false. The other getters return constants that do not depend on init.
 */
package cn.brivovia.library.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * What the library modules need to know about the app they run in: its context, the authority of
 * its content provider, whether it is a debug build, and the names of the notifications and keys
 * the statistics and log settings travel under. The app hands its context in with init at start.
 */
public final class AppEnv {

    private static final AppEnv INSTANCE = new AppEnv();

    /**
     * Volatile, so a context stored by init on one thread is seen by readers on other threads.
     */
    private volatile Context context;

    private AppEnv() {
    }

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Prefers the application context, so this singleton keeps no activity that is passed in
        // alive. A context whose getApplicationContext returns null is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public String getProviderAuthority() {
        return "com.aligame.gamemanager.supreme.provider";
    }

    public boolean isDebuggable() {
        // Read once into a local, so the null check and the flag test see the same context even if
        // init runs in between.
        Context appContext = context;
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Fragment-manager debug logging may only be switched on in debug builds.
     */
    public boolean isFragmentDebugAllowed() {
        return isDebuggable();
    }

    /** The notification that carries new log levels (see StatLogConfig). */
    public String getLogConfigEventName() {
        return "base_biz_log_config_changed";
    }

    /** The key of the Intent inside the log-config notification's bundle. */
    public String getLogConfigIntentKey() {
        return "intent";
    }

    /** The notification DynamicConfig sends when config values change. */
    public String getConfigChangedNotification() {
        return "base_biz_flex_param_changes";
    }

    /** The bundle key of the changed values (a HashMap) in that notification. */
    public String getConfigChangedBundleKey() {
        return "jsonObject";
    }

    /** The key of the record list in a behaviour upload's data. */
    public String getBehaviorListKey() {
        return "list";
    }
}
