/*
 * Binds one ArticleInfo into an inflated list-item row: a title, a name line, a formatted publish
 * time, a like count and one of three media layouts. The constructor inflates the layout, looks up
 * its views and collects the three thumbnails in order, and bindArticle then sets text, visibility
 * and image loads on them. The type field picks the layout: 0 is text only, 1 and 3 show one cover
 * image, and any other value shows three thumbnails. bindArticle sets every visibility it relies
 * on each time, so the same view can be bound to a new article.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.util.DateUtils;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

public final class ArticleItemView extends LinearLayout {

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView countView;

    public DrawableTagHintImageView coverImage;
    public DrawableTagHintImageView thumbImage1;
    public DrawableTagHintImageView thumbImage2;
    public DrawableTagHintImageView thumbImage3;

    private final ArrayList<DrawableTagHintImageView> thumbImages = new ArrayList<>();

    public ArticleItemView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this row, which
        // the findViewById calls below need.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_article_item, this, true);

        titleView = (TextView) findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView) findViewById(R.id.tvGameArticleName);
        timeView = (TextView) findViewById(R.id.tvGameArticleTime);
        countView = (TextView) findViewById(R.id.tvGameArticleCount);
        coverImage = (DrawableTagHintImageView) findViewById(R.id.ivGameArticleImg);
        thumbImage1 = (DrawableTagHintImageView) findViewById(R.id.ivGameArticleImg1);
        thumbImage2 = (DrawableTagHintImageView) findViewById(R.id.ivGameArticleImg2);
        thumbImage3 = (DrawableTagHintImageView) findViewById(R.id.ivGameArticleImg3);

        thumbImage1.setRatio(0.75454545f);
        thumbImage2.setRatio(0.75454545f);
        thumbImage3.setRatio(0.75454545f);

        // List order matches the media index used in the multi-image branch, so thumbImage1 shows
        // medias[0], thumbImage2 shows medias[1], and so on.
        thumbImages.add(thumbImage1);
        thumbImages.add(thumbImage2);
        thumbImages.add(thumbImage3);
    }

    public final void bindArticle(ArticleInfo articleInfo) {
        titleView.setText(articleInfo.title);

        // showGameNme picks the game name over the author name; an empty or null pick hides the
        // name line rather than leaving an empty gap.
        String name;
        if (articleInfo.showGameNme) {
            name = articleInfo.gameName;
        } else {
            name = articleInfo.authorName;
        }
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(VISIBLE);
            nameView.setText(name);
        }

        // parseTime yields milliseconds and formatTime is given seconds, e.g. 1500000 ms
        // becomes 1500.
        long time = DateUtils.parseTime(articleInfo.publicTime);
        timeView.setText(DateUtils.formatTime(time / 1000, -1));

        // A like total of zero or less hides the count, so nothing is shown instead of a zero
        // count.
        if (articleInfo.likeTotal <= 0) {
            countView.setVisibility(GONE);
        } else {
            countView.setVisibility(VISIBLE);
            countView.setText(getContext().getResources().getString(R.string.index_like_count, articleInfo.likeTotal));
        }

        if (0 == articleInfo.type) { // 文字形式
            titleView.setMaxLines(2);
            coverImage.setVisibility(GONE);
            thumbImage1.setVisibility(GONE);
            thumbImage2.setVisibility(GONE);
            thumbImage3.setVisibility(GONE);
        } else if (1 == articleInfo.type || 3 == articleInfo.type) { // 单图
            titleView.setMaxLines(2);
            coverImage.setVisibility(VISIBLE);
            thumbImage1.setVisibility(GONE);
            thumbImage2.setVisibility(GONE);
            thumbImage3.setVisibility(GONE);
            // Only the first media entry is used; its thumbnail URL is preferred and the full src
            // is the fallback when the thumbnail is empty.
            final ArrayList<ArticleMedia> medias = articleInfo.medias;
            if (medias != null && medias.size() > 0) {
                final ArticleMedia media = medias.get(0);
                String src;
                if (TextUtils.isEmpty(media.thumbnailUrl)) {
                    src = media.src;
                } else {
                    src = media.thumbnailUrl;
                }
                if (articleInfo.type == 1) { // 普通图片
                    coverImage.loadImage(src, R.drawable.default_pic_9patch);
                    // The tag is hidden explicitly so a play icon set by an earlier video binding
                    // does not remain on a plain image.
                    coverImage.setTagVisible(false);
                } else { // 视频封面
                    coverImage.loadImage(src, R.drawable.article_video_default_bg);
                    coverImage.setTagDrawable(R.drawable.article_game_play_video_icon_small);
                    coverImage.setTagVisible(true);
                }
            }
        } else { // 多图
            // Three thumbnails take the room below the title, so it is limited to one line here
            // versus two in the other layouts.
            titleView.setMaxLines(1);
            coverImage.setVisibility(GONE);
            thumbImage1.setVisibility(VISIBLE);
            thumbImage2.setVisibility(VISIBLE);
            thumbImage3.setVisibility(VISIBLE);

            final ArrayList<ArticleMedia> medias = articleInfo.medias;
            // At least three entries are needed because the loop indexes medias by thumbnail
            // position up to 2; with fewer, the thumbnails are shown but no new image is loaded.
            if (medias != null && medias.size() >= 3) {
                for (int i = 0; i < thumbImages.size(); i++) {
                    final ArticleMedia media = medias.get(i);
                    DrawableTagHintImageView thumbImage = thumbImages.get(i);
                    String src = media.thumbnailUrl;
                    if (TextUtils.isEmpty(src)) {
                        src = media.src;
                    }
                    if ("img".equals(media.dataType)) { // 图片
                        thumbImage.loadImage(src, R.drawable.default_pic_9patch);
                        thumbImage.setTagVisible(false);
                    } else { // 视频封面
                        // Any dataType other than img, including null, gets the video placeholder
                        // and the play icon.
                        thumbImage.loadImage(src, R.drawable.article_video_default_bg);
                        thumbImage.setTagDrawable(R.drawable.article_game_play_video_icon_small);
                        thumbImage.setTagVisible(true);
                    }
                }
            }
        }
    }
}
