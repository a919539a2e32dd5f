/*
 * Fetches the ads for one ad slot and hands them back in a Bundle. configRequest fixes the path,
 * execute sends the slot number as the "type" parameter, and parseResult turns the answer's "list"
 * into Adm objects. Entries that Adm.parse rejects are left out.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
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

/**
 * The ads of one ad slot (e.g. 1601, the home pop-up window). The callback gets them (Adm) under
 * "bundle_window_adm".
 */
public final class AdShowRequest extends NetRequest {

    /**
     * Slot number sent as "type"; fixed for each request object.
     */
    private final int adSlot;

    public AdShowRequest(int adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/op.ad.adm.getTextPicList");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("type", adSlot);
        } catch (JSONException e) {
            // A failure to build the parameters is rethrown as a ServerException, one of the two
            // checked types execute declares.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params, 1, 1);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            // A failed result code surfaces as a NetworkException carrying the server's message
            // and code; nothing is parsed then.
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        ArrayList<Adm> ads = new ArrayList<>();
        // Data that is not an object, or has no "list", yields an empty ad list in the Bundle
        // rather than null.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                Adm adm = Adm.parse(list.optJSONObject(i));
                if (adm != null) {
                    ads.add(adm);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_window_adm", ads);
        return bundle;
    }
}
