/*
 * Carries one followed game between screens as a Parcelable: the fields the follow list shows, the
 * account that follows it and the follow time. The Parcel constructor reads the eight fields in
 * exactly the order writeToParcel writes them, so a field added on one side must be added at the
 * same place on the other.
 */
package cn.brivovia.gamemanager.game.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game an account follows (subscribed to or reserved): what the follow list shows of it and
 * when it was followed.
 */
public class InterestedGame implements Parcelable {

    public int gameId;
    public String gameName;
    public String packageName;
    public String logourl;
    public String summary;
    /** The account that follows the game. */
    public int ucId;
    /** When it was followed, in milliseconds. */
    public long createTime;
    /** Still followed; false once the follow was removed. */
    public boolean isFollow = true;

    public InterestedGame() {
    }

    protected InterestedGame(Parcel in) {
        gameId = in.readInt();
        gameName = in.readString();
        packageName = in.readString();
        logourl = in.readString();
        summary = in.readString();
        ucId = in.readInt();
        // createTime is a long and needs readLong; reading any field with the wrong width would
        // shift every field after it.
        createTime = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isFollow = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(packageName);
        dest.writeString(logourl);
        dest.writeString(summary);
        dest.writeInt(ucId);
        dest.writeLong(createTime);
        dest.writeByte((byte) (isFollow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InterestedGame> CREATOR = new Creator<InterestedGame>() {
        @Override
        public InterestedGame createFromParcel(Parcel in) {
            return new InterestedGame(in);
        }

        @Override
        public InterestedGame[] newArray(int size) {
            return new InterestedGame[size];
        }
    };
}
