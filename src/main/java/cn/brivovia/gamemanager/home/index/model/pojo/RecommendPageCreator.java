/*
 * Parcelable creator for RecommendPage: each createFromParcel call hands the Parcel to the
 * RecommendPage Parcel constructor, and newArray allocates an array of the given size.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendPageCreator implements Parcelable.Creator<RecommendPage> {
    @Override
    public final RecommendPage createFromParcel(Parcel source) {
        return new RecommendPage(source);
    }

    @Override
    public final RecommendPage[] newArray(int size) {
        return new RecommendPage[size];
    }
}
