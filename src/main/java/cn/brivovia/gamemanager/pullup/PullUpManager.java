/*
 * Keeps each pull-up request in two places, a concurrent in-memory map and the app preferences, so
 * getPullUp still finds it after the process restarts. The two are dropped separately:
 * cancelPullUp empties only the map and clearPullUp only the preference, so forgetting a request
 * fully takes both calls.
 */
package cn.brivovia.gamemanager.pullup;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The games a web page asked, through the local pull-up server, to be opened once they are
 * downloaded and installed: pending in memory, and remembered in the preferences (key
 * "pref_pull_up_" + game id, the asking page) until the game is opened or the download stops.
 */
public final class PullUpManager {

    static final String PREF_PREFIX = "pref_pull_up_";

    /** Game id to the page that asked. */
    private static final Map<Integer, String> PENDING = new ConcurrentHashMap<Integer, String>();

    private PullUpManager() {
    }

    /** Remembers that the page wants the game opened once it is installed. */
    public static void addPullUp(int gameId, String from) {
        // A null page is stored as "", so getPullUp then returns "" rather than null and the
        // request still counts as waiting.
        String page = from == null ? "" : from;
        PENDING.put(gameId, page);
        AppEnvironment.getInstance().getPreferences().putString(PREF_PREFIX + gameId, page);
    }

    /** The page waiting for the game, or null when none is. */
    public static String getPullUp(int gameId) {
        String page = PENDING.get(gameId);
        if (page == null) {
            // Falls back to the preference when this run holds nothing, for example after
            // cancelPullUp or a restart.
            page = AppEnvironment.getInstance().getPreferences().getString(PREF_PREFIX + gameId, null);
        }
        return page;
    }

    /** Drops the pending request of the running app. */
    public static void cancelPullUp(int gameId) {
        PENDING.remove(gameId);
    }

    /** Forgets the remembered request. */
    public static void clearPullUp(int gameId) {
        AppEnvironment.getInstance().getPreferences().remove(PREF_PREFIX + gameId);
    }
}
