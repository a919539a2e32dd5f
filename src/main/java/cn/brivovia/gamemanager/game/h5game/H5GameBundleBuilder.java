/*
 * Packs the arguments of an H5 game into a Bundle through one static method. The key strings must
 * stay equal to those the game page and H5GameManager read, or the readers get their defaults.
 */
package cn.brivovia.gamemanager.game.h5game;

import android.os.Bundle;

/**
 * The arguments of an H5 game: those the game page (H5GameWebViewFragment) reads ("url",
 * "iconUrl", "game_id", "gameName"), and whether the game goes into the user's H5 games
 * ("save_to_my_games"), which H5GameManager reads from the "msg_open_h5_game" notification.
 */
public final class H5GameBundleBuilder {

    private H5GameBundleBuilder() {
    }

    /**
     * Each call returns a new Bundle, so a caller such as H5GameLauncher may add further keys to
     * it.
     */
    public static Bundle build(int gameId, String gameName, String iconUrl, String url, boolean saveToMyGames) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        bundle.putString("gameName", gameName);
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("url", url);
        bundle.putBoolean("save_to_my_games", saveToMyGames);
        return bundle;
    }
}
