/*
 * Parses one entrance tile from JSON, keeping it only when both a title and a url are present. It
 * carries the tile as a Parcelable whose constructor reads fields in the order writeToParcel
 * writes them. CREATOR comes from IndexEntranceCreator.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One entrance tile of an entrance or navigation panel: a title, a subtitle, an icon and the
 * page it opens.
 */
public class IndexEntrance implements Parcelable {

    public String title;
    public String subTitle;
    public String iconUrl;
    /**
     * The page the tile opens; PanelEntrance adds the panel's stat parameter to it.
     */
    public String entranceUrl;
    /**
     * Ad id reported with the tile's show and click stats.
     */
    public String statAdId;

    public IndexEntrance() {
    }

    /**
     * Returns null for a missing object or one without a title or a url.
     */
    public static IndexEntrance parseData(JSONObject json) {
        if (json == null) {
            return null;
        }
        IndexEntrance entrance = new IndexEntrance();
        entrance.title = json.optString("title");
        entrance.subTitle = json.optString("subTitle");
        entrance.iconUrl = json.optString("iconUrl");
        // The JSON key is url, stored in entranceUrl.
        entrance.entranceUrl = json.optString("url");
        entrance.statAdId = json.optString("statAdId");
        // Checked after all fields are read. optString yields empty strings for missing keys, so a
        // missing title or url returns null, while subTitle, iconUrl and statAdId may stay empty.
        if (TextUtils.isEmpty(entrance.title) || TextUtils.isEmpty(entrance.entranceUrl)) {
            return null;
        }
        return entrance;
    }

    protected IndexEntrance(Parcel in) {
        // Field order is title, subTitle, iconUrl, entranceUrl, statAdId, as written by
        // writeToParcel.
        this.title = in.readString();
        this.subTitle = in.readString();
        this.iconUrl = in.readString();
        this.entranceUrl = in.readString();
        this.statAdId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.iconUrl);
        dest.writeString(this.entranceUrl);
        dest.writeString(this.statAdId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IndexEntrance> CREATOR = new IndexEntranceCreator();
}
