/*
 * Starts the app and taps the home feed's "New games" entrance, waiting for the new-game page. It
 * then goes back to the home page, taps "Open tests" and waits for the open-test page. waitForPage
 * does the waiting after each step.
 */
package cn.brivovia.gamemanager.game.newgame;

import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.game.newgame.fragment.NewGameHomeFragment;
import cn.brivovia.gamemanager.game.open.OpenServiceTestFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: the home feed's "New games" and "Open tests" entrances open the new-game
 * and open-test pages through the links the server gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameLinksJobTest {

    @Test
    public void homeEntrancesOpenTheNewGamePages() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            host.tap("New games");
            waitForPage(host, NewGameHomeFragment.class);
            // Back must return to HomeFragment before the second tap; otherwise the "Open tests"
            // text would be looked for on the wrong page.
            host.top().onBackPressed();
            waitForPage(host, HomeFragment.class);
            host.tap("Open tests");
            waitForPage(host, OpenServiceTestFragment.class);
        } finally {
            host.stop();
        }
    }

    private static void waitForPage(StartHost host, Class<?> page) throws Exception {
        // Waits at most 80 rounds of 250 ms (about 20 seconds). The assertion names the top
        // fragment when the page never arrives.
        for (int i = 0; i < 80 && !page.isInstance(host.topFragment()); i++) {
            host.run(250);
        }
        assertTrue(String.valueOf(host.topFragment()), page.isInstance(host.topFragment()));
    }
}
