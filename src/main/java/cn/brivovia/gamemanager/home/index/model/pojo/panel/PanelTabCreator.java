/*
 * Rebuilds PanelTab objects from a Parcel through its Parcel constructor, and makes typed arrays
 * of the requested size for Android parceling.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

    final class PanelTabCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PanelTab(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PanelTab[size];
        }
    }
