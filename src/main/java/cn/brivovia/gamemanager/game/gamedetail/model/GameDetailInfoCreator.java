/*
 * Stand-alone, package-private creator: createFromParcel passes the whole parcel to
 * GameDetailInfo's parcel constructor, and newArray returns an array of nulls of the given size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GameDetailInfo from a parcel.
 */
final class GameDetailInfoCreator implements Parcelable.Creator<GameDetailInfo> {

    @Override
    public GameDetailInfo createFromParcel(Parcel source) {
        return new GameDetailInfo(source);
    }

    @Override
    public GameDetailInfo[] newArray(int size) {
        return new GameDetailInfo[size];
    }
}
