/*
 * Rebuilds PanelFeedback instances from a Parcel by calling the PanelFeedback Parcel constructor,
 * and allocates PanelFeedback arrays of whatever size Android asks for.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

final class PanelFeedbackCreator implements Parcelable.Creator<PanelFeedback> {
    @Override
    public final PanelFeedback createFromParcel(Parcel parcel) {
        return new PanelFeedback(parcel);
    }

    @Override
    public final PanelFeedback[] newArray(int size) {
        return new PanelFeedback[size];
    }
}
