/*
 * Carries a rank's display name and tag across a Parcel. The fields are public and set directly,
 * and the shared CREATOR, an IndexGameRankInfoCreator, rebuilds instances through the protected
 * Parcel constructor.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name and tag of one rank, handed to the rank detail page to build its tabs.
 */
public class IndexGameRankInfo implements Parcelable {

    public String rankName;
    public String rankTag;

    public IndexGameRankInfo() {
    }

    /**
     * Reads in the order writeToParcel writes them: name, then tag.
     */
    protected IndexGameRankInfo(Parcel in) {
        this.rankName = in.readString();
        this.rankTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rankName);
        dest.writeString(this.rankTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IndexGameRankInfo> CREATOR = new IndexGameRankInfoCreator();
}
