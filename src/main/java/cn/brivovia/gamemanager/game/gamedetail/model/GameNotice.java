/*
 * Turns a JSON array of notices into a list, reading "id" into newsId along with the title and
 * url. Parceling keeps the order newsId, title, url in both directions.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One notice of a game: {"id", "title", "url"}; the detail page rotates their titles.
 */
public class GameNotice implements Parcelable {

    public int newsId;
    public String title;
    public String url;

    public GameNotice() {
    }

    /**
     * The notices of a JSON array, skipping entries that are not objects; null for null.
     */
    public static ArrayList<GameNotice> parse(JSONArray array) {
        // A null input gives null rather than an empty list, so callers must check before
        // iterating. An array holding only non-objects gives an empty list.
        if (array == null) {
            return null;
        }
        ArrayList<GameNotice> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                GameNotice notice = new GameNotice();
                // optInt gives 0 for a missing or non-numeric id; optString gives "" for a missing
                // title or url.
                notice.newsId = json.optInt("id");
                notice.title = json.optString("title");
                notice.url = json.optString("url");
                list.add(notice);
            }
        }
        return list;
    }

    protected GameNotice(Parcel in) {
        newsId = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newsId);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameNotice> CREATOR = new Creator<GameNotice>() {
        @Override
        public GameNotice createFromParcel(Parcel in) {
            return new GameNotice(in);
        }

        @Override
        public GameNotice[] newArray(int size) {
            return new GameNotice[size];
        }
    };
}
