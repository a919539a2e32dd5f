/*
 * Carries one string, the developer text, between screens. Nothing here parses JSON, so whoever
 * builds the row sets developers directly. The parcel constructor and writeToParcel move that
 * single string, and a null value comes back as null.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The developer row of the detail list: who made the game, as the recommendation's reason text
 * gives it.
 */
public class GameDeveloperInfo implements Parcelable {

    public String developers;

    public GameDeveloperInfo() {
    }

    protected GameDeveloperInfo(Parcel in) {
        developers = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(developers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameDeveloperInfo> CREATOR = new Creator<GameDeveloperInfo>() {
        @Override
        public GameDeveloperInfo createFromParcel(Parcel in) {
            return new GameDeveloperInfo(in);
        }

        @Override
        public GameDeveloperInfo[] newArray(int size) {
            return new GameDeveloperInfo[size];
        }
    };
}
