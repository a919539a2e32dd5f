/*
 * Network request for one page of the game rank list. configRequest sets the path and caching, and
 * execute builds the order and game-type filters and sends them with page and size. parseResult
 * then turns the response list into parsed games under "bundle_data".
 */
package cn.brivovia.gamemanager.home.rank.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankListRequest extends NetRequest {

    private int pageSize;
    private boolean reserveAfterLoad = false;

    private int orderId = 11;
    private boolean isSingle = false;
    private boolean isNetGame = false;
    private int page;


    public RankListRequest(int orderId, boolean isSingle, boolean isNetGame, int page, int size) {
        // 只使用页号，其余参数固定
        this.page = page;
        this.pageSize = 20;

        StatLogger.debug("rank param:order:11,isSingle:false,isNetGame:false,page:" + page);
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkException {
        Bundle data = new Bundle();
        // A failed result check throws instead of returning an empty bundle, so callers see an
        // error rather than no data.
        if (!result.checkResult()) {
            throw new NetworkException("rank request data wrong");
        }
        JSONArray array = ((JSONObject) result.getData()).optJSONArray("list");
        // A missing or non-array list gives length 0, and the bundle then holds an empty but
        // present list.
        int length = array == null ? 0 : array.length();
        ArrayList<Game> list = new ArrayList<Game>();

        for (int i = 0; i < length; i++) {
            Game gameDescription = Game.parse(array.optJSONObject(i));
            // Entries that Game.parse cannot turn into a game are dropped, so the result may be
            // shorter than the JSON array.
            if (gameDescription != null) {
                list.add(gameDescription);
            }
        }
        data.putParcelableArrayList("bundle_data", list);
        if (reserveAfterLoad) {
            GameReserveController.fetchReserveStatusSync(list);
        }
        return data;
    }

    @Override
    protected final void configRequest(Request r) {
        r.setRequestPath("/api/game.rank.list");
        r.setMemoryCacheEnabled(true);
        r.setDataCacheEnabled(true);
        r.setCacheTime(5 * 60);
        // The key joins order id and page as text; for example, order 11 and page 3 give "113".
        r.setCacheKey(String.valueOf(orderId) + String.valueOf(page));
        // Adds a parameter whose value differs on every call, taken from the nanosecond clock.
        r.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws RequestException, NetworkException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("orderid", orderId);
            params.put("issingle", isSingle);
            params.put("isnetgame", isNetGame);
        } catch (JSONException e) {
        }
        return sendRequest(context, request, 1,
                params, page, pageSize);
    }
}
