package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates CategorySelectItemData from a parcel, or a typed array of the given size.
 */
final class CategorySelectBlockCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel param) {
        return new CategorySelectItemData(param);
    }

    @Override
    public final Object[] newArray(int param) {
        return new CategorySelectItemData[param];
    }
}
