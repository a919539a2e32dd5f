package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates CategorySelectBlockData from a parcel, or a typed array of the given size.
 */
final class CategorySelectBlockCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel param) {
        return new CategorySelectBlockData(param);
    }

    @Override
    public final Object[] newArray(int param) {
        return new CategorySelectBlockData[param];
    }
}
