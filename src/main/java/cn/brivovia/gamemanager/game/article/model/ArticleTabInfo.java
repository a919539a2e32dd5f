/*
 * Describes one tab of the article screen, passed to that screen in a Bundle as a Parcelable.
 * jumpToGameArticleFragment is the entry point. It turns a game's ArticleTag list into one tab per
 * category, giving each a native pageUrl built from the same values it stores in its fields. It
 * then starts GameArticleFragment with those tabs and records a stat event. The Parcel constructor
 * reads fields in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.article.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.GameArticleFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.link.scheme.LinkScheme;
import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the article screen ({@link GameArticleFragment}): its title and page URL, and what
 * the URL says: articleId (the category, "fid"), gameId, isVideo and the stat a1.
 */
public class ArticleTabInfo implements Parcelable {

    public int tabIndex;
    public String tabTitle;
    public String pageUrl;
    public int articleId;
    public int gameId;
    public boolean isVideo;
    /**
     * The value sent as "a1" in pageUrl.
     */
    public String stateA1;
    /**
     * Set to 1 for every tab jumpToGameArticleFragment builds.
     */
    public int pullRefreshMode;

    public ArticleTabInfo() {
    }

    /**
     * Opens the article screen of a game with one native tab per category, on the tab at index.
     * The video category (cateId 13) gets the video list. statAction is recorded with the game id.
     */
    public static void jumpToGameArticleFragment(List<ArticleTag> tags, Context context, int gameId, int index, String statAction) {
        ArrayList<ArticleTabInfo> tabs = new ArrayList<>();
        if (tags != null) {
            // tabIndex follows the position in tags, so the first category is tab 0. A null tags
            // list starts the screen with no tabs.
            for (int i = 0; i < tags.size(); i++) {
                ArticleTag tag = tags.get(i);
                ArticleTabInfo tab = new ArticleTabInfo();
                tab.tabIndex = i;
                tab.tabTitle = tag.cateName;
                tab.articleId = tag.cateId;
                tab.gameId = gameId;
                // Example: a tag with cateId 13 gets isVideo true and "&isVideo=true" in its URL;
                // any other cateId gets false.
                tab.isVideo = tag.cateId == ArticleTag.CATE_VIDEO;
                tab.stateA1 = "zq_xq-zxhd";
                tab.pullRefreshMode = 1;
                // The URL repeats the fields as query parameters. For cateId 5 and gameId 100, the
                // part after LinkScheme.NATIVE.prefix reads
                // "//article/list?fid=5&gameId=100&isVideo=false&a1=" followed by stateA1.
                tab.pageUrl = LinkScheme.NATIVE.prefix + "//article/list?fid=" + tag.cateId + "&gameId=" + gameId
                        + "&isVideo=" + tab.isVideo + "&a1=" + tab.stateA1;
                tabs.add(tab);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_article_list_info", tabs);
        bundle.putString("title", context.getString(R.string.game_detail_artical_title));
        bundle.putString("a1", "zq_xq-zxhd");
        // The title comes from a string resource; index picks the tab shown first.
        bundle.putInt("tab_select_index", index);
        FrameworkContext.getInstance().getEnvironment().startFragment(GameArticleFragment.class.getName(), bundle);
        // The stat is recorded after the screen is requested, with the game id as text.
        StatAggregator.getInstance().recordThreeFields(statAction, "zq_xq-zxhd", String.valueOf(gameId));
    }

    /**
     * Same field order as writeToParcel.
     */
    protected ArticleTabInfo(Parcel in) {
        tabIndex = in.readInt();
        tabTitle = in.readString();
        pageUrl = in.readString();
        articleId = in.readInt();
        gameId = in.readInt();
        isVideo = in.readByte() != 0;
        stateA1 = in.readString();
        pullRefreshMode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabIndex);
        dest.writeString(tabTitle);
        dest.writeString(pageUrl);
        dest.writeInt(articleId);
        dest.writeInt(gameId);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(stateA1);
        dest.writeInt(pullRefreshMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleTabInfo> CREATOR = new Creator<ArticleTabInfo>() {
        @Override
        public ArticleTabInfo createFromParcel(Parcel in) {
            return new ArticleTabInfo(in);
        }

        @Override
        public ArticleTabInfo[] newArray(int size) {
            return new ArticleTabInfo[size];
        }
    };
}
