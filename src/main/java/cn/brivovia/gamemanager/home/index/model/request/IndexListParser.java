/*
 * Requests recommended game columns for one slot and reads them back. The caller supplies the
 * slot, the paging and column choice in a RecommendPage and, optionally, a RecommendContext
 * describing the current screen and the user's installed and subscribed games. execute turns these
 * into JSON parameters, parseResult turns the answer's "list" into RecommendColumn objects, and
 * parseGameList flattens such an answer into one game list.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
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
 * Columns of recommended games for a recommendation slot (e.g. "9smart_you_may_also_like"),
 * given where they are shown. The callback gets the columns (RecommendColumn) under "result".
 */
public final class IndexListParser extends NetRequest {

    private final RecommendPage page;
    private final String slotId;
    /**
     * May be null; the "context" parameter is then left out.
     */
    private final RecommendContext context;

    public IndexListParser(RecommendPage page, String slotId, RecommendContext context) {
        this.page = page;
        this.slotId = slotId;
        this.context = context;
    }

    /**
     * The games of all columns of an answer, in order; empty when it has none.
     */
    public static ArrayList<Game> parseGameList(Bundle bundle) {
        ArrayList<Game> games = new ArrayList<>();
        // A null Bundle or a missing "result" gives an empty list, and columns with a null game
        // list are skipped, so the games keep column order.
        List<RecommendColumn> columns = bundle == null ? null : bundle.<RecommendColumn>getParcelableArrayList("result");
        if (columns != null) {
            for (RecommendColumn column : columns) {
                if (column.getGameList() != null) {
                    games.addAll(column.getGameList());
                }
            }
        }
        return games;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/recommend.column.getList");
    }

    @Override
    public Bundle execute(Context ctx, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("slotId", slotId);
            // A null or empty columnId is left out rather than sent as an empty string.
            if (page.columnId != null && page.columnId.length() > 0) {
                params.put("columnId", page.columnId);
            }
            params.put("gameSize", page.gameSize);
            if (context != null) {
                JSONObject where = new JSONObject();
                where.put("currentPage", context.currentPage);
                where.put("fromPage", context.fromPage);
                where.put("game", context.game);
                where.put("downloadState", context.downloadState);
                where.put("installedGames", toArray(context.installedGames));
                where.put("subscribedGames", toArray(context.subscribedGames));
                params.put("context", where);
            }
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
        // Math.max keeps the page at least 1: a columnPage of 0 or -1 is sent as 1, and a
        // columnPage of 3 is sent as 3. columnSize passes through unchanged.
        return sendRequest(ctx, request, 1, params, Math.max(1, page.columnPage), page.columnSize);
    }

    /**
     * Copies the strings in order into a new JSONArray; null input gives an empty array.
     */
    private static JSONArray toArray(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array;
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        // A failed result code becomes a NetworkException, and nothing is parsed.
        if (!result.checkResult()) {
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        ArrayList<RecommendColumn> columns = new ArrayList<>();
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        // Data that is not an object, or a missing "list", leaves the column list empty; entries
        // that RecommendColumn.parse rejects are dropped.
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                RecommendColumn column = RecommendColumn.parse(list.optJSONObject(i));
                if (column != null) {
                    columns.add(column);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("result", columns);
        return bundle;
    }
}
