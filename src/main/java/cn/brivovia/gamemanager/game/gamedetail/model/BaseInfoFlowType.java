/*
 * Holds the row-type constants and a parser that turns one info-flow JSON answer into
 * GameDetailData rows. Each row's type comes from its bizType and, for articles, from the picture
 * count. Gifts are parsed by GiftInfo, and videos and articles by ArticleInfo.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The kinds of entries in a game's info flow and the detail-list row type each one gets. An entry
 * is {"bizType": "article" | "video" | "gift", ...the article's or the gift's fields}.
 */
public final class BaseInfoFlowType {

    /** An article without pictures. */
    public static final int TYPE_ARTICLE_NO_IMG = 6;
    /** An article with one or two pictures. */
    public static final int TYPE_ARTICLE_SINGLE_IMG = 7;
    /** An article with three pictures or more. */
    public static final int TYPE_ARTICLE_MULTI_IMG = 8;
    /** A video. */
    public static final int TYPE_VIDEO = 9;
    /** A gift. */
    public static final int TYPE_GIFT = 11;

    /**
     * Not instantiable; only the static members are used.
     */
    private BaseInfoFlowType() {
    }

    /**
     * The rows of one info-flow answer ({"data": {"list": [...]}}); entries of an unknown kind
     * are skipped, and a missing list gives an empty result.
     */
    public static ArrayList<GameDetailData> parseInfoFlowList(JSONObject result) {
        ArrayList<GameDetailData> rows = new ArrayList<>();
        JSONObject data = result == null ? null : result.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // An element that is not a JSON object is skipped, and the loop goes on.
            JSONObject json = list.optJSONObject(i);
            if (json == null) {
                continue;
            }
            GameDetailData row = new GameDetailData();
            // An entry without a bizType is parsed as an article.
            String bizType = json.optString("bizType", "article");
            if ("gift".equals(bizType)) {
                row.itemType = TYPE_GIFT;
                row.data = GiftInfo.parse(json);
            } else if ("video".equals(bizType)) {
                row.itemType = TYPE_VIDEO;
                // Videos are parsed like articles, but their picture count does not affect their
                // row type.
                row.data = ArticleInfo.parse(json);
            } else if ("article".equals(bizType)) {
                ArticleInfo article = ArticleInfo.parse(json);
                // medias must not be null here, since its size chooses the row type.
                int pictures = article.medias.size();
                // Example: 0 pictures gives type 6, 2 pictures give 7, and 3 or 5 pictures give 8.
                row.itemType = pictures == 0 ? TYPE_ARTICLE_NO_IMG
                        : pictures < 3 ? TYPE_ARTICLE_SINGLE_IMG : TYPE_ARTICLE_MULTI_IMG;
                row.data = article;
            } else {
                continue;
            }
            rows.add(row);
        }
        return rows;
    }
}
