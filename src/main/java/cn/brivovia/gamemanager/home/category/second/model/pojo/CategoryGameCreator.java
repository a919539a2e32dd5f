package cn.brivovia.gamemanager.home.category.second.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used as CategoryGame.CREATOR. It rebuilds items through CategoryGame's protected Parcel
 * constructor, which this class can reach from the same package, and it makes CategoryGame arrays
 * of the requested size.
 */
final class CategoryGameCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new CategoryGame(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CategoryGame[size];
    }

}
