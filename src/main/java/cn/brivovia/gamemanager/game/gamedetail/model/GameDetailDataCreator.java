/*
 * Stand-alone, package-private creator: createFromParcel passes the whole parcel to
 * GameDetailData's parcel constructor, and newArray returns an array of nulls of the given size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GameDetailData from a parcel.
 */
final class GameDetailDataCreator implements Parcelable.Creator<GameDetailData> {

    @Override
    public GameDetailData createFromParcel(Parcel source) {
        return new GameDetailData(source);
    }

    @Override
    public GameDetailData[] newArray(int size) {
        return new GameDetailData[size];
    }
}
