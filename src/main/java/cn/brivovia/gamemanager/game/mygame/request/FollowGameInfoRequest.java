/*
 * Sends the followed game ids to the server and turns the answer into a Bundle for the follows
 * page. execute builds the JSON body from gameIds and withFollowList, and the base class sends it
 * and hands the reply to parseResult. parseResult fills the Bundle and then writes the raw data
 * object into the key_value store, so the stored copy is replaced by each successfully parsed
 * answer.
 */
package cn.brivovia.gamemanager.game.mygame.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueDao;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInterestGameInfo;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.JsonParser;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.storage.db.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The info of the followed games (type 50080): the games ("result_game_list"), what they offer
 * ("result_game_status") and, when asked for, the account's follow list as the server keeps it
 * ("result_interest_game"). The answer is also kept (key_value "follow_game_info_and_status"),
 * which the follows page shows before the next answer comes.
 */
public final class FollowGameInfoRequest extends NetRequest {

    /**
     * The key_value key of the stored answer; readers of the stored copy must use the same string.
     */
    static final String CACHE_KEY = "follow_game_info_and_status";

    private final List<Integer> gameIds;
    private final boolean withFollowList;

    public FollowGameInfoRequest(List<Integer> gameIds, boolean withFollowList) {
        super(NetRequestFactory.TYPE_GAME_INFO);
        this.gameIds = gameIds;
        this.withFollowList = withFollowList;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.getFollowGameInfo");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("gameIds", new JSONArray(gameIds));
            params.put("withFollowList", withFollowList);
        } catch (JSONException e) {
            // A failure while building the JSON body is reported as a ServerException carrying its
            // text.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        // A refused answer becomes a RequestException with the server's message and state code.
        // Nothing is parsed or stored.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        // A missing or non-object data is handled as an empty object. The lists are then whatever
        // JsonParser gives for no data, and "{}" is still stored, replacing the previous copy.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : new JSONObject();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("result_game_list", JsonParser.parseGameList(data));
        bundle.putParcelableArrayList("result_game_status", JsonParser.parseGameStatusList(data));
        JSONArray follows = data.optJSONArray("followList");
        if (follows != null) {
            UserInterestGameInfo interestGameInfo = new UserInterestGameInfo();
            for (int i = 0; i < follows.length(); i++) {
                JSONObject item = follows.optJSONObject(i);
                // Entries that are not objects are skipped. Missing fields take the opt defaults:
                // 0, an empty string, or 0L.
                if (item != null) {
                    InterestedGame game = new InterestedGame();
                    game.gameId = item.optInt("gameId");
                    game.gameName = item.optString("gameName");
                    game.packageName = item.optString("packageName");
                    game.logourl = item.optString("logoUrl");
                    game.createTime = item.optLong("createTime");
                    interestGameInfo.userInterestGames.add(game);
                }
            }
            // Put only when followList is present, so the key's absence tells the caller that the
            // answer carried no follow list.
            bundle.putParcelable("result_interest_game", interestGameInfo);
        }
        // Written before parseResult returns, so the Bundle is handed on only after the store
        // write has finished.
        keep(data.toString());
        return bundle;
    }

    private static void keep(String data) {
        KeyValueDao dao = DbHelper.getDao(KeyValueDao.class);
        KeyValueInfo info = new KeyValueInfo();
        info.key = CACHE_KEY;
        info.value = data;
        // An existing row is overwritten; only when no row had the key is a new one added. ext is
        // written as null either way.
        if (dao.update(info) == 0) {
            dao.insert(info);
        }
    }
}
