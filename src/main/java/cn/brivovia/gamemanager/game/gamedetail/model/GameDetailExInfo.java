/*
 * Finds the extra-info section in the combined detail response, keyed by the ordinal of
 * GET_GAME_DETAIL_EX_INFO written as a string, and keeps only its developer text. parse builds an
 * object only when that text is non-empty, so any non-null result has text to show. Parceling
 * carries that one string.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.util.CombineRequestFactory;

import org.json.JSONObject;

/**
 * What the developer says about the game (devDesc), from the user-related extra info section of
 * the detail request.
 */
public class GameDetailExInfo implements Parcelable {

    public String devDesc;

    public GameDetailExInfo() {
    }

    /**
     * Null when the section has no developer text.
     */
    public static GameDetailExInfo parse(JSONObject result) {
        // Sections are keyed by the request type's ordinal as a string, so ordinal 3 would mean
        // key "3"; reordering the enum changes which key is read.
        JSONObject section = result == null ? null : result.optJSONObject(
                String.valueOf(CombineRequestFactory.RequestType.GET_GAME_DETAIL_EX_INFO.ordinal()));
        JSONObject data = section == null ? null : section.optJSONObject("data");
        // optString gives "" for a missing key, so a missing devDesc and an empty one both return
        // null.
        if (data == null || TextUtils.isEmpty(data.optString("devDesc"))) {
            return null;
        }
        GameDetailExInfo info = new GameDetailExInfo();
        info.devDesc = data.optString("devDesc");
        return info;
    }

    protected GameDetailExInfo(Parcel in) {
        devDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameDetailExInfo> CREATOR = new Creator<GameDetailExInfo>() {
        @Override
        public GameDetailExInfo createFromParcel(Parcel in) {
            return new GameDetailExInfo(in);
        }

        @Override
        public GameDetailExInfo[] newArray(int size) {
            return new GameDetailExInfo[size];
        }
    };
}
