/*
 * Turns either a stored H5 game or a catalogue game into the argument Bundle of
 * H5GameBundleBuilder, then opens the game page by its class name through the framework
 * environment. Both paths pass false for saving, so a launch from here never adds the game to the
 * user's H5 games.
 */
package cn.brivovia.gamemanager.game.h5game;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * Opens an H5 game in the full-screen game page.
 */
public final class H5GameLauncher {

    /** The game page (by name, as pages are opened). */
    static final String GAME_PAGE = "cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment";

    private H5GameLauncher() {
    }

    /**
     * Plays one of the user's H5 games at its address (serverUrl). From outside the app's own
     * pages (fromShortcut), leaving the game asks first and then closes the page's activity, as
     * for a home screen shortcut.
     */
    public static void launch(InstalledGameInfo gameInfo, boolean fromShortcut) {
        // The stored address (serverUrl) becomes the page's "url"; from_shortcut is added after
        // the shared keys are in.
        Bundle bundle = H5GameBundleBuilder.build(gameInfo.gameId, gameInfo.gameName, gameInfo.iconUrl,
                gameInfo.serverUrl, false);
        bundle.putBoolean("from_shortcut", fromShortcut);
        open(bundle);
    }

    /**
     * Plays an H5 game of the catalogue; its package's address is where it is played.
     */
    public static void launch(Game game) {
        // A game with no package yields a null url, which is passed on unchanged.
        String url = game.pkgBase == null ? null : game.pkgBase.downloadUrl;
        open(H5GameBundleBuilder.build(game.getGameId(), game.getGameName(), game.getIconUrl(), url, false));
    }

    private static void open(Bundle bundle) {
        FrameworkContext.getInstance().getEnvironment().startFragment(GAME_PAGE, bundle);
    }
}
