/*
 * Asks the server for the extra-content flags of a set of games and returns them as a list of
 * GameExtraInfo. execute sends the ids as a JSON array. parseResult checks the state, walks
 * data.list and parses each entry with GameExtraInfo.parse.
 */
package cn.brivovia.gamemanager.game.mygame.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the games offer beside the game (gifts, strategies, forum): the callback gets a
 * GameExtraInfo for each known game under "status".
 */
public final class GameExtraInfoRequest extends NetRequest {

    private final List<Integer> gameIds;

    public GameExtraInfoRequest(List<Integer> gameIds) {
        this.gameIds = gameIds;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.getExtraInfo");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("gameIds", new JSONArray(gameIds));
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            // A refused answer becomes a RequestException with the server's message and state
            // code.
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        ArrayList<GameExtraInfo> infos = new ArrayList<>();
        // Data that is not an object, or that has no list, yields an empty "status" list rather
        // than an error. Whenever the state check passes, the Bundle holds a non-null list.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // optJSONObject gives null for an entry that is not an object; parse then returns
                // null and the entry is skipped. The result can therefore be shorter than the
                // server's list.
                GameExtraInfo info = GameExtraInfo.parse(list.optJSONObject(i));
                if (info != null) {
                    infos.add(info);
                }
            }
        }
        Bundle bundle = new Bundle();
        // Entries follow the server's order, not the order of the requested gameIds; each entry
        // carries its own gameId for matching.
        bundle.putParcelableArrayList("status", infos);
        return bundle;
    }
}
