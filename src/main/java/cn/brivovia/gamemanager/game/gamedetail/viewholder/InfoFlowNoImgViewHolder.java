/*
 * Binds an ArticleInfo row and, on a tap, routes to the article page and logs the click.
 * Subclasses call super.findViews and super.bindData first, then read the package-private views
 * and the article field it leaves set. The tap goes through onArticleClick, which the video holder
 * overrides. The picture holders share coverOf.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.library.util.PageRouter;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

/**
 * An article of the game's info flow in the detail list, without pictures (types 6, 12, 15): its
 * title, source, time and likes. A tap opens the article. The holders of the articles with
 * pictures and of the videos add their pictures to this.
 */
public class InfoFlowNoImgViewHolder extends BaseGameViewHolder {

    TextView titleView;
    TextView sourceView;
    TextView timeView;
    TextView likeView;
    /**
     * The article of the last bind: set in bindData and read by the click handler and by
     * subclasses.
     */
    ArticleInfo article;

    public InfoFlowNoImgViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {
        titleView = (TextView) itemView.findViewById(R.id.tv_flow_title);
        sourceView = (TextView) itemView.findViewById(R.id.tv_flow_source);
        timeView = (TextView) itemView.findViewById(R.id.tv_flow_time);
        likeView = (TextView) itemView.findViewById(R.id.tv_flow_like);
    }

    @Override
    public void bindData() {
        article = (ArticleInfo) item.data;
        titleView.setText(article.title);
        // The source shows the game's name when showGameNme is set, else the author's name; an
        // empty result hides the line.
        String source = article.showGameNme ? article.gameName : article.authorName;
        sourceView.setText(source);
        sourceView.setVisibility(TextUtils.isEmpty(source) ? View.GONE : View.VISIBLE);
        // The parsed time is divided by 1000 before formatting, so formatTime is given seconds.
        timeView.setText(DateUtils.formatTime(DateUtils.parseTime(article.publicTime) / 1000, -1));
        // Likes show only above zero; a count of 0 hides the view, though its text is still set.
        likeView.setVisibility(article.likeTotal > 0 ? View.VISIBLE : View.GONE);
        likeView.setText(String.valueOf(article.likeTotal));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onArticleClick();
            }
        });
    }

    /**
     * Opens the article and counts the click.
     */
    void onArticleClick() {
        JSONObject args = new JSONObject();
        // The article page gets the article's id and category id as its JSON arguments.
        CommonUtil.putJson(args, "id", article.id);
        CommonUtil.putJson(args, "type", article.cateId);
        PageRouter.openPage("common", 0, "/article/detail.html", args);
        StatAggregator.getInstance().recordFourFields("detail_news", "zq_xxl",
                String.valueOf(gameInfo.gameId), String.valueOf(article.id));
        trackClick();
    }

    /**
     * The cover of a media: its thumbnail, or the picture itself.
     */
    static String coverOf(cn.brivovia.gamemanager.game.article.model.ArticleMedia media) {
        // An empty or null thumbnail falls back to the media's src.
        return TextUtils.isEmpty(media.thumbnailUrl) ? media.src : media.thumbnailUrl;
    }
}
