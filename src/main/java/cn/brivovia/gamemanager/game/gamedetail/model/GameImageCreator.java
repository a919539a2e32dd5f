/*
 * Stand-alone, package-private creator: createFromParcel hands the parcel to GameImage's parcel
 * constructor, and newArray returns an array of nulls.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GameImage from a parcel.
 */
final class GameImageCreator implements Parcelable.Creator<GameImage> {

    @Override
    public GameImage createFromParcel(Parcel source) {
        return new GameImage(source);
    }

    @Override
    public GameImage[] newArray(int size) {
        return new GameImage[size];
    }
}
