/*
 * Turns a server Result for a game list into the Bundle handed back to the new-game pages. parse
 * is static and is the only entry point, so the class is never instantiated.
 */
package cn.brivovia.gamemanager.game.newgame.task;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a page of games ({"list": [game]} with the answer's page) into the Bundle the new-game
 * pages get: the games under "game_list", the page under "page_info".
 */
final class GameListResult {

    private GameListResult() {
    }

    static Bundle parse(Result result) throws RequestException {
        // A failed result becomes a RequestException carrying the server's message and code, so
        // callers never get a half-filled Bundle.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        // Data that is not a JSON object is treated like no data, and Game.parse then receives
        // null for the list.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        ArrayList<Game> games = Game.parse(data == null ? null : data.optJSONArray("list"));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("game_list", games);
        bundle.putParcelable("page_info", PageInfo.parse(result.getPage()));
        return bundle;
    }
}
