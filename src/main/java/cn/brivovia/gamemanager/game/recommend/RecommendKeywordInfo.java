/*
 * A Parcelable holder for one recommended search keyword and its two ad ids, so it can travel in
 * Bundles and arguments between pages.
 */
package cn.brivovia.gamemanager.game.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended search keyword: the word the search boxes show, and the ad material and ad place
 * it was delivered under (for the ad statistics).
 */
public class RecommendKeywordInfo implements Parcelable {

    public String adWord;
    public int admId;
    public int adpId;

    public RecommendKeywordInfo() {
    }

    /**
     * Reads the word, then the material id, then the place id, the order writeToParcel uses; the
     * two methods must change together.
     */
    protected RecommendKeywordInfo(Parcel in) {
        adWord = in.readString();
        admId = in.readInt();
        adpId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adWord);
        dest.writeInt(admId);
        dest.writeInt(adpId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract's entry point, used to rebuild keywords and keyword arrays from a
     * Parcel.
     */
    public static final Creator<RecommendKeywordInfo> CREATOR = new Creator<RecommendKeywordInfo>() {
        @Override
        public RecommendKeywordInfo createFromParcel(Parcel in) {
            return new RecommendKeywordInfo(in);
        }

        @Override
        public RecommendKeywordInfo[] newArray(int size) {
            return new RecommendKeywordInfo[size];
        }
    };
}
