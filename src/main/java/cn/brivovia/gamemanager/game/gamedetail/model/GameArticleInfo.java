/*
 * Builds the news row from three separate sections of one combined detail response. The caller
 * hands each section to its own setter. The private listOf helper digs out the "data"."list" array
 * that all three sections share. The setters only append, so calling one twice on the same
 * instance doubles its entries. isValidte afterwards looks only at the article and video lists.
 * The parcel constructor and writeToParcel must both handle the lists in the order videos,
 * articles, tags.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.gamemanager.game.article.model.ArticleTag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news row of the detail page: live streams and videos, the latest articles and the article
 * categories (the tabs of the "more" page). Each setter reads one section of the detail request,
 * {"data": {"list": [...]}}; a missing section adds nothing.
 */
public class GameArticleInfo implements Parcelable {

    /**
     * Each list starts empty so the setters can append at once; the parcel constructor replaces
     * all three with freshly read lists.
     */
    public List<GameVideoInfo> gameVideoInfoList = new ArrayList<>();
    public List<GameArticle> gameArticleList = new ArrayList<>();
    public List<ArticleTag> articleTagList = new ArrayList<>();

    public GameArticleInfo() {
    }

    /**
     * Live streams first ({"id", "title", "coverUrl", "url"}), then the videos, which are articles
     * whose first media is the video ({"id", "title", "medias": [{"src", "href"}]}).
     */
    public void setGameVideoInfoByJsonObject(JSONObject liveSection, JSONObject videoSection) {
        // Lives are added before videos, so two lives and three videos give live, live, video,
        // video, video in one list.
        JSONArray lives = listOf(liveSection);
        // The null check sits in the loop condition, so a missing section or list skips the loop;
        // entries that are not objects are skipped below.
        for (int i = 0; lives != null && i < lives.length(); i++) {
            JSONObject json = lives.optJSONObject(i);
            if (json != null) {
                GameVideoInfo live = new GameVideoInfo();
                live.type = GameVideoInfo.TYPE_LIVE;
                live.id = json.optInt("id");
                live.title = json.optString("title");
                live.imgUrl = json.optString("coverUrl");
                live.url = json.optString("url");
                gameVideoInfoList.add(live);
            }
        }
        JSONArray videos = listOf(videoSection);
        for (int i = 0; videos != null && i < videos.length(); i++) {
            JSONObject json = videos.optJSONObject(i);
            if (json != null) {
                GameVideoInfo video = new GameVideoInfo();
                video.type = GameVideoInfo.TYPE_VIDEO;
                video.id = json.optInt("id");
                video.title = json.optString("title");
                // Only the first media counts: its src becomes the cover and its href the link. A
                // video with no medias keeps a null imgUrl and href but is still added.
                ArrayList<ArticleMedia> medias = ArticleMedia.parse(json.optJSONArray("medias"));
                if (!medias.isEmpty()) {
                    video.imgUrl = medias.get(0).src;
                    video.href = medias.get(0).href;
                }
                gameVideoInfoList.add(video);
            }
        }
    }

    public void setGameArticleListByJSONObject(JSONObject section) {
        JSONArray list = listOf(section);
        for (int i = 0; list != null && i < list.length(); i++) {
            // Entries for which GameArticle.parse returns null are dropped, so the list may be
            // shorter than the JSON array.
            GameArticle article = GameArticle.parse(list.optJSONObject(i));
            if (article != null) {
                gameArticleList.add(article);
            }
        }
    }

    public void setArticleTagListByJSONObject(JSONObject section) {
        articleTagList.addAll(ArticleTag.parse(listOf(section)));
    }

    /**
     * Whether the row has anything to show: an article or a video.
     */
    public boolean isValidte() {
        // Tags are not counted: a row holding only article tags reports false.
        return !gameArticleList.isEmpty() || !gameVideoInfoList.isEmpty();
    }

    private static JSONArray listOf(JSONObject section) {
        // optJSONObject gives null for an absent or non-object key, so any missing level yields a
        // null array.
        JSONObject data = section == null ? null : section.optJSONObject("data");
        return data == null ? null : data.optJSONArray("list");
    }

    /**
     * Reads must follow the exact order of writeToParcel, or the lists are rebuilt from the wrong
     * bytes.
     */
    protected GameArticleInfo(Parcel in) {
        gameVideoInfoList = in.createTypedArrayList(GameVideoInfo.CREATOR);
        gameArticleList = in.createTypedArrayList(GameArticle.CREATOR);
        articleTagList = in.createTypedArrayList(ArticleTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gameVideoInfoList);
        dest.writeTypedList(gameArticleList);
        dest.writeTypedList(articleTagList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameArticleInfo> CREATOR = new Creator<GameArticleInfo>() {
        @Override
        public GameArticleInfo createFromParcel(Parcel in) {
            return new GameArticleInfo(in);
        }

        @Override
        public GameArticleInfo[] newArray(int size) {
            return new GameArticleInfo[size];
        }
    };
}
