/*
 * A mutable page holder whose toJson gives the object that a paged request body carries.
 */
package cn.brivovia.library.network.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page one paged request asks for: page number (from 1), page size and an optional cursor
 * the server handed out with an earlier page ("" for none).
 */
public final class RequestPage {

    public int page;
    public int size;
    public String cursor;

    public RequestPage(int page, int size, String cursor) {
        this.page = page;
        this.size = size;
        this.cursor = cursor;
    }

    /** The page as the request body carries it: {"page", "size", "cursor"}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
            // A null cursor is sent as "", the value that means no cursor, so the body always has
            // all three keys.
            json.put("cursor", cursor == null ? "" : cursor);
        } catch (JSONException e) {
            // With fixed non-null keys and int or string values, these puts are not expected to
            // fail; any JSONException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
