/*
 * Turns an action, a type and raw stat data into a Runnable. run walks the data and turns each
 * JSON object into a string map, which StatAggregator.recordWithMap records under the task's
 * action and type.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.stat.behavior.StatAggregator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Counts the stat data a game item carries from the server (one JSON object, or an array of
 * them) when its download starts: each object becomes the counted key
 * "action`type````{its fields}", stored and uploaded with the other counted stats.
 */
public final class StatUploadTask implements Runnable {
    final String action;
    final String type;
    final Object statData;

    /**
     * @param statData a JSONObject or a JSONArray of JSONObjects
     */
    public StatUploadTask(String action, String type, Object statData) {
        this.action = action;
        this.type = type;
        this.statData = statData;
    }

    @Override
    public void run() {
        // Any other type of data, including null, records nothing.
        if (statData instanceof JSONArray) {
            JSONArray array = (JSONArray) statData;
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those entries are
                // skipped.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    record(object);
                }
            }
        } else if (statData instanceof JSONObject) {
            record((JSONObject) statData);
        }
    }

    private void record(JSONObject object) {
        HashMap<String, String> fields = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The data's own "action" member is dropped; the task's action is the one recorded.
            if (!"action".equals(key)) {
                // optString turns numbers and nested JSON into text, and a JSON null value becomes
                // "null".
                fields.put(key, object.optString(key));
            }
        }
        // The two null arguments fill the third and fourth fields, which stay empty in the key.
        StatAggregator.getInstance().recordWithMap(action, type, null, null, fields);
    }
}
