/*
 * Collects the sub-requests of one batched call and writes them, with an optional mode, into the
 * data object of the request body. Each item turns itself into JSON through CombineRequest.toJson,
 * in list order.
 */
package cn.brivovia.library.network.net.widget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one combined request and how the server runs them: "serial" runs them one after
 * the other in their order, anything else (the default, null) lets it run them in any order.
 */
public final class CombineRequestInfo {

    /**
     * Starts as an empty list. The second constructor may set it to null, which toJson treats as
     * having no items.
     */
    public List<CombineRequest> combineRequestInfos = new ArrayList<CombineRequest>();
    public String combineMode;

    public CombineRequestInfo() {
    }

    public CombineRequestInfo(List<CombineRequest> combineRequestInfos) {
        this.combineRequestInfos = combineRequestInfos;
    }

    /** The data of the combined request: {"combineMode", "combineRequestInfos": [item ...]}. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null mode leaves the key out entirely instead of sending a value.
        if (combineMode != null) {
            json.put("combineMode", combineMode);
        }
        JSONArray items = new JSONArray();
        if (combineRequestInfos != null) {
            for (CombineRequest item : combineRequestInfos) {
                items.put(item.toJson());
            }
        }
        // The array is always present, and empty when there are no items.
        json.put("combineRequestInfos", items);
        return json;
    }
}
