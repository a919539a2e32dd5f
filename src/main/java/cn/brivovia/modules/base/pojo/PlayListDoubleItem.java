/*
 * Pairs two PlayListGameListItem objects for one row and carries them through a Parcel in a fixed
 * order, first then second.
 */
package cn.brivovia.modules.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two play lists shown side by side; the second is null on an odd last row.
 */
public class PlayListDoubleItem implements Parcelable {

    public PlayListGameListItem playListGameListItem1;
    /**
     * May be null. writeParcelable and readParcelable both handle a null item, so an odd last row
     * survives the round trip.
     */
    public PlayListGameListItem playListGameListItem2;

    public PlayListDoubleItem() {
    }

    protected PlayListDoubleItem(Parcel in) {
        // Read in the same order writeToParcel writes them; changing the order on one side only
        // would swap the two cards.
        playListGameListItem1 = in.readParcelable(PlayListGameListItem.class.getClassLoader());
        playListGameListItem2 = in.readParcelable(PlayListGameListItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(playListGameListItem1, flags);
        dest.writeParcelable(playListGameListItem2, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayListDoubleItem> CREATOR = new Creator<PlayListDoubleItem>() {
        @Override
        public PlayListDoubleItem createFromParcel(Parcel in) {
            return new PlayListDoubleItem(in);
        }

        @Override
        public PlayListDoubleItem[] newArray(int size) {
            return new PlayListDoubleItem[size];
        }
    };
}
