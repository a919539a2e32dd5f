/*
 * Parses one article from JSON with the opt getters, so missing keys become 0 or empty strings
 * instead of errors, and carries it across Parcel boundaries. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.model.ArticleMedia;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One article shown in the detail page's news row: {"id", "cateId", "cateName", "title",
 * "publicTime", "medias"}.
 */
public class GameArticle implements Parcelable {

    public int id;
    public int cateId;
    /**
     * Filled from the "cateName" key despite the field's spelling.
     */
    public String catename;
    public String title;
    public String publicTime;
    /**
     * Starts empty; parse replaces it with whatever ArticleMedia.parse returns.
     */
    public ArrayList<ArticleMedia> medias = new ArrayList<>();

    public GameArticle() {
    }

    /**
     * The article of a JSON object; null for null.
     */
    public static GameArticle parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        GameArticle article = new GameArticle();
        article.id = json.optInt("id");
        article.cateId = json.optInt("cateId");
        article.catename = json.optString("cateName");
        article.title = json.optString("title");
        article.publicTime = json.optString("publicTime");
        // A missing "medias" key passes null to ArticleMedia.parse.
        article.medias = ArticleMedia.parse(json.optJSONArray("medias"));
        return article;
    }

    /**
     * Must mirror writeToParcel: the ints id and cateId, three strings, then the typed media list;
     * reordering either side makes the read go wrong.
     */
    protected GameArticle(Parcel in) {
        id = in.readInt();
        cateId = in.readInt();
        catename = in.readString();
        title = in.readString();
        publicTime = in.readString();
        medias = in.createTypedArrayList(ArticleMedia.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cateId);
        dest.writeString(catename);
        dest.writeString(title);
        dest.writeString(publicTime);
        // Written as a typed list, so createTypedArrayList with ArticleMedia.CREATOR can read it
        // back.
        dest.writeTypedList(medias);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<GameArticle> CREATOR = new Creator<GameArticle>() {
        @Override
        public GameArticle createFromParcel(Parcel in) {
            return new GameArticle(in);
        }

        @Override
        public GameArticle[] newArray(int size) {
            return new GameArticle[size];
        }
    };
}
