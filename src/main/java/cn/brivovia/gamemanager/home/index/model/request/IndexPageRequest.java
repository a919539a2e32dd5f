/*
 * Loads one page of home feed panels. configRequest sets the path, records the page number on the
 * Request and passes the refresh flag to setForceRequestEnabled. execute sends any gift prompt
 * records with the page and size. parseResult hands the answer's panels and status to
 * AbsPanelData.parseIndexPanelDataList and returns the panels with the parsed paging info.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the home feed's panels. The answer's data holds the panels under "list" (see
 * AbsPanelData.parseIndexPanelDataList) and the games' pay-first status under "status"; the
 * callback gets the parsed panels under "index_page_data" and the page under "page".
 */
public final class IndexPageRequest extends NetRequest {

    private final int page;
    private final int size;
    private final boolean refresh;
    /**
     * Sent as-is under "giftPrompts"; when null, the parameter object is sent empty.
     */
    private final List<JSONObject> giftPrompts;

    /**
     * @param refresh     a reload the user asked for (pull to refresh, retry)
     * @param giftPrompts the user's gift prompt records sent along, or null
     */
    public IndexPageRequest(int page, int size, boolean refresh, List<JSONObject> giftPrompts) {
        this.page = page;
        this.size = size;
        this.refresh = refresh;
        this.giftPrompts = giftPrompts;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/layout.index.getPage");
        // Read back by the page's error handling to tell a first page from a later one.
        request.put("page", page);
        // Only a reload the user asked for sets the force flag; a plain page load leaves it off.
        request.setForceRequestEnabled(refresh);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        if (giftPrompts != null) {
            try {
                // The list is wrapped in a JSONArray built from the same JSONObject entries.
                params.put("giftPrompts", new JSONArray(giftPrompts));
            } catch (JSONException e) {
                throw new ServerException(e.toString());
            }
        }
        // page and size go to sendRequest for paging.
        return sendRequest(context, request, 1, params, page, size);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        // Data that is not an object counts as an empty object, so the panel parser always gets a
        // JSONArray, empty when "list" is missing; the status object may be null.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : new JSONObject();
        JSONArray list = data.optJSONArray("list");
        ArrayList<AbsPanelData> panels = AbsPanelData.parseIndexPanelDataList(list != null ? list : new JSONArray(), data.optJSONObject("status"));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("index_page_data", panels);
        // The paging info is read from the Result itself rather than from data.
        bundle.putParcelable("page", PageInfo.parse(result.getPage()));
        return bundle;
    }
}
