/*
 * Carries one HTML text through a Parcel, written and read as a single string. Nothing else in the
 * class touches the text.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "read before you play" text of a simple game (HTML).
 */
public class PlayerMustReadInfo implements Parcelable {

    public String description;

    public PlayerMustReadInfo() {
    }

    /**
     * Reads the single string that writeToParcel writes. A second field would have to be added at
     * the same position in both methods.
     */
    protected PlayerMustReadInfo(Parcel in) {
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerMustReadInfo> CREATOR = new Creator<PlayerMustReadInfo>() {
        @Override
        public PlayerMustReadInfo createFromParcel(Parcel in) {
            return new PlayerMustReadInfo(in);
        }

        @Override
        public PlayerMustReadInfo[] newArray(int size) {
            return new PlayerMustReadInfo[size];
        }
    };
}
