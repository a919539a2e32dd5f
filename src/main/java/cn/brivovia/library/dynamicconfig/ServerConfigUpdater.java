/*
 * Implements JsonParser.Handler by comparing each incoming entry with a JSON object of values
 * already accepted. It returns true to let an entry pass and false to fail the parse. The callback
 * and configTime are fixed at construction.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.network.net.parser.JsonParser;

import org.json.JSONObject;

/**
 * Checks the server's config entries before they are applied: JsonParser hands it each entry of
 * the answer's "params", and an entry whose key the callback accepted with another value fails
 * the parse, so nothing is applied. Entries the callback skipped pass.
 */
final class ServerConfigUpdater implements JsonParser.Handler {

    final ServerConfigCallback callback;
    final JSONObject acceptedValues;
    final long configTime;

    ServerConfigUpdater(ServerConfigCallback callback, JSONObject acceptedValues, long configTime) {
        this.callback = callback;
        this.acceptedValues = acceptedValues;
        this.configTime = configTime;
    }

    /**
     * @return false when the entry's key was accepted with another value
     */
    @Override
    public boolean handle(JSONObject entry) {
        // An entry without a key passes.
        String key = entry.optString(DynamicConfig.PARAM_KEY, null);
        // With acceptedValues {"a":"1"}, an entry with key "a" and value "1" passes, value "2"
        // fails and key "b" passes. An entry with key "a" but no value is compared with null and
        // fails.
        return key == null || !acceptedValues.has(key)
                || acceptedValues.optString(key).equals(entry.optString(DynamicConfig.PARAM_VALUE, null));
    }
}
