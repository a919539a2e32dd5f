/*
 * Shows the related-content block of a game detail page: an optional video area followed by
 * article rows. initViews does the layout work. From the video count it picks a single-video
 * layout, a horizontal video list or no video area, and it inflates one article row plus a divider
 * per visible slot. bindData then fills those views from the GameArticleInfo in item.data and
 * wires the click listeners. The listeners in this package read articleInfo and gameInfo back from
 * the holder when tapped.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.adapter.GameVideoAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameArticle;
import cn.brivovia.gamemanager.game.gamedetail.model.GameArticleInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关资讯
 */
public final class GameArticleViewHolder extends BaseGameViewHolder {
    /**
     * 最多展示的文章个数，默认1条
     */
    private int visibleArticleCount = 1;
    /**
     * 相关视频
     */
    private InnerRecyclerView videoRecycler;// 视频个数大于1
    /**
     * videoTitleView, videoImage and webCastStub are set only when exactly one video exists and
     * the stub was inflated; otherwise they stay null, which bindData checks.
     */
    private TextView videoTitleView;// 视频个数等于1的标题
    private NGImageView videoImage;// 视频封面
    /**
     * 主播直播
     */
    private ViewStub webCastStub;// 直播标识
    /**
     * Placeholder for the video area. initViews chooses its layout resource from the video count
     * before inflating it.
     */
    private ViewStub videoStub;// 视频区域
    /**
     * 文章模块标题
     */
    private TextView titleView;
    /**
     * 存放相关文章资讯标题和内容
     */
    private List<ArticleItemHolder> articleItems = new ArrayList<>();
    /**
     * 资讯相关内容数据
     */
    GameArticleInfo articleInfo;
    /**
     * 相关资讯标签
     */
    private List<TextView> tagViews = new ArrayList<>();

    /**
     * 相关视频个数
     */
    private int videoCount = 0;
    /**
     * 相关资讯标签个数
     */
    private int tagCount = 0;
    /**
     * 相关资讯个数
     */
    private int articleCount = 0;

    /**
     * 视频封面图片配置
     */
    private DisplayOptions imageOptions;

    /**
     * The cover image options are built once per holder and reused on every bind. The size_2 pixel
     * size is passed for all four arguments.
     */
    public GameArticleViewHolder(View itemView) {
        super(itemView);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.size_2);
        imageOptions = ImageOptionsFactory.createRoundOptions(padding, padding, padding, padding);
    }

    @Override
    public final void bindData() {
        // item.data is re-read on every bind, but the counts and views come from initViews, which
        // must have run first.
        articleInfo = (GameArticleInfo) item.data;

        // 标题
        titleView.setText(item.title);

        // 视频
        if (videoCount == 1) {
            // The null checks cover a holder whose single-video layout was never inflated, for
            // example when the stub had already left its parent.
            if (articleInfo.gameVideoInfoList.size() != 0 && videoImage != null && videoTitleView != null && webCastStub != null) {
                final GameVideoInfo videoInfo = articleInfo.gameVideoInfoList.get(0);
                videoImage.loadImage(videoInfo.imgUrl, imageOptions);
                videoTitleView.setText(videoInfo.title);
                View.OnClickListener listener = null;
                // A type of 1 shows the live badge and routes the tap to the live URL. Every other
                // type hides the badge and opens the video's web page.
                if (videoInfo.type == 1) {// 直播
                    // A ViewStub removes itself from its parent on inflate and throws if inflated
                    // again, so a non-null parent means the badge has not been inflated yet.
                    if (webCastStub.getParent() != null) {
                        webCastStub.inflate();
                    }
                    // After inflation, visibility set on the stub is forwarded to the inflated
                    // badge view, so this shows or hides the badge itself.
                    webCastStub.setVisibility(View.VISIBLE);
                    listener = new VideoLiveClickListener2(this, videoInfo);// 跳转直播
                } else {
                    webCastStub.setVisibility(View.GONE);
                    listener = new VideoDetailClickListener(this, videoInfo);// 跳转视频详情
                }

                videoImage.setOnClickListener(listener);
            }
        } else if (videoCount > 1) {
            // A new GameVideoAdapter carrying the tag list, the video list and the game info is
            // set on each bind.
            if (articleInfo.gameVideoInfoList.size() != 0 && videoRecycler != null) {
                videoRecycler.setAdapter(new GameVideoAdapter(context, articleInfo.articleTagList, articleInfo.gameVideoInfoList, gameInfo));
            }
        }
        // 相关资讯文章
        final int showCount = Math.min(articleInfo.gameArticleList.size(), articleItems.size());
        // Only as many articles as initViews created rows are shown. For example, 5 articles and 2
        // rows binds 2 rows, while 1 article and 2 rows binds only the first.
        for (int i = 0; i < showCount; i++) {
            final ArticleItemHolder holder = articleItems.get(i);
            if (holder != null) {
                final GameArticle gameArticle = articleInfo.gameArticleList.get(i);
                holder.tagView.setText(gameArticle.catename);
                holder.contentView.setText(gameArticle.title);
                holder.timeView.setText(gameArticle.publicTime);
                // Only the first media entry's src becomes the thumbnail. A null or empty media
                // list hides the image view.
                if (gameArticle.medias != null && gameArticle.medias.size() > 0) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageURL(gameArticle.medias.get(0).src);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
                // Each bind attaches a new listener holding this row's article, so a tap opens the
                // article currently shown.
                ArticleClickListener articleClickListener = new ArticleClickListener(this, gameArticle);
                holder.layout.setOnClickListener(articleClickListener);
            }
        }
        // Tapping the module title opens the full article list.
        titleView.setOnClickListener(new MoreArticlesClickListener(this));
    }

    @Override
    public final void initViews() {
        // The counts are read here so the layout can be chosen. bindData reuses them rather than
        // counting again.
        articleInfo = (GameArticleInfo) item.data;
        videoCount = articleInfo.gameVideoInfoList.size();
        tagCount = articleInfo.articleTagList.size();
        articleCount = articleInfo.gameArticleList.size();
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        videoStub = (ViewStub) itemView.findViewById(R.id.vs_video_list);

        // Once the inherited initialized flag is set, stub inflation and row creation are skipped.
        // Otherwise rows and dividers would be appended to itemView again.
        if (videoStub != null && !initialized) {
            // videoStub must sit in a LinearLayout, since its params are cast and resized before
            // inflate. The inflated view takes over these params, so it gets the new height and
            // margins.
            LinearLayout.LayoutParams stubLayoutParams = (LinearLayout.LayoutParams) videoStub.getLayoutParams();
            if (videoCount == 1) {
                videoStub.setLayoutResource(R.layout.layout_game_video_single);
                if (videoStub.getParent() != null) {
                    stubLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_134);
                    stubLayoutParams.rightMargin = stubLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_10dp);
                    // inflate returns the single-video layout, from which the cover, the
                    // live-badge stub and the title are looked up.
                    View presentView = videoStub.inflate();
                    videoStub.setVisibility(View.VISIBLE);
                    videoImage = (NGImageView) presentView.findViewById(R.id.iv_game_image);
                    webCastStub = (ViewStub) presentView.findViewById(R.id.vs_web_cast);
                    videoTitleView = (TextView) presentView.findViewById(R.id.tv_media_title);

                }
            } else if (videoCount > 1) {
                videoStub.setLayoutResource(R.layout.layout_game_detail_video_list);
                if (videoStub.getParent() != null) {
                    stubLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_120);
                    stubLayoutParams.leftMargin = 0;
                    stubLayoutParams.rightMargin = 0;
                    // The list layout's root is itself the InnerRecyclerView, so the inflated view
                    // is cast directly. It scrolls horizontally with size_10 spacing between
                    // items.
                    videoRecycler = (InnerRecyclerView) videoStub.inflate();
                    videoStub.setVisibility(View.VISIBLE);
                    videoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    videoRecycler.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.size_10), true, true));
                }
            } else {
                // With no videos the area is hidden and one more article row is allowed, so
                // visibleArticleCount goes from 1 to 2.
                videoStub.setVisibility(View.GONE);
                visibleArticleCount++;
            }

            // 加载文章资讯部分View
            int showCount = Math.min(articleCount, visibleArticleCount);
            // Creates min(articleCount, visibleArticleCount) rows. For example, 3 articles with
            // one video give 1 row, and 3 articles with no video give 2.
            for (int i = 0; i < showCount; i++) {
                // The row is inflated against itemView with attachToRoot false, so it gets
                // LinearLayout params, and is then added explicitly. itemView must be a
                // LinearLayout for these casts.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_game_article, (ViewGroup) itemView, false);
                TextView tag = (TextView) layout.findViewById(R.id.tv_tag);
                TextView content = (TextView) layout.findViewById(R.id.content);
                TextView time = (TextView) layout.findViewById(R.id.tv_time);
                NGImageView image = (NGImageView) layout.findViewById(R.id.image);
                ((LinearLayout) itemView).addView(layout);
                // Each row is followed by a 1-pixel divider inset by margin_10dp on both sides.
                View divider = new View(context);
                LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_10dp);
                dividerLayoutParams.rightMargin = dividerLayoutParams.leftMargin;
                divider.setBackgroundColor(context.getResources().getColor(R.color.color_ebebeb));
                ((LinearLayout) itemView).addView(divider, dividerLayoutParams);

                // Rows are stored in creation order, so articleItems index i lines up with
                // gameArticleList index i in bindData.
                ArticleItemHolder holder = new ArticleItemHolder();
                holder.layout = layout;
                holder.tagView = tag;
                holder.contentView = content;
                holder.timeView = time;
                holder.imageView = image;
                articleItems.add(holder);
            }
        }
    }

    /**
     * Holds the views of one article row created in initViews, so bindData can refill them without
     * looking them up again.
     */
    final class ArticleItemHolder {
        /**
         * 相关文章资讯标头
         */
        public ViewGroup layout;
        /**
         * 相关文章资讯标签
         */
        public TextView tagView;
        /**
         * 相关文章资讯内容
         */
        public TextView contentView;
        /**
         * 相关文章资讯时间
         */
        public TextView timeView;
        /**
         * 相关文章资讯小图
         */
        public NGImageView imageView;
    }
}
