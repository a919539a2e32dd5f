/*
 * Parcelable creator for RecommendContext: rebuilds one from a Parcel through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendContextCreator implements Parcelable.Creator<RecommendContext> {
    @Override
    public final RecommendContext createFromParcel(Parcel source) {
        return new RecommendContext(source);
    }

    @Override
    public final RecommendContext[] newArray(int size) {
        return new RecommendContext[size];
    }
}
