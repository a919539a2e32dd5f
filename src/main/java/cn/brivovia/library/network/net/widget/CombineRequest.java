/*
 * Holds one sub-request of a batched call in public fields and turns it into the JSON object that
 * CombineRequestInfo.toJson collects.
 */
package cn.brivovia.library.network.net.widget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a combined request: the API it calls, its parameters and page (each as JSON text,
 * null for none), and the alias its answer comes back under.
 */
public final class CombineRequest {

    public String requestAlias;
    public String requestURI;
    public String requestParams;
    public String pageInfo;

    /** The item as the request body carries it. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Alias and URI are always put, but org.json's put removes the key when the value is null,
        // so a null alias is left out.
        json.put("requestAlias", requestAlias);
        json.put("requestURI", requestURI);
        if (requestParams != null) {
            // Params go in as a string, so their JSON text is nested as an escaped string, not as
            // an object.
            json.put("requestParams", requestParams);
        }
        if (pageInfo != null) {
            json.put("pageInfo", pageInfo);
        }
        return json;
    }
}
