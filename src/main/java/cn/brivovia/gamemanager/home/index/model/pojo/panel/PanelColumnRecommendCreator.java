/*
 * Parcelable factory for PanelColumnRecommend, used wherever a Parcel or Bundle is unpacked into
 * that panel.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PanelColumnRecommend through its Parcel constructor. newArray sizes typed arrays.
 */
final class PanelColumnRecommendCreator implements Parcelable.Creator<PanelColumnRecommend> {
    @Override
    public final PanelColumnRecommend createFromParcel(Parcel parcel) {
        return new PanelColumnRecommend(parcel);
    }

    @Override
    public final PanelColumnRecommend[] newArray(int size) {
        return new PanelColumnRecommend[size];
    }
}
