/*
 * Holds the server's description of one bottom tab and moves it between components as a
 * Parcelable. parseData builds it from JSON and rejects any tab that lacks either icon url, so
 * every instance it returns can draw both states. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The server's look of one bottom tab: its title and its icon in the normal and selected state.
 */
public class IndexTab implements Parcelable {

    public String title;
    public String url;
    public String selectedUrl;

    public IndexTab() {
    }

    /**
     * Returns null for a missing object or one without both icons.
     */
    public static IndexTab parseData(JSONObject json) {
        if (json == null) {
            return null;
        }
        IndexTab tab = new IndexTab();
        // optString gives an empty string for a missing key, so title may be empty but is not null
        // here.
        tab.title = json.optString("title");
        tab.url = json.optString("url");
        tab.selectedUrl = json.optString("selectedUrl");
        if (TextUtils.isEmpty(tab.url) || TextUtils.isEmpty(tab.selectedUrl)) {
            return null;
        }
        return tab;
    }

    /**
     * Field order must match writeToParcel: title, url, selectedUrl.
     */
    protected IndexTab(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.selectedUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.selectedUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IndexTab> CREATOR = new Parcelable.Creator<IndexTab>() {
        @Override
        public IndexTab createFromParcel(Parcel source) {
            return new IndexTab(source);
        }

        @Override
        public IndexTab[] newArray(int size) {
            return new IndexTab[size];
        }
    };
}
