/*
 * Serves installed-game requests that arrive over IPC, switching on the integer "cmd" in the
 * request bundle and calling InstalledGamesManager. Commands 0 and 1 start a load, 1 also checking
 * for updates, and 2 only checks updates; these return the request bundle unchanged. Commands 3 to
 * 5 clear the bundle and reuse it to carry the answer back. Command 6 starts a package request
 * whose answer arrives later through the IpcCallContext callback, while the call itself returns at
 * once.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcBusinessHandler;
import cn.brivovia.framework.ipc.IpcCallContext;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.mygame.model.IInstalledGameRequestPkgListener;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class GameInfoExecutor implements IpcBusinessHandler {
    public static final int CHECK_GAME_ID = 0;
    public static final int CHECK_GAME_UPDATE = 2;
    public static final int CHECK_GAME_UPDATE_AND_INFO = 1;
    public static final int GET_INSTALLED_GAME_MAP = 3;
    public static final int GET_NEW_INSTALL_APK_INFO = 5;
    public static final int REMOVE_INSTALLED_GAME_BY_PKG_NAME = 4;
    public static final int START_GET_INSTALL_REQUEST = 6;
    private static final String TAG = GameInfoExecutor.class.getSimpleName();
    private Context mContext = BrivoViaClientApplication.getInstance();

    public IpcBusinessHandler getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, final IpcCallContext callback) {
        // Bundle.getInt returns 0 for a missing key, so a request with no cmd runs CHECK_GAME_ID;
        // an unknown value such as 7 matches no case and returns the request unchanged.
        switch (bundle.getInt("cmd")) {
            case CHECK_GAME_ID:
                InstalledGamesManager.getInstance().handleAlarmEvent(InstalledGamesManager.EVENT_LOAD);
                break;
            case CHECK_GAME_UPDATE_AND_INFO:
                InstalledGamesManager.getInstance().handleAlarmEvent(InstalledGamesManager.EVENT_LOAD_AND_CHECK_UPDATE);
                break;
            case CHECK_GAME_UPDATE /* 2 */:
                InstalledGamesManager.getInstance().checkAppUpdate();
                break;
            case GET_INSTALLED_GAME_MAP /* 3 */:
                // The manager's map is sent as a Serializable, which ConcurrentHashMap is.
                ConcurrentHashMap<String, InstalledGameInfo> installedGameListMap = InstalledGamesManager.getInstance().getInstalledGameListMap();
                // Clearing before putting the answer keeps request keys such as cmd and pkg_name
                // out of the reply.
                bundle.clear();
                bundle.putSerializable("installed_game_map", installedGameListMap);
                break;
            case REMOVE_INSTALLED_GAME_BY_PKG_NAME /* 4 */:
                // pkg_name must be read before clear() below, which would drop it.
                InstalledGameInfo removeInstalledGameByPackageName = InstalledGamesManager.getInstance().removeInstalledGameByPackageName(bundle.getString("pkg_name"));
                bundle.clear();
                bundle.putParcelable("game_info", removeInstalledGameByPackageName);
                break;
            case GET_NEW_INSTALL_APK_INFO /* 5 */:
                InstalledGameInfo newInstallApkInfo = InstalledGamesManager.getInstance().getNewInstallApkInfo(bundle.getString("pkg_name"));
                bundle.clear();
                bundle.putParcelable("game_info", newInstallApkInfo);
                break;
            case START_GET_INSTALL_REQUEST /* 6 */:
                // The answer arrives after this method has returned, so it goes in a fresh Bundle
                // through the callback, and the bundle returned below still holds the original
                // request.
                InstalledGamesManager.getInstance().startRequestPkg(new IInstalledGameRequestPkgListener() {
                    @Override
                    public void onComplete(ArrayList<String> pkgNames) {
                        Bundle result = new Bundle();
                        result.putSerializable("notInCPSPkgNames", pkgNames);
                        callback.onCallback(result);
                    }
                });
                break;
        }
        return bundle;
    }
}
