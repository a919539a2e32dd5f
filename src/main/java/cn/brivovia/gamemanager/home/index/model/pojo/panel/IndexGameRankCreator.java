/*
 * Recreates IndexGameRank instances from a Parcel by calling the class's Parcel constructor, and
 * supplies IndexGameRank arrays sized as Android requests.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexGameRankCreator implements Parcelable.Creator<IndexGameRank> {
    @Override
    public final IndexGameRank createFromParcel(Parcel parcel) {
        return new IndexGameRank(parcel);
    }

    @Override
    public final IndexGameRank[] newArray(int size) {
        return new IndexGameRank[size];
    }
}
