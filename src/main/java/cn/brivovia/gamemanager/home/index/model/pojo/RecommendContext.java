/*
 * Carries the recommendation context between components as a Parcelable. The Parcel constructor
 * and writeToParcel must list the fields in the same order, and CREATOR comes from
 * RecommendContextCreator.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the recommendation service is told about where recommendations are asked for: the page,
 * the page the user came from, the game in view and its download state, and the games the user
 * has installed or subscribed to (ids).
 */
public class RecommendContext implements Parcelable {

    public String currentPage;
    public String fromPage;
    /** Id of the game (or column) in view. */
    public String game;
    public int downloadState;
    public String[] installedGames;
    public String[] subscribedGames;

    public RecommendContext() {
    }

    /**
     * Package-private, so the creator in this package can call it.
     */
    RecommendContext(Parcel in) {
        currentPage = in.readString();
        fromPage = in.readString();
        game = in.readString();
        downloadState = in.readInt();
        // createStringArray reads back what writeStringArray wrote, including null, so a null
        // array stays null after a round trip.
        installedGames = in.createStringArray();
        subscribedGames = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentPage);
        dest.writeString(fromPage);
        dest.writeString(game);
        dest.writeInt(downloadState);
        dest.writeStringArray(installedGames);
        dest.writeStringArray(subscribedGames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecommendContext> CREATOR = new RecommendContextCreator();
}
