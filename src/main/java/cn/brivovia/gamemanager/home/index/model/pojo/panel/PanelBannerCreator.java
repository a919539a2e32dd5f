/*
 * Lets Android restore PanelBanner objects from a Parcel through PanelBanner's Parcel constructor,
 * and builds PanelBanner arrays of the requested size.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class PanelBannerCreator implements Parcelable.Creator<PanelBanner> {
    @Override
    public final PanelBanner createFromParcel(Parcel parcel) {
        return new PanelBanner(parcel);
    }

    @Override
    public final PanelBanner[] newArray(int size) {
        return new PanelBanner[size];
    }
}
