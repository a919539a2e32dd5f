/*
 * Reads the backend envelope once, at construction. The state code and message are taken out
 * there, while data, page and the whole object are served from the kept JSONObject. checkResult
 * compares the code with STATE_SUCCESS.
 */
package cn.brivovia.library.network.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of the backend, read from its envelope:
 * <pre>{"state": {"code": 2000000, "msg": "..."}, "data": {...}, "page": {...}}</pre>
 * State code 2000000 means success; 5000014 means the user is not logged in.
 */
public final class Result {

    /** The state code of a successful answer. */
    public static final int STATE_SUCCESS = 2000000;
    /** The state code of an answer refused because nobody is logged in. */
    public static final int STATE_NOT_LOGGED_IN = 5000014;

    private final JSONObject result;
    private final int stateCode;
    private final String stateMsg;

    public Result(JSONObject result) {
        // A null object becomes an empty one, so every getter still works and the state code is 0.
        this.result = result == null ? new JSONObject() : result;
        JSONObject state = this.result.optJSONObject("state");
        // A missing state or code gives 0, and optInt still reads a code sent as text, such as
        // "2000000". A code of 0 fails checkResult.
        this.stateCode = state == null ? 0 : state.optInt("code");
        // With a null default, optString gives null, not "", when msg is absent.
        this.stateMsg = state == null ? null : state.optString("msg", null);
    }

    /**
     * @throws JSONException when the text is not a JSON object
     */
    public static Result parse(String text) throws JSONException {
        // Text that is not an object, such as "[]", throws instead of yielding an empty Result.
        return new Result(new JSONObject(text));
    }

    /** True when the state code is 2000000. */
    public boolean checkResult() {
        return stateCode == STATE_SUCCESS;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    /** The "data" member: usually a JSONObject, sometimes an array or a plain value; null if absent. */
    public Object getData() {
        return result.opt("data");
    }

    /** The "page" member (currPage, nextPage, totalPage, total, size), or null. */
    public JSONObject getPage() {
        return result.optJSONObject("page");
    }

    /** The whole answer, "state", "data" and "page" together. */
    public JSONObject getResult() {
        return result;
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
