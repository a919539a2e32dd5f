/*
 * Loads the discovery grid through a combined request and remembers, per entry, when it last
 * changed. The constructor fixes the batch built by DiscoveryRequests.buildDiscoveryRequest.
 * parseResult picks this request's answer out of the batch, parses the entries and writes their
 * codes and times to preferences, where the next request can read them.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.model.DiscoveryRequests;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.CombineRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The discovery grid of the "me" tab (DiscoveryRequests.buildDiscoveryRequest: the entries, told
 * when the user last saw each, and the server info). The callback gets the entries
 * (DiscoveryItemModel) under "discovery_body_data"; each entry's last change time is kept for the
 * next request.
 */
public final class DiscoveryListRequest extends CombineRequest {

    public DiscoveryListRequest(int requestType) {
        super(requestType, DiscoveryRequests.buildDiscoveryRequest(), 1);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        JSONObject answers = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : new JSONObject();
        // Each sub-answer is keyed by its request type's ordinal as text, so the list answer sits
        // under the GET_DISCOVERY_LIST ordinal; e.g. ordinal 0 would mean key "0".
        String alias = String.valueOf(DiscoveryRequests.DiscoveryRequestType.GET_DISCOVERY_LIST.ordinal());
        JSONObject listAnswer = answers.optJSONObject(alias);
        JSONObject data = listAnswer == null ? null : listAnswer.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        ArrayList<DiscoveryItemModel> items = new ArrayList<>();
        JSONArray seen = new JSONArray();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                DiscoveryItemModel item = DiscoveryItemModel.parse(list.optJSONObject(i));
                if (item != null) {
                    items.add(item);
                    try {
                        // Only entries that parsed are recorded, each as {code, lasttime}.
                        seen.put(new JSONObject().put("code", item.code).put("lasttime", item.lastTime));
                    } catch (JSONException e) {
                        // put only fails on a null key
                    }
                }
            }
        }
        // When no entry parsed, the stored record is left as it was instead of being cleared.
        if (seen.length() > 0) {
            AppEnvironment.getInstance().getPreferences().putString("pref_key_discovery_list", seen.toString());
        }
        // items may be empty but is never null.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("discovery_body_data", items);
        return bundle;
    }
}
