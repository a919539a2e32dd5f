/*
 * Holds one pushed item as an immutable pair of a type string and JSON data. It is set once in the
 * constructor and only read afterwards.
 */
package cn.brivovia.im.push.model.message;

import org.json.JSONObject;

/**
 * A piece of common data pushed to the app: its type ("001", "sns-friend-add" ...) and its data.
 */
public class CommonDataInfo {

    private final String type;
    private final JSONObject data;

    public CommonDataInfo(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    /** The data, or null when the push had none. */
    public JSONObject getData() {
        return data;
    }
}
