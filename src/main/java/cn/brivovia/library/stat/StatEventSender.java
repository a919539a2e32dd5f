/*
 * Sends every overload to one of two StatAggregator calls. The four-field form goes to
 * recordFourFields; all others go to recordSevenFields, with missing fields passed as null and the
 * extra JSON turned into text.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.stat.behavior.StatAggregator;

import org.json.JSONObject;

/**
 * Sends click and exposure events as counted stats: each event becomes the key
 * "action`a1`a2`a3" or "action`a1`a2`a3`a4`a5", followed by "`" and the extra JSON when one is
 * given, and is counted by {@link StatAggregator}, which stores and uploads it.
 */
public final class StatEventSender {

    private StatEventSender() {
    }

    public static void sendEvent(String action, String a1, String a2, String a3) {
        // Only this overload uses the four-field record.
        StatAggregator.getInstance().recordFourFields(action, a1, a2, a3);
    }

    public static void sendEvent(String action, String a1, String a2, String a3, String a4) {
        // The five-field form passes no extra and a null fifth field.
        sendEvent(null, action, a1, a2, a3, a4, null);
    }

    /**
     * @param extra extra fields from a web page (the JS bridge's stat data), or null
     */
    public static void sendEvent(JSONObject extra, String action, String a1, String a2, String a3) {
        sendEvent(extra, action, a1, a2, a3, null, null);
    }

    public static void sendEvent(JSONObject extra, String action, String a1, String a2, String a3,
                                 String a4, String a5) {
        // extra is turned into text here, so changing the JSONObject afterwards does not change
        // the stat.
        StatAggregator.getInstance().recordSevenFields(action, a1, a2, a3, a4, a5,
                extra == null ? null : extra.toString());
    }

    /**
     * Counts the share action a share's stat info carries; nothing when it has none.
     */
    public static void sendShareStat(StatInfo statInfo) {
        // A missing action skips the stat; null values in a1..a3 are passed on as they are.
        if (statInfo != null && statInfo.action != null) {
            sendEvent(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
        }
    }
}
