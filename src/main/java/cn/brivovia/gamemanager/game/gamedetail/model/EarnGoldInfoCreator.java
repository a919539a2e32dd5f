/*
 * Parcelable creator for EarnGoldInfo that delegates to its Parcel constructor, which has to read
 * fields in the order they were written.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a EarnGoldInfo from a parcel.
 */
final class EarnGoldInfoCreator implements Parcelable.Creator<EarnGoldInfo> {

    @Override
    public EarnGoldInfo createFromParcel(Parcel source) {
        return new EarnGoldInfo(source);
    }

    @Override
    public EarnGoldInfo[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
        return new EarnGoldInfo[size];
    }
}
