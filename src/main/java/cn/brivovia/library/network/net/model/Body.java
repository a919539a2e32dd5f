/*
 * Builds the request JSON around one JSONObject. id and client are set at construction, data and
 * option are set through setters, and toString gives the text to send.
 */
package cn.brivovia.library.network.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON body of one request:
 * <pre>{"id": ..., "client": {...}, "data": {...}, "option": {...}}</pre>
 * "client" describes the app and the device (see NetRequestFactory.createBody), "data" holds
 * the request's parameters, "option" holds per-request options such as security values.
 */
public final class Body {

    private final JSONObject json = new JSONObject();
    private final JSONObject client;

    public Body(long id, JSONObject client) {
        // A null client becomes an empty object. The same object is kept inside json, so extras
        // added later through setClientExtra show in toString.
        this.client = client == null ? new JSONObject() : client;
        try {
            json.put("id", id);
            json.put("client", this.client);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setData(JSONObject data) throws JSONException {
        // Replaces any earlier data; org.json removes the key when data is null.
        json.put("data", data);
    }

    public JSONObject getData() {
        return json.optJSONObject("data");
    }

    public void setOption(JSONObject option) throws JSONException {
        json.put("option", option);
    }

    /** Adds one value to the "ex" part of the client description. */
    public void setClientExtra(String key, String value) throws JSONException {
        // The "ex" object is created on first use and reused after that, so repeated calls add
        // keys to one object.
        JSONObject ex = client.optJSONObject("ex");
        if (ex == null) {
            ex = new JSONObject();
            client.put("ex", ex);
        }
        ex.put(key, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
