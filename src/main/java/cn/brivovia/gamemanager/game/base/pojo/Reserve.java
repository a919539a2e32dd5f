/*
 * Reads a game's reservation data from server JSON and carries it as a Parcelable;
 * GameDetailNativePage shows the head's reserve button only when a game has this data and passes
 * its status on.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The reservation side of a game that is not released yet.
 */
public class Reserve implements Parcelable {

    /** 0: not reserved, 1: reserved, 2: reservation cancelled or logged out, 3: reservable again. */
    public int status;
    /** How many players reserved the game. */
    public int reserveCount;
    /** Page with the reservation details. */
    public String detailUrl;

    public Reserve() {
    }

    public static Reserve parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Reserve reserve = new Reserve();
        // Absent numbers read as 0, so a missing status means not reserved and a missing count
        // means nobody.
        reserve.status = json.optInt("status");
        reserve.reserveCount = json.optInt("reserveCount");
        reserve.detailUrl = json.optString("detailUrl");
        return reserve;
    }

    protected Reserve(Parcel in) {
        // Field order must match writeToParcel: status, count, then the url; reordering either
        // side mixes up the values.
        status = in.readInt();
        reserveCount = in.readInt();
        detailUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(reserveCount);
        dest.writeString(detailUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel in) {
            return new Reserve(in);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };
}
