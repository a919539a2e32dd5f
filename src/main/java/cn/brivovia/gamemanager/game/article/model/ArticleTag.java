/*
 * Holds one article category of a game, parsed from JSON and parcelled. A list of these is what
 * ArticleTabInfo.jumpToGameArticleFragment turns into tabs, comparing cateId with CATE_VIDEO to
 * pick the video list. Missing keys parse as 0 and the empty string.
 */
package cn.brivovia.gamemanager.game.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An article category of a game: {"cateId", "cateName"}. cateId 13 is the video category.
 */
public class ArticleTag implements Parcelable {

    /**
     * The category that holds videos.
     */
    public static final int CATE_VIDEO = 13;

    /**
     * Becomes the tab's articleId, sent as "fid" in its requests, and is compared with CATE_VIDEO.
     */
    public int cateId;
    public String cateName;

    public ArticleTag() {
    }

    /**
     * The category of a JSON object; null for null.
     */
    public static ArticleTag parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ArticleTag tag = new ArticleTag();
        tag.cateId = json.optInt("cateId");
        tag.cateName = json.optString("cateName");
        return tag;
    }

    /**
     * The categories of a JSON array, skipping entries that are not objects; empty for null.
     */
    public static ArrayList<ArticleTag> parse(JSONArray array) {
        ArrayList<ArticleTag> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Non-object elements become null and are skipped, so the result never holds null.
                ArticleTag tag = parse(array.optJSONObject(i));
                if (tag != null) {
                    list.add(tag);
                }
            }
        }
        return list;
    }

    /**
     * Reads cateId, then cateName, the order writeToParcel writes them.
     */
    protected ArticleTag(Parcel in) {
        cateId = in.readInt();
        cateName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateId);
        dest.writeString(cateName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleTag> CREATOR = new Creator<ArticleTag>() {
        @Override
        public ArticleTag createFromParcel(Parcel in) {
            return new ArticleTag(in);
        }

        @Override
        public ArticleTag[] newArray(int size) {
            return new ArticleTag[size];
        }
    };
}
