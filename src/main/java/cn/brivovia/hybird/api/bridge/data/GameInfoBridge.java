/*
 * Turns the given games into a JSON array of gameId and pkgName objects and sends it as one report
 * request. The array travels as its JSON text in the single "gameList" parameter. The request is
 * never retried, and both callbacks only log the outcome.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.base.GameInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reports the games whose download has just started to the server
 * (client.game.reportDownload {"gameList": "[{"gameId", "pkgName"}]"}).
 */
public final class GameInfoBridge {

    /** Request type of the report. */
    public static final int REQUEST_TYPE = 50090;

    private GameInfoBridge() {
    }

    public static void notifyGameInfos(List<GameInfo> gameInfos) {
        // A null or empty list sends nothing.
        if (gameInfos == null || gameInfos.isEmpty()) {
            return;
        }
        JSONArray games = new JSONArray();
        try {
            for (GameInfo info : gameInfos) {
                JSONObject game = new JSONObject();
                game.put("gameId", info.gameId);
                // A null package name is sent as the empty string, so every entry carries both
                // fields.
                game.put("pkgName", info.pkgName == null ? "" : info.pkgName);
                games.put(game);
            }
        } catch (JSONException e) {
            // If any entry fails to serialize, the whole report is dropped rather than sent with
            // the remaining entries.
            StatLogger.error(e);
            return;
        }
        Request request = new Request(REQUEST_TYPE);
        request.setRequestPath("/api/client.game.reportDownload");
        // The array goes as one string parameter, not as nested JSON.
        request.put("gameList", games.toString());
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // The answer's "count" is only logged; Bundle.getInt gives 0 when it is absent.
                StatLogger.debug("game info reported: %d", bundle.getInt("count"));
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                StatLogger.warn("game info report failed: %d %s", errorCode, message);
            }
        });
    }
}
