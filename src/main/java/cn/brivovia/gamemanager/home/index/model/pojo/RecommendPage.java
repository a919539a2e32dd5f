/*
 * Describes a requested page of recommendation columns and carries it as a Parcelable, with
 * CREATOR supplied by RecommendPageCreator.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which page of recommendation columns is asked for: the page number (from 1), the column
 * (empty or null for any), how many columns a page holds and how many games each column holds.
 */
public class RecommendPage implements Parcelable {

    public int columnPage;
    public String columnId;
    public int columnSize;
    public int gameSize;

    public RecommendPage() {
    }

    /**
     * No value is checked. For example, new RecommendPage(1, null, 5, 4) asks for the first page
     * of any column, with five columns of four games each.
     */
    public RecommendPage(int columnPage, String columnId, int columnSize, int gameSize) {
        this.columnPage = columnPage;
        this.columnId = columnId;
        this.columnSize = columnSize;
        this.gameSize = gameSize;
    }

    /**
     * Reads in writeToParcel's order: page, column id, column size, game size.
     */
    RecommendPage(Parcel in) {
        columnPage = in.readInt();
        columnId = in.readString();
        columnSize = in.readInt();
        gameSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnPage);
        dest.writeString(columnId);
        dest.writeInt(columnSize);
        dest.writeInt(gameSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecommendPage> CREATOR = new RecommendPageCreator();
}
