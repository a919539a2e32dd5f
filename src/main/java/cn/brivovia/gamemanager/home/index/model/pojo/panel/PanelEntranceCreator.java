/*
 * Parcelable factory for PanelEntrance: it passes each Parcel to PanelEntrance's Parcel
 * constructor and returns empty PanelEntrance arrays of the asked length.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class PanelEntranceCreator implements Parcelable.Creator<PanelEntrance> {
    @Override
    public final PanelEntrance createFromParcel(Parcel parcel) {
        return new PanelEntrance(parcel);
    }

    @Override
    public final PanelEntrance[] newArray(int size) {
        return new PanelEntrance[size];
    }
}
