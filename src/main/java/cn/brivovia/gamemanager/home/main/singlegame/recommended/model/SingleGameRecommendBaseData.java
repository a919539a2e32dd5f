/*
 * Models one row of the single-game recommended tab and parses the server's list into rows. Parse
 * keeps the server's order and drops only game rows that have no game, so the holders can rely on
 * a non-null wrapper for types 1 and 2. The Parcelable side lets the rows travel in the request's
 * Bundle.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One row of the single-game recommended tab. Its type picks the row: 1 a game card, 2 a game in
 * the list, 15 a title, 16 the footer; game rows carry the game, title rows their title.
 */
public class SingleGameRecommendBaseData implements Parcelable {

    public static final int TYPE_CARD = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_TITLE = 15;
    public static final int TYPE_FOOTER = 16;

    /**
     * Holds 0 when the JSON has no "type" (optInt's default), which matches none of the TYPE_
     * constants.
     */
    public int type;
    public String title;
    /**
     * Non-null for every TYPE_CARD and TYPE_LIST row that parse returns; rows of other types have
     * it only if their JSON carried a game.
     */
    public DownLoadItemDataWrapper wrapper;

    public SingleGameRecommendBaseData() {
    }

    /**
     * The rows of the answer's "list"; game rows without a game are left out.
     */
    public static ArrayList<SingleGameRecommendBaseData> parse(JSONArray array) {
        ArrayList<SingleGameRecommendBaseData> rows = new ArrayList<>();
        if (array == null) {
            return rows;
        }
        // Entries that are not JSON objects (for example a number in the array) are skipped, so
        // the result can be shorter than the array.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            SingleGameRecommendBaseData row = new SingleGameRecommendBaseData();
            row.type = json.optInt("type");
            // optString gives "" when "title" is missing, so title rows never hold null from
            // parse.
            row.title = json.optString("title");
            Game game = Game.parse(json.optJSONObject("game"));
            if (game != null) {
                row.wrapper = DownLoadItemDataWrapper.wrapper(game);
            }
            // Rows of type 1 or 2 whose "game" is missing or does not parse are dropped here,
            // while title, footer and unknown-type rows are kept with or without a game;
            // duplicates are not merged.
            if ((row.type == TYPE_CARD || row.type == TYPE_LIST) && row.wrapper == null) {
                continue;
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The reads must mirror writeToParcel exactly: int type, then string title, then the wrapper
     * parcelable; reordering either side garbles every field after the change.
     */
    protected SingleGameRecommendBaseData(Parcel in) {
        type = in.readInt();
        title = in.readString();
        wrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeParcelable(wrapper, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SingleGameRecommendBaseData> CREATOR = new Creator<SingleGameRecommendBaseData>() {
        @Override
        public SingleGameRecommendBaseData createFromParcel(Parcel in) {
            return new SingleGameRecommendBaseData(in);
        }

        @Override
        public SingleGameRecommendBaseData[] newArray(int size) {
            return new SingleGameRecommendBaseData[size];
        }
    };
}
