/*
 * A singleton facade over InstalledGamesManager's package-name map and the system PackageManager.
 * Lookups try the map of known games first and then fall back to the system. A package the map
 * lacks therefore still yields an InstalledGameInfo carrying only package facts, with gameId 0 and
 * no server fields. The list methods copy the map's values, so callers can change their lists
 * without touching the map.
 */
package cn.brivovia.gamemanager.game.packagemanager.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.env.AppEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages' view of the games installed on the device, as InstalledGamesManager keeps them (in
 * this process), and of single packages, as the system knows them.
 */
public final class InstalledGameHelper {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final InstalledGameHelper INSTANCE = new InstalledGameHelper();

    private InstalledGameHelper() {
    }

    public static InstalledGameHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The installed package as the game it is known as, or as the system describes it when it is
     * not known as a game; null when the package is not installed.
     */
    public InstalledGameInfo getInstalledGameInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        InstalledGameInfo game = InstalledGamesManager.getInstance().getInstalledGameListMap().get(packageName);
        if (game != null) {
            return game;
        }
        // The fallback for packages that are installed but not in the map. The result is built
        // fresh on every call and is never stored in the map.
        PackageInfo info = packageInfo(packageName);
        if (info == null) {
            return null;
        }
        game = new InstalledGameInfo();
        game.load(info);
        return game;
    }

    /** The installed games, or null while they have not been loaded. */
    public List<InstalledGameInfo> getLoadedGames() {
        InstalledGamesManager manager = InstalledGamesManager.getInstance();
        // The loaded flag separates "not loaded yet", which returns null, from "loaded with no
        // games", which returns an empty list.
        return manager.isLoaded() ? new ArrayList<InstalledGameInfo>(manager.getInstalledGameListMap().values()) : null;
    }

    /** A list of its own of the installed games; empty while they have not been loaded. */
    public List<InstalledGameInfo> getInstalledGameList() {
        return new ArrayList<InstalledGameInfo>(InstalledGamesManager.getInstance().getInstalledGameListMap().values());
    }

    /** Whether the package is installed on the device. */
    public boolean isInstalled(String packageName) {
        // Asks the system directly, so this is true for any installed package, game or not.
        return packageName != null && packageInfo(packageName) != null;
    }

    /** Whether the package is one of the installed games. */
    public boolean isInstalledGame(String packageName) {
        // Unlike isInstalled, this reads only the manager's map, so an installed package the map
        // lacks gives false.
        return packageName != null && InstalledGamesManager.getInstance().getInstalledGameListMap().containsKey(packageName);
    }

    private static PackageInfo packageInfo(String packageName) {
        Context context = AppEnv.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes null instead of an exception, and every caller here treats
            // null as not installed.
            return null;
        }
    }
}
