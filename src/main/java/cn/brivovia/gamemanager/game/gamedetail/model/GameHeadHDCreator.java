/*
 * Stand-alone, package-private creator: createFromParcel hands the parcel to GameHeadHD's parcel
 * constructor, and newArray returns an array of nulls.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GameHeadHD from a parcel.
 */
final class GameHeadHDCreator implements Parcelable.Creator<GameHeadHD> {

    @Override
    public GameHeadHD createFromParcel(Parcel source) {
        return new GameHeadHD(source);
    }

    @Override
    public GameHeadHD[] newArray(int size) {
        return new GameHeadHD[size];
    }
}
