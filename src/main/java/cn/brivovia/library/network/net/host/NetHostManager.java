/*
 * Maps each host kind to its preference key and reads that key anew on every getHostUrl call, so
 * an edit of the setting applies to the next request without a restart. getHost uses the kind as
 * an index into KEYS, and an unknown kind gets a Host with no key, whose URL is "".
 */
package cn.brivovia.library.network.net.host;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

/**
 * The backend hosts the app talks to, each read from its host setting (the
 * "pref_setting_client_*" keys the developer test page edits in the app's preferences,
 * AppEnvironment.getInstance().getPreferences()). A host that is not set has an
 * empty URL, and requests to it fail as connection errors: no address is built in.
 */
public final class NetHostManager {

    /** The client API host, pref_setting_client_api_host. */
    public static final int HOST_API = 1;
    /** The H5 page host, pref_setting_client_h5_api_host. */
    public static final int HOST_H5 = 2;
    /** The account system host, pref_setting_client_account_api_host. */
    public static final int HOST_ACCOUNT = 3;
    /** The guild system host, pref_setting_client_guild_api_host. */
    public static final int HOST_GUILD = 4;
    /** The SNS host, pref_setting_client_sns_api_host. */
    public static final int HOST_SNS = 5;

    /**
     * Index 0 is null so that the HOST_* values index the array directly. Adding a host means
     * adding a constant and a key at the matching index.
     */
    private static final String[] KEYS = {
            null,
            "pref_setting_client_api_host",
            "pref_setting_client_h5_api_host",
            "pref_setting_client_account_api_host",
            "pref_setting_client_guild_api_host",
            "pref_setting_client_sns_api_host",
    };

    /**
     * One host: its setting key and the URL stored under it.
     */
    public static final class Host {
        private final String key;

        Host(String key) {
            this.key = key;
        }

        /** The host's setting key. */
        public String getKey() {
            return key;
        }

        /** The URL (scheme, address, port; no trailing slash), or "" when it is not set. */
        public String getHostUrl() {
            if (key == null) {
                return "";
            }
            // A missing setting reads as "". Surrounding spaces are removed before the slashes are
            // stripped.
            String url = AppEnvironment.getInstance().getPreferences().getString(key, "").trim();
            while (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            return url;
        }
    }

    private NetHostManager() {
    }

    /** The host of the given kind, {@link #HOST_API} ... {@link #HOST_SNS}. */
    public static Host getHost(int type) {
        // Builds a new Host on each call; a kind of 0, 6 or -1 gives a keyless Host.
        return new Host(type > 0 && type < KEYS.length ? KEYS[type] : null);
    }
}
