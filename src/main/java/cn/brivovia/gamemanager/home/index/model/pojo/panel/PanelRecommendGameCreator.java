/*
 * Rebuilds PanelRecommendGame objects from a Parcel through its Parcel constructor, and makes
 * typed arrays of the requested size for Android parceling.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

    final class PanelRecommendGameCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PanelRecommendGame(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PanelRecommendGame[size];
        }
    }
