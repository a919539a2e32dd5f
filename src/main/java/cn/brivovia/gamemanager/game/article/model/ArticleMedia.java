/*
 * Holds one picture or video attached to an article. It is parsed from JSON with org.json's opt
 * getters and parcelled inside its ArticleInfo. Missing keys become empty strings, so no field,
 * dataType included, is null after parse. The Parcel constructor reads the four strings in the
 * order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One picture or video of an article: {"src", "thumbnailUrl", "dataType", "href"}. dataType is
 * "img" for a picture; anything else is a video whose cover is src and whose stream is href.
 */
public class ArticleMedia implements Parcelable {

    public String src;
    public String thumbnailUrl;
    public String dataType;
    public String href;

    public ArticleMedia() {
    }

    /**
     * The media of a JSON object; null for null.
     */
    public static ArticleMedia parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ArticleMedia media = new ArticleMedia();
        media.src = json.optString("src");
        media.thumbnailUrl = json.optString("thumbnailUrl");
        media.dataType = json.optString("dataType");
        media.href = json.optString("href");
        return media;
    }

    /**
     * The media of a JSON array, skipping entries that are not objects; empty for null.
     */
    public static ArrayList<ArticleMedia> parse(JSONArray array) {
        ArrayList<ArticleMedia> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null from optJSONObject and then from parse, and is
                // skipped. The list therefore holds no nulls, and its size can be smaller than
                // array.length().
                ArticleMedia media = parse(array.optJSONObject(i));
                if (media != null) {
                    list.add(media);
                }
            }
        }
        return list;
    }

    /**
     * Must mirror writeToParcel: src, thumbnailUrl, dataType, href.
     */
    protected ArticleMedia(Parcel in) {
        src = in.readString();
        thumbnailUrl = in.readString();
        dataType = in.readString();
        href = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(thumbnailUrl);
        dest.writeString(dataType);
        dest.writeString(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleMedia> CREATOR = new Creator<ArticleMedia>() {
        @Override
        public ArticleMedia createFromParcel(Parcel in) {
            return new ArticleMedia(in);
        }

        @Override
        public ArticleMedia[] newArray(int size) {
            return new ArticleMedia[size];
        }
    };
}
