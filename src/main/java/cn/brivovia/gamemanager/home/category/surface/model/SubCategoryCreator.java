/*
 * Parcelable creator behind SubCategory.CREATOR: rebuilds a SubCategory through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubCategoryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel param) {
        return new CategorySelectItemData.SubCategory(param);
    }

    @Override
    public final Object[] newArray(int param) {
        return new CategorySelectItemData.SubCategory[param];
    }
}
