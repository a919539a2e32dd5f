/*
 * Turns a JSON array of zone tabs into a list and parcels each tab as tabId, tabName, url. Unlike
 * GameNotice and GameTag, parse returns an empty list for null input, so callers can iterate
 * without a null check.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One tab of the game's zone: {"tabId", "tabName", "url"}. tabId 5 is the forum; a tab with a url
 * shows that web page.
 */
public class GameTabInfo implements Parcelable {

    /**
     * tabId of the forum tab.
     */
    public static final int TAB_FORUM = 5;

    public int tabId;
    public String tabName;
    public String url;

    public GameTabInfo() {
    }

    /**
     * The tabs of a JSON array, skipping entries that are not objects; empty for null.
     */
    public static ArrayList<GameTabInfo> parse(JSONArray array) {
        ArrayList<GameTabInfo> list = new ArrayList<>();
        // The null check in the loop condition ends the loop at once for a null array; entries
        // that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                GameTabInfo tab = new GameTabInfo();
                // A missing tabId reads as 0, never as TAB_FORUM.
                tab.tabId = json.optInt("tabId");
                tab.tabName = json.optString("tabName");
                // optString gives "" for a tab without a url, so url is never null after parse;
                // "has a url" means a non-empty string.
                tab.url = json.optString("url");
                list.add(tab);
            }
        }
        return list;
    }

    protected GameTabInfo(Parcel in) {
        tabId = in.readInt();
        tabName = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(tabName);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameTabInfo> CREATOR = new Creator<GameTabInfo>() {
        @Override
        public GameTabInfo createFromParcel(Parcel in) {
            return new GameTabInfo(in);
        }

        @Override
        public GameTabInfo[] newArray(int size) {
            return new GameTabInfo[size];
        }
    };
}
