/*
 * Binds an ArticleInfo to a card with one image, which is either a plain picture or a video cover
 * with a play tag, plus a title, a source name, a publish time and a like count. The constructor
 * finds the views once. bind fills the text the same way as the other article cards, then chooses
 * how to show the image from the article's type rather than from the media's dataType.
 * bindListener attaches a SingleImgClickListener to the whole item.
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

/**
 * 单图及单图视频资讯卡片
 */
public class GameArticleSingleImgViewHolder extends BaseViewHolder<ArticleInfo> {

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView countView;
    public DrawableTagHintImageView imgView;

    public GameArticleSingleImgViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView) view.findViewById(R.id.tvGameArticleName);
        timeView = (TextView) view.findViewById(R.id.tvGameArticleTime);
        countView = (TextView) view.findViewById(R.id.tvGameArticleCount);
        imgView = (DrawableTagHintImageView) view.findViewById(R.id.ivGameArticleImg);
    }

    @Override
    public final void bind(ArticleInfo articleInfo) {
        titleView.setText(articleInfo.title);

        if (articleInfo.isReaded) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }
        // showGameNme chooses between the game name and the author name; null or empty hides the
        // name view.
        String sourceName = articleInfo.showGameNme ? articleInfo.gameName : articleInfo.authorName;
        if (TextUtils.isEmpty(sourceName)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(sourceName);
        }
        // Integer division by 1000 drops the remainder before formatting, so 1,999 becomes 1.
        long time = DateUtils.parseTime(articleInfo.publicTime);
        timeView.setText(DateUtils.formatTime(time / 1000, -1));

        if (articleInfo.likeTotal <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(articleInfo.likeTotal));
        }

        // Only the first media entry is used; a null or empty list leaves the image view untouched
        // by this call.
        ArrayList<ArticleMedia> mediaList = articleInfo.medias;
        if (mediaList != null && mediaList.size() > 0) {
            // An empty or null thumbnailUrl falls back to the entry's src.
            String img = TextUtils.isEmpty(mediaList.get(0).thumbnailUrl) ? mediaList.get(0).src : mediaList.get(0).thumbnailUrl;
            // Type 1 loads with the picture placeholder and hides the tag. Type 3 loads with the
            // video background and shows the play icon. Any other type loads nothing here, even
            // when media is present.
            if (articleInfo.type == 1) {
                imgView.loadImage(img, R.drawable.default_pic_9patch);
                imgView.setTagVisible(false);
            } else if (articleInfo.type == 3) {
                imgView.loadImage(img, R.drawable.article_video_default_bg);
                imgView.setTagDrawable(R.drawable.article_game_play_video_icon_small);
                imgView.setTagVisible(true);
            }
        }
    }

    @Override
    public final void bindListener(final ArticleInfo articleInfo) {
        itemView.setOnClickListener(new SingleImgClickListener(this, articleInfo));
    }
}
