/*
 * Parcelable factory for IndexEntrance: it hands each Parcel to IndexEntrance's Parcel constructor
 * and creates empty IndexEntrance arrays of a given length.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexEntranceCreator implements Parcelable.Creator<IndexEntrance> {
    @Override
    public final IndexEntrance createFromParcel(Parcel parcel) {
        return new IndexEntrance(parcel);
    }

    @Override
    public final IndexEntrance[] newArray(int size) {
        return new IndexEntrance[size];
    }
}
