/*
 * Lets Android rebuild IndexBanner objects from a Parcel through IndexBanner's Parcel constructor,
 * and allocates IndexBanner arrays of the requested size.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexBannerCreator implements Parcelable.Creator<IndexBanner> {
    @Override
    public final IndexBanner createFromParcel(Parcel parcel) {
        return new IndexBanner(parcel);
    }

    @Override
    public final IndexBanner[] newArray(int size) {
        return new IndexBanner[size];
    }
}
