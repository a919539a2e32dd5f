/*
 * Registers for the upgrade-list notification, then starts the host with one installed package.
 * The host is run in rounds until the list arrives, at most 20 times. The test expects exactly one
 * entry, written as "package/gameId".
 */
package cn.brivovia.framework.adapter;

import static org.junit.Assert.assertEquals;

import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's first show ("first_show_home") has the installed games checked for upgrades:
 * an installed game older than the server's version is announced as one to upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstShowHomeTest {

    @Test
    public void anOutdatedInstalledGameIsAnnouncedAfterTheHomeShows() throws Exception {
        final List<String> upgrades = new ArrayList<String>();
        // Registered before the host starts, so an announcement made during the start is not
        // missed.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_has_upgrade_app_list", event -> {
            ArrayList<InstalledGameInfo> list = event.bundle.getParcelableArrayList("upgrade_app_list");
            for (InstalledGameInfo game : list) {
                upgrades.add(game.packageName + "/" + game.gameId);
            }
        });

        StartHost host = StartHost.startWithPackage("com.example.skyrunner", 200, 3000);
        try {
            // Stops waiting as soon as any entry arrives. If 20 rounds of 250 pass with nothing,
            // the assert below fails on an empty list.
            for (int i = 0; i < 20 && upgrades.isEmpty(); i++) {
                host.run(250);
            }
            // Comparing the whole list's text also catches duplicate or extra games.
            assertEquals("[com.example.skyrunner/101]", upgrades.toString());
        } finally {
            // Stopped in finally, so a failed assert does not leave the host running.
            host.stop();
        }
    }
}
