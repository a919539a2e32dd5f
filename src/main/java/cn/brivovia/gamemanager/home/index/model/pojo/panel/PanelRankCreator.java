/*
 * Rebuilds PanelRank objects from a Parcel through its Parcel constructor, and makes typed arrays
 * of the requested size for Android parceling.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

    final class PanelRankCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PanelRank(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PanelRank[size];
        }
    }
