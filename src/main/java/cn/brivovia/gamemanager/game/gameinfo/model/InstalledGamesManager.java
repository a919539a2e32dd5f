/*
 * Keeps a map of the installed user packages that the server names as games, plus the latest
 * version the server reported for each. load lists the packages and asks the server about all of
 * them at once. On the answer it drops the entries no longer found, stores the rest, marks the
 * games loaded and notifies; with the update flag, it then runs checkAppUpdate. parse is the only
 * method that fills latestVersions, so checkAppUpdate finds upgrades only after a load or after
 * getNewInstallApkInfo.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.game.mygame.model.IInstalledGameRequestPkgListener;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.operation.PlainRequestOperation;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The games installed on the device (the download service's side): the installed packages, of
 * which the server names the games ("/api/game.basic.data.listByPkgNames", with each game's
 * latest version). Loaded on the alarm events 1001 (load) and 1007 (load and look for upgrades),
 * and kept up to date as packages come and go. The pages learn of it through the notifications
 * "base_biz_installed_games_loaded" and "base_biz_games_info_for_installed_games_loaded" (or
 * "base_biz_game_id_for_installed_games_loaded_failed") and "base_biz_has_upgrade_app_list"
 * ("upgrade_app_list": the installed games a newer version of which is out).
 */
public final class InstalledGamesManager {

    public static final int EVENT_LOAD = 1001;
    public static final int EVENT_LOAD_AND_CHECK_UPDATE = 1007;

    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile InstalledGamesManager instance;

    /**
     * Installed games by package name. Request callbacks write this map while others read it
     * through getInstalledGameListMap, which hands out this live map, not a copy.
     */
    private final ConcurrentHashMap<String, InstalledGameInfo> games = new ConcurrentHashMap<String, InstalledGameInfo>();
    /** The latest version of each installed game, as the server last said. */
    private final Map<String, Integer> latestVersions = new ConcurrentHashMap<String, Integer>();
    /** Whether the installed games were loaded once. */
    private volatile boolean loaded;

    private InstalledGamesManager() {
    }

    public static InstalledGamesManager getInstance() {
        if (instance == null) {
            synchronized (InstalledGamesManager.class) {
                if (instance == null) {
                    instance = new InstalledGamesManager();
                }
            }
        }
        return instance;
    }

    public void handleAlarmEvent(int type) {
        // Other event types are ignored.
        if (type == EVENT_LOAD || type == EVENT_LOAD_AND_CHECK_UPDATE) {
            load(type == EVENT_LOAD_AND_CHECK_UPDATE);
        }
    }

    /** Whether the installed games were loaded once. */
    public boolean isLoaded() {
        return loaded;
    }

    /** The installed games by package name. */
    public ConcurrentHashMap<String, InstalledGameInfo> getInstalledGameListMap() {
        return games;
    }

    /** Forgets the package's game; the game, or null when the package was none. */
    public InstalledGameInfo removeInstalledGameByPackageName(String packageName) {
        if (packageName == null) {
            return null;
        }
        // Both maps are keyed by package name and lose the entry together.
        latestVersions.remove(packageName);
        return games.remove(packageName);
    }

    /**
     * The game of a package just installed, named by the server (asked on the calling thread,
     * which must not be the main one); null when the package is no game or the server cannot be
     * asked. The game is kept.
     */
    public InstalledGameInfo getNewInstallApkInfo(String packageName) {
        Context context = AppEnv.getInstance().getContext();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives null, and the server is not asked.
            return null;
        }
        // The one-entry map lets the shared buildRequest and parse serve a single package.
        Map<String, PackageInfo> packages = new HashMap<String, PackageInfo>();
        packages.put(packageName, info);
        try {
            Request request = buildRequest(packages.keySet());
            Bundle bundle = new PlainRequestOperation().execute(NetRequestManager.getContext(), request);
            List<InstalledGameInfo> found = parse(bundle, packages);
            // An empty list means the server did not name this package as a game. When it did,
            // parse has already stored its latest version.
            if (found.isEmpty()) {
                return null;
            }
            games.put(packageName, found.get(0));
            return found.get(0);
        } catch (Exception e) {
            StatLogger.warn(e);
            return null;
        }
    }

    /** Tells the pages which installed games a newer version is out of. */
    public void checkAppUpdate() {
        ArrayList<InstalledGameInfo> upgrades = new ArrayList<InstalledGameInfo>();
        for (InstalledGameInfo game : games.values()) {
            Integer latest = latestVersions.get(game.packageName);
            // A package the server gave no version for is skipped. An installed versionCode of 40
            // with a latest of 42 counts as an upgrade; 42 with 42 does not.
            if (latest != null && latest > game.versionCode) {
                upgrades.add(game);
            }
        }
        // No notification is sent when nothing needs an upgrade.
        if (!upgrades.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("upgrade_app_list", upgrades);
            IPCNotificationTransfer.sendNotification("base_biz_has_upgrade_app_list", bundle);
        }
    }

    /**
     * Asks the server which installed packages are games it knows, and tells the listener the
     * names of the others; on an error the listener is not told.
     */
    public void startRequestPkg(final IInstalledGameRequestPkgListener listener) {
        final Map<String, PackageInfo> packages = installedPackages();
        // With no user packages, the listener hears at once with an empty list, and no request is
        // sent.
        if (packages.isEmpty()) {
            listener.onComplete(new ArrayList<String>());
            return;
        }
        NetRequestManager.getInstance().sendRequest(buildRequest(packages.keySet()), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // Starts from every package sent and removes each one the server named, leaving
                // the non-games: send a, b and c, get back b, and the listener receives a and c.
                ArrayList<String> others = new ArrayList<String>(packages.keySet());
                for (InstalledGameInfo game : parse(bundle, packages)) {
                    others.remove(game.packageName);
                }
                listener.onComplete(others);
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String msg) {
                StatLogger.warn("Pkg#package check failed: %d %s", errorCode, msg);
            }
        });
    }

    private void load(final boolean checkUpdate) {
        final Map<String, PackageInfo> packages = installedPackages();
        // With no packages, the map is emptied and both loaded notifications go out without a
        // request.
        if (packages.isEmpty()) {
            games.clear();
            loaded = true;
            IPCNotificationTransfer.sendNotification("base_biz_installed_games_loaded");
            IPCNotificationTransfer.sendNotification("base_biz_games_info_for_installed_games_loaded");
            return;
        }
        NetRequestManager.getInstance().sendRequest(buildRequest(packages.keySet()), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                Map<String, InstalledGameInfo> found = new HashMap<String, InstalledGameInfo>();
                for (InstalledGameInfo game : parse(bundle, packages)) {
                    found.put(game.packageName, game);
                }
                // retainAll on the key set drops games whose packages were uninstalled or are no
                // longer named; putAll then replaces the kept entries with fresh ones and adds the
                // new ones.
                games.keySet().retainAll(found.keySet());
                games.putAll(found);
                // loaded is set before the notifications, so listeners that call isLoaded see
                // true.
                loaded = true;
                IPCNotificationTransfer.sendNotification("base_biz_installed_games_loaded");
                IPCNotificationTransfer.sendNotification("base_biz_games_info_for_installed_games_loaded");
                // The upgrade check runs after the map is updated, since it reads games and the
                // versions parse has just stored.
                if (checkUpdate) {
                    checkAppUpdate();
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String msg) {
                // On an error, games and loaded keep their previous values; only the failure
                // notification goes out.
                IPCNotificationTransfer.sendNotification("base_biz_game_id_for_installed_games_loaded_failed");
            }
        });
    }

    /** The packages the user installed (not those of the system). */
    private static Map<String, PackageInfo> installedPackages() {
        Context context = AppEnv.getInstance().getContext();
        Map<String, PackageInfo> packages = new HashMap<String, PackageInfo>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // A null applicationInfo counts as not a system app, so that package is kept.
            boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // The app's own package is left out even when it is not a system app.
            if (!system && !context.getPackageName().equals(info.packageName)) {
                packages.put(info.packageName, info);
            }
        }
        return packages;
    }

    private static Request buildRequest(Iterable<String> packageNames) {
        Request request = new Request();
        request.setRequestPath("/api/game.basic.data.listByPkgNames");
        // All names go as one comma-joined parameter, such as "a.b,c.d".
        request.put("pkgNames", TextUtils.join(",", packageNames));
        return request;
    }

    /** The games among the packages, from the server's answer ("list" of games). */
    private List<InstalledGameInfo> parse(Bundle bundle, Map<String, PackageInfo> packages) {
        List<InstalledGameInfo> found = new ArrayList<InstalledGameInfo>();
        String data = bundle == null ? null : bundle.getString("data");
        // A null bundle or no data string gives an empty list.
        if (data == null) {
            return found;
        }
        try {
            JSONArray list = new JSONObject(data).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                PackageInfo info = packages.get(item.optString("packageName"));
                // Names in the answer that were not among the packages sent are skipped.
                if (info == null) {
                    continue;
                }
                InstalledGameInfo game = new InstalledGameInfo();
                game.load(info);
                game.gameId = item.optInt("gameId");
                game.gameName = item.optString("gameName");
                // A missing iconUrl stays null rather than becoming an empty string.
                game.iconUrl = item.optString("iconUrl", null);
                // A missing versionCode is stored as 0.
                latestVersions.put(info.packageName, item.optInt("versionCode"));
                found.add(game);
            }
        } catch (JSONException e) {
            StatLogger.warn(e);
        }
        return found;
    }
}
