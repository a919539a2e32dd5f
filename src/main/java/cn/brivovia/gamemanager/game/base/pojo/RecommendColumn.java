/*
 * Builds one recommendation column from JSON, with its id, title, display style and games, and
 * carries it through Android Parcels. parse delegates the style to RecommendColumnStyle.parse and
 * the game array to Game.parse, so their handling of missing parts decides what the getters
 * return. getGameList returns the field itself, so callers changing that list change the column.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A column of recommended games:
 * {"columnId", "title", "columnStyle": {RecommendColumnStyle}, "gameList": [{Game}]}.
 */
public class RecommendColumn implements Parcelable {

    private String columnId;
    private String title;
    private RecommendColumnStyle columnStyle;
    /**
     * Starts empty so the Parcel constructor has a list to fill; parse replaces it with whatever
     * Game.parse returns.
     */
    private ArrayList<Game> gameList = new ArrayList<>();

    public RecommendColumn() {
    }

    public static RecommendColumn parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RecommendColumn column = new RecommendColumn();
        column.columnId = json.optString("columnId");
        column.title = json.optString("title");
        column.columnStyle = RecommendColumnStyle.parse(json.optJSONObject("columnStyle"));
        column.gameList = Game.parse(json.optJSONArray("gameList"));
        return column;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getTitle() {
        return title;
    }

    public RecommendColumnStyle getColumnStyle() {
        return columnStyle;
    }

    public ArrayList<Game> getGameList() {
        return gameList;
    }

    protected RecommendColumn(Parcel in) {
        columnId = in.readString();
        title = in.readString();
        // writeParcelable records the class with the value, and a null style is written and read
        // back as null.
        columnStyle = in.readParcelable(RecommendColumnStyle.class.getClassLoader());
        // Must come after columnStyle to match writeToParcel; it fills the initialized list in
        // place.
        in.readTypedList(gameList, Game.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnId);
        dest.writeString(title);
        dest.writeParcelable(columnStyle, flags);
        dest.writeTypedList(gameList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendColumn> CREATOR = new Creator<RecommendColumn>() {
        @Override
        public RecommendColumn createFromParcel(Parcel in) {
            return new RecommendColumn(in);
        }

        @Override
        public RecommendColumn[] newArray(int size) {
            return new RecommendColumn[size];
        }
    };
}
