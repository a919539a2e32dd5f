/*
 * Parcelable factory for IndexGameRankInfo: createFromParcel delegates to the IndexGameRankInfo
 * Parcel constructor, and newArray returns an IndexGameRankInfo array of the given size.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexGameRankInfoCreator implements Parcelable.Creator<IndexGameRankInfo> {
    @Override
    public final IndexGameRankInfo createFromParcel(Parcel parcel) {
        return new IndexGameRankInfo(parcel);
    }

    @Override
    public final IndexGameRankInfo[] newArray(int size) {
        return new IndexGameRankInfo[size];
    }
}
