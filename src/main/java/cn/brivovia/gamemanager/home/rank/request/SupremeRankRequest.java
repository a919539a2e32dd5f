/*
 * Network request for one page of the supreme rank list by rank type. configRequest sets the path
 * and caching per type and page, and execute sends the type and game-type flags with page and
 * size. parseResult returns parsed games under "bundle_data", then fetches their reserve status
 * synchronously when that is enabled.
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

public final class SupremeRankRequest extends NetRequest {

    private int pageSize;
    private boolean reserveAfterLoad = false;

    private int rankType;
    private boolean isSingle;
    private boolean isNetGame;
    private int page;


    private SupremeRankRequest(int rankType, boolean isSingle, boolean isNetGame, int page, int size) {
        this.rankType = rankType;
        this.isSingle = isSingle;
        this.isNetGame = isNetGame;
        this.page = page;
        this.pageSize = size;

        StatLogger.debug("rank param:order:" + rankType + ",isSingle:" + isSingle + ",isNetGame:" + isNetGame + ",page:" + page);
    }

    /**
     * Delegates to the private constructor, then turns on the reserve status lookup that
     * parseResult runs.
     */
    public SupremeRankRequest(int rankType, boolean isSingle, boolean isNetGame, int page, int size, boolean reserveAfterLoad) {
        this(rankType, false, false, page, 20);
        this.reserveAfterLoad = true;
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkException {
        Bundle data = new Bundle();
        // Throws NetworkException on a failed check, so no bundle is returned for a bad result.
        if (!result.checkResult()) {
            throw new NetworkException("rank request data wrong");
        }
        JSONArray array = ((JSONObject) result.getData()).optJSONArray("list");
        // A missing list or a non-array value gives length 0 and an empty list.
        int length = array == null ? 0 : array.length();
        ArrayList<Game> list = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            Game game = Game.parse(array.optJSONObject(i));
            if (game != null) {
                list.add(game);
            }
        }
        data.putParcelableArrayList("bundle_data", list);
        // Called on the final parsed list, after unparseable entries are dropped and before the
        // bundle is returned.
        if (reserveAfterLoad) {
            GameReserveController.fetchReserveStatusSync(list);
        }
        return data;
    }

    @Override
    protected final void configRequest(Request r) {
        r.setRequestPath("/api/game.rank.supremeList");
        r.setMemoryCacheEnabled(true);
        r.setDataCacheEnabled(true);
        r.setCacheTime(5 * 60);
        // Example: rank type 5 and page 2 give the key "52".
        r.setCacheKey(String.valueOf(rankType) + String.valueOf(page));
        // The nanosecond-clock value makes this parameter differ on each request.
        r.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws RequestException, NetworkException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("rankTypeId", rankType);
            params.put("issingle", isSingle);
            params.put("isnetgame", isNetGame);
        } catch (JSONException e) {
        }
        return sendRequest(context, request, 1,
                params, page, pageSize);
    }
}
