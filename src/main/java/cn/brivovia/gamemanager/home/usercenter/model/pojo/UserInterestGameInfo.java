/*
 * Carries the list of followed games between components as a Parcelable, written and read as a
 * typed list of InterestedGame.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;

import java.util.ArrayList;

/**
 * The games the user follows, as the follow list request answers them.
 */
public class UserInterestGameInfo implements Parcelable {

    /**
     * Empty rather than null for a new instance; the parcel constructor replaces it with the list
     * read back.
     */
    public ArrayList<InterestedGame> userInterestGames = new ArrayList<>();

    public UserInterestGameInfo() {
    }

    protected UserInterestGameInfo(Parcel in) {
        // Must mirror writeTypedList in writeToParcel; the list is the parcel's only content.
        userInterestGames = in.createTypedArrayList(InterestedGame.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(userInterestGames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInterestGameInfo> CREATOR = new Creator<UserInterestGameInfo>() {
        @Override
        public UserInterestGameInfo createFromParcel(Parcel in) {
            return new UserInterestGameInfo(in);
        }

        @Override
        public UserInterestGameInfo[] newArray(int size) {
            return new UserInterestGameInfo[size];
        }
    };
}
