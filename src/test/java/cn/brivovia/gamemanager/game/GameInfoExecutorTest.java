/*
 * Installs two packages in the shadow package manager, one the backend knows as a game and one it
 * does not, then drives GameInfoExecutor through IpcClient in an order where each step builds on
 * the last. Command 0 is sent with sendMessage and awaited through the registered notification,
 * since its result is announced rather than returned. Commands 3 and 4 use call and read the
 * returned Bundle. Command 6 is sent with an IpcCallContext whose onCallback stores the later
 * answer. Command 3 has to see what command 0 loaded and, later, what command 4 removed.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcCallContext;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The installed-game service of the my-games pages (J9), asked over IPC as the pages ask it:
 * command 0 loads the installed games the server names and tells the pages, command 3 hands them
 * over by package, command 4 forgets one, and command 6 answers later with the installed packages
 * that are no games of the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class GameInfoExecutorTest {

    private GameTestHarness harness;
    /**
     * Filled by the notification listener; the test waits for it to become non-empty as the sign
     * that command 0 has finished.
     */
    private final List<String> notified = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        // Both packages are installed before the first command, so loading sees both; only the
        // first is expected to come back as a game.
        install("com.example.kingdomlines", 400);
        install("com.example.notes", 3);
        harness.environment.registerNotification("base_biz_games_info_for_installed_games_loaded", new NotificationListener() {
            @Override
            public void onNotify(Event event) {
                notified.add(event.name);
            }
        });
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(harness.app.getPackageManager()).installPackage(info);
    }

    /**
     * Every command Bundle carries its number under the key cmd; callers add further arguments
     * such as pkg_name.
     */
    private static Bundle command(int cmd) {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", cmd);
        return bundle;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void installedGamesAreLoadedAndHandedOverByPackage() throws Exception {
        IpcClient.getInstance().sendMessage(GameInfoExecutor.class, null, command(0));
        GameTestHarness.idleUntil(() -> !notified.isEmpty());

        Map<String, InstalledGameInfo> games = (Map<String, InstalledGameInfo>) IpcClient.getInstance()
                .call(GameInfoExecutor.class, command(3)).getSerializable("installed_game_map");
        // Only one of the two installed packages is in the map; com.example.notes is left out here
        // and turns up in the answer to command 6.
        assertEquals(1, games.size());
        InstalledGameInfo game = games.get("com.example.kingdomlines");
        assertEquals(103, game.gameId);
        assertEquals("Kingdom Lines", game.gameName);

        Bundle remove = command(4);
        remove.putString("pkg_name", "com.example.kingdomlines");
        // Command 4 returns the removed entry, and a fresh command 3 right after shows that the
        // removal emptied the map.
        InstalledGameInfo removed = IpcClient.getInstance().call(GameInfoExecutor.class, remove).getParcelable("game_info");
        assertEquals(103, removed.gameId);
        assertTrue(((Map<String, InstalledGameInfo>) IpcClient.getInstance()
                .call(GameInfoExecutor.class, command(3)).getSerializable("installed_game_map")).isEmpty());

        // A one-slot array lets the anonymous callback hand its Bundle back to the test method.
        final Bundle[] others = new Bundle[1];
        IpcClient.getInstance().sendMessage(GameInfoExecutor.class, new IpcCallContext() {
            @Override
            public void onCallback(Bundle bundle) {
                others[0] = bundle;
            }
        }, command(6));
        // The answer to command 6 arrives after sendMessage has returned, so the test idles until
        // onCallback has stored a Bundle.
        GameTestHarness.idleUntil(() -> others[0] != null);
        ArrayList<String> names = (ArrayList<String>) others[0].getSerializable("notInCPSPkgNames");
        assertEquals(1, names.size());
        assertEquals("com.example.notes", names.get(0));
    }
}
