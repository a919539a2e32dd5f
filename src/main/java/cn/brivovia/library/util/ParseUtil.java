/*
 * Wraps fastjson's parseObject so that callers get null instead of an exception for empty or
 * malformed JSON.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * JSON text to objects.
 */
public final class ParseUtil {

    private ParseUtil() {
    }

    /** The object the JSON text describes; null for empty or unreadable text. */
    public static <T> T parse(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Only fastjson's JSONException is turned into null; the type must be one that
            // fastjson can fill.
            return JSON.parseObject(json, type);
        } catch (JSONException e) {
            return null;
        }
    }
}
