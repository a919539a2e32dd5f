/*
 * Records thread-list statistics through the shared StatAggregator. The source that each event
 * carries is derived from the list's own source by getSourceParam.
 */
package cn.brivovia.modules.forum.helper;

import android.text.TextUtils;

import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.HashMap;

/**
 * Statistics of the thread lists: category choice and publish entry, and the source they pass on.
 */
public final class ThemeStatHelper {

    private ThemeStatHelper() {
    }

    /**
     * The source passed to a page opened from a list: the list's source, followed by "_" and the
     * extra when one is given ("bksy" and "publish" give "bksy_publish"); "" without a source.
     */
    public static String getSourceParam(String source, String extra) {
        // Without a source the extra stands alone: ("", "publish") gives "publish", and (null,
        // null) gives "".
        if (TextUtils.isEmpty(source)) {
            return TextUtils.isEmpty(extra) ? "" : extra;
        }
        // With a source but no extra, the source is returned alone: ("bksy", null) gives "bksy".
        return TextUtils.isEmpty(extra) ? source : source + "_" + extra;
    }

    /** A theme category was picked in the list. */
    public static void statTypeSelect(String source, int gameId, int typeId, String typeType) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("gameid", String.valueOf(gameId));
        extra.put("typeid", String.valueOf(typeId));
        // A null category type is sent as "", so this entry never holds null.
        extra.put("typetype", typeType == null ? "" : typeType);
        // The extra is "", so the event's source is the list's source unchanged, or "" without
        // one.
        StatAggregator.getInstance().recordWithMap("btn_type", getSourceParam(source, ""), null, null, extra);
    }

    /** The publish entry of the list was tapped. */
    public static void recordPublishEntry(String source, int gameId) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("gameid", String.valueOf(gameId));
        // Same source rule as statTypeSelect; only the game id is attached.
        StatAggregator.getInstance().recordWithMap("btn_publish", getSourceParam(source, ""), null, null, extra);
    }
}
