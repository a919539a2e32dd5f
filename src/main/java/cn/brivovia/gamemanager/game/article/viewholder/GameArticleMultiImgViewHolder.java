/*
 * Binds an ArticleInfo to a card with a title, a source name, a publish time, a like count and
 * three thumbnails. The constructor looks up each child view once and gives the three image views
 * one shared ratio. bind refills them from the article each time the holder is reused, and
 * bindListener attaches a MultiImgClickListener that forwards clicks on the whole item to the
 * holder's listener. The name and count views set their visibility in both branches, so a recycled
 * holder does not keep the previous article's state.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.util.DateUtils;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

public class GameArticleMultiImgViewHolder extends BaseViewHolder<ArticleInfo> {

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView countView;
    public DrawableTagHintImageView img1View;
    public DrawableTagHintImageView img2View;
    public DrawableTagHintImageView img3View;

    public GameArticleMultiImgViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView) view.findViewById(R.id.tvGameArticleName);
        timeView = (TextView) view.findViewById(R.id.tvGameArticleTime);
        countView = (TextView) view.findViewById(R.id.tvGameArticleCount);
        img1View = (DrawableTagHintImageView) view.findViewById(R.id.ivGameArticleImg1);
        img2View = (DrawableTagHintImageView) view.findViewById(R.id.ivGameArticleImg2);
        img3View = (DrawableTagHintImageView) view.findViewById(R.id.ivGameArticleImg3);

        // All three thumbnails are given the same ratio value, so a change here must be made to
        // each of them.
        img1View.setRatio(0.75454545F);
        img2View.setRatio(0.75454545F);
        img3View.setRatio(0.75454545F);
    }

    @Override
    public final void bind(ArticleInfo articleInfo) {
        titleView.setText(articleInfo.title);
        // Read articles get the color_99 title color and unread ones get color_33; both branches
        // set it, so a reused card drops the earlier color.
        if (articleInfo.isReaded) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }
        // showGameNme picks the game name over the author name; a null or empty result hides the
        // name view.
        String sourceName = articleInfo.showGameNme ? articleInfo.gameName : articleInfo.authorName;
        if (TextUtils.isEmpty(sourceName)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(sourceName);
        }
        // The parsed time is divided by 1000 before formatting, and integer division drops the
        // remainder, so 1,999 becomes 1.
        long time = DateUtils.parseTime(articleInfo.publicTime);
        timeView.setText(DateUtils.formatTime(time / 1000, -1));

        // Zero or negative like totals hide the count; 12 shows as "12".
        if (articleInfo.likeTotal <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(articleInfo.likeTotal));
        }

        ArrayList<ArticleMedia> mediaList = articleInfo.medias;
        // Thumbnails are bound only when the list holds at least three entries. With a null or
        // shorter list, this call leaves the image views as they are, and entries past the third
        // are ignored.
        if (mediaList != null && mediaList.size() >= 3) {

            // An empty or null thumbnailUrl falls back to the entry's src.
            String img1 = mediaList.get(0).thumbnailUrl;
            if (TextUtils.isEmpty(img1)) {
                img1 = mediaList.get(0).src;
            }

            // "img".equals also accepts a null dataType, which takes the video branch: the video
            // background plus the play-icon tag. Image entries hide the tag, so a reused view
            // loses a tag set earlier.
            if ("img".equals(mediaList.get(0).dataType)) {
                img1View.loadImage(img1, R.drawable.default_pic_9patch);
                img1View.setTagVisible(false);
            } else {
                img1View.loadImage(img1, R.drawable.article_video_default_bg);
                img1View.setTagDrawable(R.drawable.article_game_play_video_icon_small);
                img1View.setTagVisible(true);
            }


            // The second and third entries follow the same thumbnail fallback and image-or-video
            // choice as the first.
            String img2 = mediaList.get(1).thumbnailUrl;
            if (TextUtils.isEmpty(img2)) {
                img2 = mediaList.get(1).src;
            }
            if ("img".equals(mediaList.get(1).dataType)) {
                img2View.loadImage(img2, R.drawable.default_pic_9patch);
                img2View.setTagVisible(false);
            } else {
                img2View.loadImage(img2, R.drawable.article_video_default_bg);
                img2View.setTagDrawable(R.drawable.article_game_play_video_icon_small);
                img2View.setTagVisible(true);
            }
            String img3 = mediaList.get(2).thumbnailUrl;
            if (TextUtils.isEmpty(img3)) {
                img3 = mediaList.get(2).src;
            }
            if ("img".equals(mediaList.get(2).dataType)) {
                img3View.loadImage(img3, R.drawable.default_pic_9patch);
                img3View.setTagVisible(false);
            } else {
                img3View.loadImage(img3, R.drawable.article_video_default_bg);
                img3View.setTagDrawable(R.drawable.article_game_play_video_icon_small);
                img3View.setTagVisible(true);
            }

        }
    }

    @Override
    public final void bindListener(final ArticleInfo articleInfo) {
        itemView.setOnClickListener(new MultiImgClickListener(this, articleInfo));
    }
}
