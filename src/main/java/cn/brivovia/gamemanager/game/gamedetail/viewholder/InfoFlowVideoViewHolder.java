/*
 * Adds a cover to the plain article row and overrides the tap. The first media is taken as the
 * video, and VideoPlayUtil plays its href. With no media or an empty href, the tap falls back to
 * the parent, which opens the article page.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.VideoPlayUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

/**
 * A video of the game's info flow (types 9 and 10): its cover under the title. A tap plays the
 * video; a video without a stream opens as an article.
 */
public final class InfoFlowVideoViewHolder extends InfoFlowNoImgViewHolder {

    private NGImageView coverView;

    public InfoFlowVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        coverView = (NGImageView) itemView.findViewById(R.id.iv_flow_img1);
    }

    @Override
    public final void bindData() {
        super.bindData();
        if (!article.medias.isEmpty()) {
            // The cover uses the video placeholder drawable while loading, not the article picture
            // one.
            coverView.loadImage(coverOf(article.medias.get(0)), R.drawable.article_video_default_bg);
        }
    }

    @Override
    final void onArticleClick() {
        ArticleMedia video = article.medias.isEmpty() ? null : article.medias.get(0);
        // No media or an empty href sends the tap to the parent, which opens the article page and
        // logs detail_news instead of btn_playvideo.
        if (video == null || TextUtils.isEmpty(video.href)) {
            super.onArticleClick();
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        // The player takes a list of URLs; here it holds only the one href.
        urls.add(video.href);
        VideoPlayUtil.play(urls, null, article.title, null, null);
        // Unlike the parent's event, this one puts the article id before the game id.
        StatAggregator.getInstance().recordFourFields("btn_playvideo", "zq_xxl",
                String.valueOf(article.id), String.valueOf(gameInfo.gameId));
        // Each path calls trackClick once: this one here, the fallback inside the parent.
        trackClick();
    }
}
