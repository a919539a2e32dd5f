/*
 * A Parcelable pair of game id and reservation status, passed between components as one value.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the account reserved a game: the game and its reservation status (the values of
 * Reserve.status).
 */
public class GameReserveStatus implements Parcelable {

    public int gameId;
    public int status;

    public GameReserveStatus() {
    }

    /**
     * gameId is read before status, matching writeToParcel. Swapping the order in only one of the
     * two methods would exchange the numbers without any error.
     */
    protected GameReserveStatus(Parcel in) {
        gameId = in.readInt();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameReserveStatus> CREATOR = new Creator<GameReserveStatus>() {
        @Override
        public GameReserveStatus createFromParcel(Parcel in) {
            return new GameReserveStatus(in);
        }

        @Override
        public GameReserveStatus[] newArray(int size) {
            return new GameReserveStatus[size];
        }
    };
}
