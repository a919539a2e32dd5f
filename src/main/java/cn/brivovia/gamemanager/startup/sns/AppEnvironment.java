/*
 * Gives the whole app one preferences table, looked up by name through SimpleDataStorageManager,
 * and derives a per-installation client id stored in it. getClientId reads the id and, on first
 * use, creates and saves it, so all later calls get the same string.
 */
package cn.brivovia.gamemanager.startup.sns;

import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorageManager;

import java.util.UUID;

/**
 * The app's settings: one persistent preferences store shared by every part of the app, and the
 * client id this installation reports itself under.
 */
public final class AppEnvironment {

    private static final String PREFERENCES_TABLE = "app_preferences";
    private static final String KEY_CLIENT_ID = "pref_client_id";

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /**
     * Every caller gets the store for the same table name, whichever part of the app asks.
     */
    public SimpleDataStorage getPreferences() {
        return SimpleDataStorageManager.get(PREFERENCES_TABLE);
    }

    /**
     * A random id made on first use and kept in the preferences, so it stays the same for this
     * installation.
     */
    public static synchronized String getClientId() {
        SimpleDataStorage preferences = INSTANCE.getPreferences();
        String clientId = preferences.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.putString(KEY_CLIENT_ID, clientId);
        }
        return clientId;
    }
}
