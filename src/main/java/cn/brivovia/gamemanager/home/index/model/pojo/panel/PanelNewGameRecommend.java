/*
 * Builds the new-game article panel from server JSON and carries it through Parcels. parseData
 * fills the list through ArticleInfo.parse and keeps the panel only when it can fill the two slots
 * its viewholders show.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Panel of articles about new games (type 11); its viewholders show the first two.
 */
public class PanelNewGameRecommend extends AbsPanelData {

    public ArrayList<ArticleInfo> recommendArticleList = new ArrayList<>();

    public PanelNewGameRecommend() {
        super();
    }

    /**
     * Returns null unless "list" holds at least two articles, the number the panel shows.
     */
    public static PanelNewGameRecommend parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        PanelNewGameRecommend panel = new PanelNewGameRecommend();
        panel.panelType = panelType;
        panel.recommendArticleList = ArticleInfo.parse(dataJsonObj.optJSONArray("list"));
        // For example, a "list" of one article yields null, while three articles keep the panel
        // with all three, of which only the first two are shown.
        return panel.recommendArticleList.size() < 2 ? null : panel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recommendArticleList);
    }

    protected PanelNewGameRecommend(Parcel in) {
        super(in);
        // Replaces the default empty list with the list read back from the Parcel.
        this.recommendArticleList = in.createTypedArrayList(ArticleInfo.CREATOR);
    }

    public static final Parcelable.Creator<PanelNewGameRecommend> CREATOR = new PanelNewGameRecommendCreator();
}
