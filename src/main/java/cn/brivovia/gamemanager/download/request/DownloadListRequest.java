/*
 * Fetches the download list of the games the player follows and turns its "list" array into Game
 * objects. parseResult throws a RequestException with the server's message and code when the
 * result check fails. Otherwise the Bundle always holds "game_list", left empty when the data is
 * not a JSON object.
 */
package cn.brivovia.gamemanager.download.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The games the player follows, with their packages to download, as Games under "game_list".
 */
public final class DownloadListRequest extends NetRequest {

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/user.reserve.getDownloadList");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        return sendRequest(context, request, 1, new JSONObject(), 1, 100);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        // Starts empty so the key is present even when the data is not an object; what Game.parse
        // gives for a missing array is up to Game.
        ArrayList<Game> games = new ArrayList<Game>();
        if (result.getData() instanceof JSONObject) {
            games = Game.parse(((JSONObject) result.getData()).optJSONArray("list"));
        }
        bundle.putParcelableArrayList("game_list", games);
        return bundle;
    }
}
