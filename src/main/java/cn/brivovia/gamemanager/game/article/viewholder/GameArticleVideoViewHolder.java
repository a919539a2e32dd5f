/*
 * Binds an ArticleInfo to a video card showing a title, a game name, a play count, a cover image
 * and a rounded game logo. The constructor builds the logo's rounded-corner options and sizes the
 * cover from the screen width once, so bind only loads content. bindListener puts separate
 * listeners on the title, the container and the cover. Only the cover's listener passes true as
 * the second argument to onArticleClick.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

public class GameArticleVideoViewHolder extends BaseViewHolder<ArticleInfo> {
    public TextView gameNameView;
    public DrawableTagHintImageView videoImgView;
    public TextView playCountView;
    private TextView videoTitleView;
    private NGImageView gameLogoView;
    public LinearLayout containerView;
    private DisplayOptions roundedOptions;

    public GameArticleVideoViewHolder(View view) {
        super(view);
        // The corner radius is half the size_17 dimension in pixels, using integer division, so 35
        // px gives 17.
        roundedOptions = ImageOptionsFactory.roundCornerPx(view.getContext().getResources().getDimensionPixelSize(R.dimen.size_17) / 2);
        gameNameView = (TextView) view.findViewById(R.id.tv_game_name);
        videoImgView = (DrawableTagHintImageView) view.findViewById(R.id.iv_video_img);
        playCountView = (TextView) view.findViewById(R.id.tv_video_play_count);
        containerView = (LinearLayout) view.findViewById(R.id.llGameArticle);
        videoTitleView = (TextView) view.findViewById(R.id.tv_video_title);
        gameLogoView = (NGImageView) view.findViewById(R.id.iv_game_logo);
        // Cover height keeps a 720:404 ratio to the screen width
        int height = CommonUtil.getScreenWidth(view.getContext()) * 404 / 720;
        // Multiplying before dividing keeps precision: a 1080 px screen gives 1080*404/720 = 606,
        // while dividing first would give 404.
        videoImgView.getLayoutParams().height = height;
    }

    @Override
    public final void bind(ArticleInfo articleInfo) {
        // A null article leaves every view as it was.
        if (articleInfo != null) {

            videoTitleView.setText(articleInfo.title);
            gameNameView.setText(articleInfo.gameName);

            // The play count comes from readTotal, not likeTotal. It is hidden when zero or
            // negative; otherwise it is formatted through txt_video_play_times.
            if (articleInfo.readTotal <= 0) {
                playCountView.setVisibility(View.GONE);
            } else {
                playCountView.setVisibility(View.VISIBLE);
                playCountView.setText(playCountView.getContext().getString(R.string.txt_video_play_times, articleInfo.readTotal));
            }

            String url = null;
            ArrayList<ArticleMedia> mediaList = articleInfo.medias;
            // The cover uses the first entry's src, not its thumbnailUrl. With no media, url stays
            // null and is still passed to loadImage together with the video background.
            if (mediaList != null && mediaList.size() > 0) {
                url = mediaList.get(0).src;
            }
            videoImgView.loadImage(url, R.drawable.article_video_default_bg);

            gameLogoView.loadImage(articleInfo.logourl, roundedOptions);
        }


    }

    @Override
    public final void bindListener(final ArticleInfo articleInfo) {

        videoTitleView.setOnClickListener(new VideoTitleClickListener(this, articleInfo));

        containerView.setOnClickListener(new VideoContainerClickListener(this, articleInfo));


        videoImgView.setOnClickListener(new VideoImageClickListener(this, articleInfo));

    }
}
