/*
 * Joins a game id and package name with an underscore into one key; a null package name becomes
 * "null" in the key.
 */
package cn.brivovia.library.util;

/**
 * The key of a game's package: its download record, preferences and notification (whose id is the
 * key's hashCode) are all found under it, so every caller builds it here.
 */
public final class GameKeys {

    private GameKeys() {
    }

    /** "gameId_pkgName", e.g. "1024_com.example.game". */
    public static String keyOf(int gameId, String pkgName) {
        return gameId + "_" + pkgName;
    }
}
