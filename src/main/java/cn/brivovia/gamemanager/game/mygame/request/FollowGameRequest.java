/*
 * Carries one follow or unfollow action. The follow flag picks the API path, execute sends only
 * the game id as the body, and parseResult returns the acted-on game id and its forum board id.
 * Both directions share the same body and answer format.
 */
package cn.brivovia.gamemanager.game.mygame.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows a game for the signed-in account, or stops following it. The answer's "gameId" and
 * "fid" (the game's forum board) come back under the same keys; a refused follow reaches the
 * callback's onRequestError with the server's state code.
 */
public final class FollowGameRequest extends NetRequest {

    private final int gameId;
    private final boolean follow;

    public FollowGameRequest(int gameId, boolean follow) {
        this.gameId = gameId;
        this.follow = follow;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath(follow ? "/api/user.follow.followGame" : "/api/user.follow.cancelFollowGame");
        // Both caches are turned off, so each action reaches the server and no earlier answer is
        // replayed.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", gameId);
        } catch (JSONException e) {
            // A failure while building the JSON body is reported as a ServerException carrying its
            // text.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException, ServerException {
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : new JSONObject();
        // When the answer lacks gameId, the requested id is used, so the Bundle always holds the
        // game that was acted on.
        bundle.putInt("gameId", data.optInt("gameId", gameId));
        // A missing fid reads as 0.
        bundle.putInt("fid", data.optInt("fid"));
        return bundle;
    }
}
