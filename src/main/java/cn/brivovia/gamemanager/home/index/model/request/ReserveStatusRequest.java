/*
 * Fetches the signed-in user's reservation status for a list of game ids and returns it as a
 * Bundle. configRequest sets the path, and execute wraps the ids in a JSON body and hands it to
 * the inherited sendRequest. parseResult turns a Result into the Bundle: a failed result becomes a
 * NetworkException, and a successful one becomes a list of GameReserveStatus, one for each object
 * in data.list.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's reservation status of some games. The callback gets the statuses
 * (GameReserveStatus) under "key_bundle_result".
 */
public final class ReserveStatusRequest extends NetRequest {

    /**
     * May be null; execute then sends an empty id array instead of failing.
     */
    private final List<Integer> gameIds;

    public ReserveStatusRequest(List<Integer> gameIds) {
        this.gameIds = gameIds;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/user.reserve.getReserveStatus");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            // A null list and an empty list both send {"gameIds":[]}; [3, 7] sends
            // {"gameIds":[3,7]}.
            params.put("gameIds", new JSONArray(gameIds == null ? new ArrayList<Integer>() : gameIds));
        } catch (JSONException e) {
            // A JSON building failure reaches the caller as a ServerException carrying the
            // exception's text, so the request is never sent.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        // A failed result throws before any parsing, so the callback never gets a partial bundle.
        if (!result.checkResult()) {
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        ArrayList<GameReserveStatus> statuses = new ArrayList<>();
        // If data is missing or is not an object (for example an array), the result is an empty
        // list rather than an error.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries that are not objects are skipped, so
                // {"list":[{"gameId":5,"status":2},"x"]} gives one status with gameId 5 and status
                // 2.
                if (item != null) {
                    GameReserveStatus status = new GameReserveStatus();
                    // optInt gives 0 for a missing or non-numeric field, so a malformed entry
                    // still adds a status with gameId 0 or status 0.
                    status.gameId = item.optInt("gameId");
                    status.status = item.optInt("status");
                    statuses.add(status);
                }
            }
        }
        Bundle bundle = new Bundle();
        // The key is always present on success, possibly with an empty list, so readers need not
        // check for its absence.
        bundle.putParcelableArrayList("key_bundle_result", statuses);
        return bundle;
    }
}
