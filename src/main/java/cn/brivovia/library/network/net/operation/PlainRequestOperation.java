/*
 * Turns a plain Request's answer into flat Bundle entries that callers can read without parsing
 * JSON. NetRequest's default execute sends the Request's parameters; parseResult then rejects a
 * failed state code. Next buildBundle supplies the fixed keys, and the data object's simple
 * members are copied alongside them.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The operation behind a plain Request sent through NetRequestManager: the Request's parameters
 * go out as the data to its path (API version 1). A failed state code becomes a
 * RequestException with the server's message and code; a successful answer gives the data as
 * text under "data", the state code under "code" and, when the data is an object, each of its
 * plain (string, number, boolean) members under its own name, unless that name is taken.
 */
public final class PlainRequestOperation extends NetRequest {

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        // buildBundle fills "data", "code" and "result_state_info" first, so a data member with
        // one of those names is skipped below; {"code": 7} in the data leaves "code" as the state
        // code.
        Bundle bundle = buildBundle(result);
        Object data = result.getData();
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (bundle.containsKey(key)) {
                    continue;
                }
                Object value = json.opt(key);
                // Integer is tested before Long, and both before Number, so whole numbers keep
                // their exact type; any other Number, such as a Double, becomes a double. Nested
                // objects, arrays and JSONObject.NULL are left out.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                }
            }
        }
        return bundle;
    }
}
