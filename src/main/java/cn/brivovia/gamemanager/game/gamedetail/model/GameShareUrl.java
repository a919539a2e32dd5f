/*
 * Finds the share section in the combined detail response, keyed by the string of GET_SHARE_URL's
 * ordinal, and keeps its shareUrl. Unlike its neighbours, this class is not Parcelable.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import cn.brivovia.library.util.CombineRequestFactory;

import org.json.JSONObject;

/**
 * The link that shares the game, from the share section of the detail request.
 */
public class GameShareUrl {

    public String shareUrl;

    /**
     * Null when the section or its data is missing.
     */
    public static GameShareUrl parser(JSONObject result) {
        JSONObject section = result == null ? null : result.optJSONObject(
                String.valueOf(CombineRequestFactory.RequestType.GET_SHARE_URL.ordinal()));
        JSONObject data = section == null ? null : section.optJSONObject("data");
        if (data == null) {
            return null;
        }
        GameShareUrl url = new GameShareUrl();
        // If data lacks shareUrl, optString gives "", so a non-null result can still hold an empty
        // link.
        url.shareUrl = data.optString("shareUrl");
        return url;
    }
}
