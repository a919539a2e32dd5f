/*
 * Request for the rank tag list: a fixed path, a cache under one constant key, an isNew flag in
 * the parameters, and parsing of the returned list into tag objects.
 */
package cn.brivovia.gamemanager.home.rank.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankTagRequest extends NetRequest {
    @Override
    protected final Bundle parseResult(Result result) {
        Bundle data = new Bundle();
        // Unlike the rank requests, a failed check does not throw; the bundle comes back without
        // "bundle_data", so callers must handle that key being missing.
        if (result.checkResult()) {
            JSONArray array = ((JSONObject) result.getData()).optJSONArray("list");
            if (array != null) {
                ArrayList<RankTagData> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Entries for which RankTagData.parse returns null are skipped.
                    RankTagData rankTag = RankTagData.parse(array.optJSONObject(i));
                    if (rankTag != null) {
                        list.add(rankTag);
                    }
                }
                data.putParcelableArrayList("bundle_data", list);
            }
        }
        return data;
    }

    @Override
    protected final void configRequest(Request r) {
        r.setRequestPath("/api/game.categoryRank.getTagList");
        r.setCacheTime(5 * 60);
        // The key is constant because no parameter varies, so every call shares one cached copy
        // for the configured cache time.
        r.setCacheKey("rankTag");
        r.setDataCacheEnabled(true);
        r.setMemoryCacheEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, NetworkException, ServerException {
        JSONObject params = new JSONObject();
        try {
            // isNew is sent as the string "true", not as a JSON boolean.
            params.put("isNew", "true");
        } catch (JSONException e) {
        }
        return sendRequest(context, request, 1, params);
    }
}
