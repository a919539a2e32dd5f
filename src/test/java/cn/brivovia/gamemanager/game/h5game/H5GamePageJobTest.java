/*
 * Launches an H5 game the way the my-games list would and waits for the game's web page. The
 * account is signed in by message, and a hand-built InstalledGameInfo points at a page on the test
 * backend. H5GameLauncher.launch then opens the player fragment. The test checks the URL the
 * player loaded and the cookie it stored with the account's sid.
 */
package cn.brivovia.gamemanager.game.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.CookieManager;

import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.modules.account.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 game player from the app's start, as the my-games list opens one of the user's H5
 * games: with an account signed in, the page stores the account's ticket as a cookie and then
 * loads the game.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GamePageJobTest {

    @Test
    public void signedInPlayerStoresTheTicketAndLoadsTheGame() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            // The sign-in must come before the launch, since the ticket cookie is written from the
            // signed-in account.
            FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
            InstalledGameInfo game = new InstalledGameInfo();
            game.gameId = 107;
            game.gameName = "Pixel Chef";
            game.isH5Game = true;
            game.serverUrl = host.backend.getUrl() + "/h5/pixelchef/index.html";
            H5GameLauncher.launch(game, false);

            String loaded = null;
            // Polls for up to 30 seconds of wall-clock time; the player's web view wrapper exists
            // only once the fragment has been created, so both are checked before the loaded URL
            // is read.
            long end = System.currentTimeMillis() + 30000;
            while (loaded == null && System.currentTimeMillis() < end) {
                host.run(250);
                if (host.topFragment() instanceof H5GameWebViewFragment
                        && ((H5GameWebViewFragment) host.topFragment()).webViewWrapper != null) {
                    loaded = shadowOf(((H5GameWebViewFragment) host.topFragment()).webViewWrapper).getLastLoadedUrl();
                }
            }
            assertEquals(game.serverUrl, loaded);
            // The cookie is read back for the portal domain and must carry app_st set to the
            // current sid.
            String cookies = CookieManager.getInstance().getCookie(".gameportal.example");
            assertTrue(cookies, cookies != null && cookies.contains("app_st=" + AccountManager2.getSid()));
        } finally {
            host.stop();
        }
    }
}
