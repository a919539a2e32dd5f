/*
 * Holds one article card's data. It is read from server JSON with org.json's opt getters and
 * carried between screens as a Parcelable. parse(JSONObject) fills every field from its key, and a
 * missing key gives 0, false or the empty string. parse(JSONArray) applies it to each element. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, the media
 * list included. isReaded travels in the parcel but never comes from JSON.
 */
package cn.brivovia.gamemanager.game.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One article of a list:
 * <pre>
 * {"id", "cateId", "type", "title", "gameId", "gameName", "showGameName", "authorName",
 *  "logoUrl", "publicTime", "likeTotal", "readTotal", "medias": [{@link ArticleMedia}]}
 * </pre>
 * type 0 is text only, 1 one picture, 3 one video, anything else several pictures. isReaded is
 * the client's own mark, set when the user opens the article.
 */
public class ArticleInfo implements Parcelable {

    public int id;
    public int cateId;
    public int type;
    public String title;
    public int gameId;
    public String gameName;
    /**
     * Whether a card shows the game's name instead of the author's.
     */
    public boolean showGameNme;
    public String authorName;
    /**
     * Filled from the "logoUrl" key.
     */
    public String logourl;
    public String publicTime;
    public int likeTotal;
    public int readTotal;
    /**
     * Starts empty, so an article made with the no-argument constructor has a usable list. parse
     * replaces it, never with null, because ArticleMedia.parse(JSONArray) returns an empty list
     * for a missing array.
     */
    public ArrayList<ArticleMedia> medias = new ArrayList<>();
    /**
     * No JSON key feeds it, so parse leaves it false; only a parcel carries it across.
     */
    public boolean isReaded;

    public ArticleInfo() {
    }

    /**
     * The article of a JSON object; null for null.
     */
    public static ArticleInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ArticleInfo info = new ArticleInfo();
        info.id = json.optInt("id");
        info.cateId = json.optInt("cateId");
        info.type = json.optInt("type");
        info.title = json.optString("title");
        info.gameId = json.optInt("gameId");
        info.gameName = json.optString("gameName");
        // The field name and the JSON key differ: the key is "showGameName".
        info.showGameNme = json.optBoolean("showGameName");
        info.authorName = json.optString("authorName");
        info.logourl = json.optString("logoUrl");
        info.publicTime = json.optString("publicTime");
        info.likeTotal = json.optInt("likeTotal");
        info.readTotal = json.optInt("readTotal");
        info.medias = ArticleMedia.parse(json.optJSONArray("medias"));
        return info;
    }

    /**
     * The articles of a JSON array, skipping entries that are not objects; empty for null.
     */
    public static ArrayList<ArticleInfo> parse(JSONArray array) {
        ArrayList<ArticleInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for a non-object element, parse returns null for it,
                // and the check drops it. For example, [{...}, 5, {...}] yields two articles.
                ArticleInfo info = parse(array.optJSONObject(i));
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Reads in the same order writeToParcel writes. A new field must be added at the same place in
     * both, or every later field is read wrongly.
     */
    protected ArticleInfo(Parcel in) {
        id = in.readInt();
        cateId = in.readInt();
        type = in.readInt();
        title = in.readString();
        gameId = in.readInt();
        gameName = in.readString();
        showGameNme = in.readByte() != 0;
        authorName = in.readString();
        logourl = in.readString();
        publicTime = in.readString();
        likeTotal = in.readInt();
        readTotal = in.readInt();
        // createTypedArrayList rebuilds the list with ArticleMedia.CREATOR, matching
        // writeTypedList in writeToParcel.
        medias = in.createTypedArrayList(ArticleMedia.CREATOR);
        isReaded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cateId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeByte((byte) (showGameNme ? 1 : 0));
        dest.writeString(authorName);
        dest.writeString(logourl);
        dest.writeString(publicTime);
        dest.writeInt(likeTotal);
        dest.writeInt(readTotal);
        dest.writeTypedList(medias);
        dest.writeByte((byte) (isReaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel in) {
            return new ArticleInfo(in);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
}
