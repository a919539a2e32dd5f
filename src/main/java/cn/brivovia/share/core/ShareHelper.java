/*
 * Connects device game events to the stored game data; an uninstall removes the game's entries
 * from every map GameDataStore keeps.
 */
package cn.brivovia.share.core;

import android.content.Context;

/**
 * Keeps the shared game data in step with the device's games.
 */
public final class ShareHelper {

    /** A game was uninstalled: the app forgets its info and extra info. */
    public static void onGameUninstalled(Context context, int gameId) {
        GameDataStore.removeGame(gameId);
    }
}
