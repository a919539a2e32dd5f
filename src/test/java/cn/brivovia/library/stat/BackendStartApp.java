/*
 * Starts a BackendServer on a free port and writes the API, H5 and coverage-upload preferences to
 * point at it before the framework's own start runs. It then calls beforeStart for subclasses,
 * runs the framework start, and records every "base_biz_flex_param_changes" notification in a
 * static list. Tests reach the server and the list through the static fields and stop the server
 * themselves.
 */
package cn.brivovia.library.stat;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.stub.backend.BackendServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app, started with the backend stand-in up and the API and H5 host settings (and the test
 * page's coverage upload) pointing at it
 * before the app's start sends anything; it records the config-change notifications the start
 * brings. The tests' default application (robolectric.properties).
 */
public class BackendStartApp extends BrivoViaClientApplication {
    /**
     * Static so the tests can read and stop it; each onCreate replaces it with a new server.
     */
    public static BackendServer backend;
    /**
     * The list is static and outlives each application instance, so onCreate clears it.
     */
    public static final List<HashMap<String, String>> configChanges = new ArrayList<>();

    @Override
    public void onCreate() {
        try {
            backend = BackendServer.start(0);
        } catch (IOException e) {
            // Wrapped, since onCreate cannot throw a checked exception; an app without its server
            // fails at start.
            throw new IllegalStateException(e);
        }
        AppEnv.getInstance().init(this);
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_h5_api_host", backend.getUrl());
        // the test page's coverage upload goes to this machine, not to the fixed address it names
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_emma_upload_url", backend.getUrl() + "/upload");
        configChanges.clear();
        // Runs after the preferences are written and before super.onCreate, so a subclass can
        // change state the start will read.
        beforeStart();
        super.onCreate();
        // Registered after the start; DynamicConfigTest waits for the list to fill, so the change
        // arrives after this point. Each event's "jsonObject" map is kept as it was sent.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes",
                (Event event) -> configChanges.add((HashMap<String, String>) event.bundle.getSerializable("jsonObject")));
    }

    /** Prepares the app's files before its start. */
    protected void beforeStart() {
    }
}
