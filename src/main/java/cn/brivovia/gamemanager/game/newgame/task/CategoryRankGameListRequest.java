/*
 * Network request for one page of a category rank. Every constructor argument except page and size
 * becomes a JSON param, and page and size go to sendRequest alongside them. The answer is parsed
 * by GameListResult.parse, like the other game list requests.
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
 * One page of a category rank ("xyrb" the hot new games, "xyqdb" the most awaited ones) of a
 * rank type ("qb": all games) in a game category (0: all). With withReserve the games come with
 * their reservation (count and the account's status). The callback gets the games under
 * "game_list" and the page under "page_info".
 */
public final class CategoryRankGameListRequest extends NetRequest {

    private final String rankType;
    private final String category;
    private final int cateId;
    private final int page;
    private final int size;
    /**
     * Sent as a JSON boolean, so the server sees true or false rather than 1 or 0.
     */
    private final boolean withReserve;

    public CategoryRankGameListRequest(String rankType, String category, int cateId, int page, int size, boolean withReserve) {
        this.rankType = rankType;
        this.category = category;
        this.cateId = cateId;
        this.page = page;
        this.size = size;
        this.withReserve = withReserve;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/game.categoryRank.getGameList");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            // rankType and category are strings and may be null. JSONObject.put with a null value
            // removes the key, so a null field is simply not sent.
            params.put("rankType", rankType);
            params.put("category", category);
            params.put("cateId", cateId);
            params.put("withReserve", withReserve);
        } catch (JSONException e) {
            // Build failures come back as a ServerException carrying the JSONException text.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params, page, size);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        return GameListResult.parse(result);
    }
}
