/*
 * Loads one page of a rank's games and marks each with its local download state. execute sends the
 * rank type, tag and category with the page and size. parseResult wraps the parsed games, merges
 * the download records into the wrappers through DownloadHelper.mergeRecords, and returns them
 * with the paging info.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a rank's games, the rank named by its tag (e.g. "hot"), optionally of one category
 * (0: all). The callback gets the games, with their download state, under "result_list" and the
 * page under "result_page".
 */
public final class RankListRequest extends NetRequest {

    private final String rankType;
    private final String rankTag;
    /**
     * Category filter; 0 asks for all categories.
     */
    private final int cateId;
    private final int page;
    private final int size;

    public RankListRequest(String rankType, String rankTag, int cateId, int page, int size) {
        this.rankType = rankType;
        this.rankTag = rankTag;
        this.cateId = cateId;
        this.page = page;
        this.size = size;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/game.rank.getListByTag");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("rankType", rankType);
            params.put("rankTag", rankTag);
            // cateId is always sent, including when it is 0.
            params.put("cateId", cateId);
        } catch (JSONException e) {
            // Rethrown as a ServerException, one of the two checked types execute may throw.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params, page, size);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            // A failed result code becomes a NetworkException with the server's message and code,
            // and no games are parsed.
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        // Data that is not an object, or a missing "list", passes null to Game.parse.
        JSONArray list = data == null ? null : data.optJSONArray("list");
        ArrayList<DownLoadItemDataWrapper> wrappers = DownLoadItemDataWrapper.wrapper(Game.parse(list));
        // Runs before the Bundle is built, so the wrappers handed to the callback have already
        // been through the merge.
        DownloadHelper.mergeRecords(wrappers);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("result_list", wrappers);
        // The paging info comes from the Result itself, not from data.
        bundle.putParcelable("result_page", PageInfo.parse(result.getPage()));
        return bundle;
    }
}
