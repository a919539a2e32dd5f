/*
 * Network request for one page of an ad position's games. configRequest fixes the path, and
 * execute sends the position id as the JSON param type, with page and size. parseResult turns the
 * answer into the Bundle through GameListResult.parse.
 */
package cn.brivovia.gamemanager.game.newgame.task;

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
 * One page of the games an ad position recommends. The callback gets the games under
 * "game_list" and the page under "page_info".
 */
public final class AdGameListRequest extends NetRequest {

    /**
     * Sent under the key type, not positionId.
     */
    private final int positionId;
    private final int page;
    private final int size;

    public AdGameListRequest(int positionId, int page, int size) {
        this.positionId = positionId;
        this.page = page;
        this.size = size;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/op.ad.adm.getGameList");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("type", positionId);
        } catch (JSONException e) {
            // A JSONException while building the params surfaces as a ServerException with its
            // text, so callers handle a single failure type.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params, page, size);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        return GameListResult.parse(result);
    }
}
