/*
 * Builds the argument bundles GameDetailNativePage reads, through overloads that each start from a
 * smaller one so every key is written in one place. Source stats go in as a StatInfo under
 * "statInfo"; download stats are collected as a JSON array by statItem and stored as text under
 * "stat_items", only when at least one item was added. The keys here are the ones readArguments on
 * the page reads back.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.stat.StatInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the arguments of {@link GameDetailNativePage}: the game's id, the tab to open
 * ("zq_gift", "zq_strategy", "zq_forum"...), where the user came from ("statInfo": a1 the source,
 * a2/a3 its details, slotId, from, adPosId, extra) and the download stats the page replays when the
 * game is downloaded from it ("stat_items", a JSON array of {"action", "a1", "a2", "a3", "ad",
 * "ad_position"}).
 */
public final class GameDetailArgs {

    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_TAB_ALIAS = "tab_alias";
    public static final String KEY_STAT_INFO = "statInfo";
    public static final String KEY_DETAIL_STAT_INFO = "detailStatInfo";
    public static final String KEY_STAT_ITEMS = "stat_items";
    public static final String KEY_REC_ID = "rec_id";

    private GameDetailArgs() {
    }

    public static Bundle create(int gameId) {
        Bundle bundle = new Bundle();
        // Every bundle carries the game id; the other overloads add to this one.
        bundle.putInt(KEY_GAME_ID, gameId);
        return bundle;
    }

    /**
     * Opens the page on the tab with the given alias.
     */
    public static Bundle createWithTab(int gameId, String tabAlias) {
        Bundle bundle = create(gameId);
        // The alias is stored as given; a null alias reads back as null on the page, which keeps
        // it on the first tab.
        bundle.putString(KEY_TAB_ALIAS, tabAlias);
        return bundle;
    }

    /**
     * The page of a game opened from the source a1 (with its details a2 and a3) of a page (from),
     * in a recommendation slot.
     */
    public static Bundle create(int gameId, String from, String a1, String a2, String a3, String slotId) {
        Bundle bundle = create(gameId);
        // The StatInfo is always put, even when every value is null, so the larger overloads can
        // read it back.
        StatInfo statInfo = new StatInfo();
        statInfo.from = from;
        statInfo.a1 = a1;
        statInfo.a2 = a2;
        statInfo.a3 = a3;
        statInfo.slotId = slotId;
        bundle.putParcelable(KEY_STAT_INFO, statInfo);
        return bundle;
    }

    /**
     * As the six-argument create, plus the download action to record (action, e.g. "rec_down"),
     * the ad the game came from (admId and adpId, replayed as "ad_down") and the recommendation
     * id.
     */
    public static Bundle create(int gameId, String from, String action, String a1, String a2, String a3,
                                String slotId, String admId, String adpId, String recId) {
        Bundle bundle = create(gameId, from, a1, a2, a3, slotId);
        // Items are added in order: first the action's own stat without ad fields, then an
        // "ad_down" stat with the game id as a2. For example action "rec_down", admId "5" and game
        // 123 give two items, the second with a2 "123", ad "5" and ad_position taken from adpId.
        JSONArray items = new JSONArray();
        if (!TextUtils.isEmpty(action)) {
            items.put(statItem(action, a1, a2, a3, null, null));
        }
        if (!TextUtils.isEmpty(admId)) {
            items.put(statItem("ad_down", a1, String.valueOf(gameId), a3, admId, adpId));
        }
        // An empty array is not stored, so the key is absent when neither an action nor an ad id
        // was given.
        if (items.length() > 0) {
            bundle.putString(KEY_STAT_ITEMS, items.toString());
        }
        // An empty recommendation id is left out rather than stored.
        if (!TextUtils.isEmpty(recId)) {
            bundle.putString(KEY_REC_ID, recId);
        }
        return bundle;
    }

    /**
     * As the ten-argument create, plus the ad position's stat id (statInfo.adPosId) and the A/B
     * test the entry belonged to (statInfo.extra, JSON text).
     */
    public static Bundle create(int gameId, String from, String action, String a1, String a2, String a3,
                                String slotId, String adPosId, String admId, String adpId, String recId,
                                String abTest) {
        Bundle bundle = create(gameId, from, action, a1, a2, a3, slotId, admId, adpId, recId);
        // Always present here, since the six-argument create puts it; adPosId and extra are then
        // set on the StatInfo read back.
        StatInfo statInfo = bundle.getParcelable(KEY_STAT_INFO);
        statInfo.adPosId = adPosId;
        statInfo.extra = abTest;
        return bundle;
    }

    /**
     * The page of a game with ready stats: where it came from (statInfo), what the page itself
     * records (detailStatInfo) and the download stat to record when the game is downloaded from
     * the page (downloadStatInfo, may be null).
     */
    public static Bundle create(int gameId, String from, String tabAlias, StatInfo statInfo,
                                StatInfo detailStatInfo, StatInfo downloadStatInfo) {
        Bundle bundle = create(gameId);
        // An empty alias is left out, so the page opens on its first tab.
        if (!TextUtils.isEmpty(tabAlias)) {
            bundle.putString(KEY_TAB_ALIAS, tabAlias);
        }
        if (statInfo != null) {
            // from replaces statInfo.from only when given, so a null from keeps what the StatInfo
            // already had; without a statInfo the key is absent and the page makes an empty one.
            if (from != null) {
                statInfo.from = from;
            }
            bundle.putParcelable(KEY_STAT_INFO, statInfo);
        }
        if (detailStatInfo != null) {
            bundle.putParcelable(KEY_DETAIL_STAT_INFO, detailStatInfo);
        }
        // The download stat becomes a single item with no ad keys; only its action and a1 to a3
        // are used.
        if (downloadStatInfo != null) {
            JSONArray items = new JSONArray();
            items.put(statItem(downloadStatInfo.action, downloadStatInfo.a1, downloadStatInfo.a2,
                    downloadStatInfo.a3, null, null));
            bundle.putString(KEY_STAT_ITEMS, items.toString());
        }
        return bundle;
    }

    private static JSONObject statItem(String action, String a1, String a2, String a3, String ad, String adPosition) {
        JSONObject item = new JSONObject();
        try {
            item.put("action", action);
            // Null stat values become empty strings so every item has the a1 to a3 keys; action
            // alone is put exactly as given.
            item.put("a1", a1 == null ? "" : a1);
            item.put("a2", a2 == null ? "" : a2);
            item.put("a3", a3 == null ? "" : a3);
            // The ad keys appear only when an ad is given, and a missing position then becomes an
            // empty string.
            if (ad != null) {
                item.put("ad", ad);
                item.put("ad_position", adPosition == null ? "" : adPosition);
            }
        } catch (JSONException e) {
            // put only fails on a non-finite number; these are all strings
        }
        return item;
    }
}
