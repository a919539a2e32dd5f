/*
 * Holder for the single-game recommendation panel. bind shows a rounded banner image, the game's
 * icon, name and category line, and a slogan that can carry a recommend icon. Every end of the
 * banner load (success, failure or cancel) calls updateBlurBg, which shrinks and blurs the banner
 * bitmap on a TaskScheduler task and posts the result into blurImage. A click on the item routes
 * to panelData.url, and onShow records one article_show stat per data object by setting
 * isPanelShown on it.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSupremeRecommend;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.elravo.svg.SvgLoader2;
import cn.brivovia.library.uilib.generic.span.AsImageSpan;
import cn.brivovia.library.util.BlurUtil;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;
import com.alralix.export.NGCornerBitmapDisplayer;

public final class IndexSupremeRecommendViewHolder extends AbsPanelViewHolder<PanelSupremeRecommend> {

    // 头部那个图片
    NGImageView bannerImage;

    // 游戏图标
    private NGImageView gameIcon;

    // 游戏名称
    private TextView gameNameText;

    // 游戏分类
    private TextView gameCateText;

    // 推荐语
    private TextView sloganText;

    private Drawable tipsDrawable;

    // 背景
    NGImageView blurImage;

    public IndexSupremeRecommendViewHolder(ViewGroup parent) {
        super(parent, R.layout.index_supreme_recommend);
        bannerImage = findView(R.id.iv_banner);
        gameIcon = findView(R.id.iv_game_icon);
        gameNameText = findView(R.id.tv_game_name);
        gameCateText = findView(R.id.tv_game_cate);
        sloganText = findView(R.id.tv_slogan);
        blurImage = findView(R.id.iv_blur);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // panelData is read at click time, so a recycled holder navigates to the URL of
                // its latest bind; with null panelData the click does nothing.
                if (panelData != null) {
                    Router.navigate(panelData.url);
                }
            }
        });

        int cornerRadius = 15;
        // 15 dp is converted to pixels here; updateBlurBg recomputes the same value for the
        // blurred background.
        int dpCornerRadius = (int) CommonUtil.dpToPx(itemView.getContext(), cornerRadius);
        displayOptions = new DisplayOptions();
        displayOptions.cacheInMemory = true;
        displayOptions.cacheOnDisk = true;
        displayOptions.loadingImageRes = R.drawable.corner_index_default_image_large;
        displayOptions.emptyImageRes = R.drawable.corner_index_default_image_large;
        displayOptions.failImageRes = R.drawable.corner_index_default_image_large;
        // The same radius is used on all four corners; the resulting CornerDrawable is what
        // updateBlurBg looks for.
        displayOptions.displayer = new NGCornerBitmapDisplayer(dpCornerRadius, dpCornerRadius,
                dpCornerRadius, dpCornerRadius);
        loadListener = new ImageLoadListener() {
            @Override
            public void onLoadingStarted(View view) {
            }

            @Override
            public void onLoadingFailed(View view) {
                // Failure and cancel also call updateBlurBg, which proceeds only when the view
                // holds a CornerDrawable with a live bitmap; any other drawable leaves blurImage
                // as it was.
                updateBlurBg();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                updateBlurBg();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                updateBlurBg();
            }
        };
        tipsDrawable = SvgLoader2.getDrawable(R.raw.ng_body_tips_recommend_img);
    }

    /**
     * Assigned in the constructor above; having no initializer, these later declarations do not
     * overwrite those values.
     */
    private DisplayOptions displayOptions;
    private ImageLoadListener loadListener;

    @Override
    public void bind(PanelSupremeRecommend data) {
        bindRecommend(data);
    }

    private void bindRecommend(PanelSupremeRecommend recommend) {
        // super.bind runs first; the click listener and onShow read panelData, not this argument.
        super.bind(recommend);
        bannerImage.loadImage(recommend.imgUrl, displayOptions, loadListener);
        // Without a wrapper or game, the icon, name and category are blanked, so a reused holder
        // shows nothing from its previous data.
        if (recommend.downLoadItemDataWrapper == null
                || recommend.downLoadItemDataWrapper.getGame() == null) {
            gameIcon.setImageURL("");
            gameNameText.setText("");
            gameCateText.setText("");
        } else {
            Game game = recommend.downLoadItemDataWrapper.getGame();
            gameIcon.setImageURL(game.getIconUrl());
            gameNameText.setText(game.getGameName());
            String cate = game.getCategory();
            // The comment count is appended only when positive, after " | " if a category exists.
            // Category RPG with 1234 comments gives "RPG | " + formatCount(1234) + 条点评, while an
            // empty category gives the count text alone.
            if (recommend.downLoadItemDataWrapper.getGame().getCommentCount() > 0) {
                if (!TextUtils.isEmpty(cate)) {
                    cate = cate + " | ";
                }
                cate += CommonUtil.formatCount(recommend.downLoadItemDataWrapper.getGame().getCommentCount()) + "条点评";
            }
            gameCateText.setText(cate);
        }

        // Only the value 1 adds the icon prefix; any other value shows the slogan as plain text.
        if (recommend.needRecPrefix == 1) {
            // The leading space ends up between icon and slogan: slogan Hi becomes "[bitmap] Hi",
            // and characters 0 to 8 are drawn as the icon.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(" " + recommend.slogan);
            // 前 8 个字符的占位文本会被替换为推荐图标
            stringBuilder.insert(0, "[bitmap]");

            // Bounds are reset to the intrinsic size on every bind because an ImageSpan draws its
            // drawable within those bounds.
            tipsDrawable.setBounds(0, 0,
                    tipsDrawable.getIntrinsicWidth(),
                    tipsDrawable.getIntrinsicHeight());
            int offset = -3;
            AsImageSpan imageSpan = new AsImageSpan(tipsDrawable, ImageSpan.ALIGN_BOTTOM, offset);
            // setSpan throws on indices past the text length, hence the range check before
            // spanning 0 to 8.
            if (ViewUtils.isRangeValid(0, 8, stringBuilder.length())) {
                stringBuilder.setSpan(imageSpan, 0, 8, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sloganText.setText(stringBuilder);
        } else {
            sloganText.setText(recommend.slogan);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (panelData != null) {
            // The flag lives on the data object, not the holder, so rebinding or reshowing the
            // same data records article_show only once; panels without a download wrapper record
            // nothing.
            PanelSupremeRecommend panelSupremeRecommend = (PanelSupremeRecommend) panelData;
            if (panelSupremeRecommend.downLoadItemDataWrapper != null && !panelSupremeRecommend.isPanelShown) {
                panelSupremeRecommend.isPanelShown = true;
                StatAggregator.getInstance().recordFourFields("article_show", panelSupremeRecommend.statPrefix + panelSupremeRecommend.blockStat,
                        String.valueOf(panelSupremeRecommend.downLoadItemDataWrapper.getGameId()), String.valueOf(panelSupremeRecommend.panelPosition));
            }

        }
    }

    private void updateBlurBg() {
        Drawable drawable = bannerImage.getDrawable();
        // Only a CornerDrawable exposes a bitmap to blur; any other drawable stops here.
        if (drawable != null && drawable instanceof NGCornerBitmapDisplayer.CornerDrawable) {
            final NGCornerBitmapDisplayer.CornerDrawable cornerDrawable = (NGCornerBitmapDisplayer.CornerDrawable) drawable;
            final Bitmap sourceBitmap = cornerDrawable.getBitmap();
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                TaskScheduler.execute(new BaseTask("className:IndexSupremeRecommendViewHolder,MethodName:updateBlurBg", EventType.OTHER) {
                    @Override
                    public void run() {
                        Bitmap rBitmap = null;
                        try {
                            // Shrinks each side to a tenth before the radius-5 blur: a 1080 by 540
                            // banner becomes 108 by 54. A side under 10 px becomes 0, so
                            // createScaledBitmap throws, and the catch logs it and leaves rBitmap
                            // null.
                            Bitmap smallBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                                    sourceBitmap.getWidth() / 10,
                                    sourceBitmap.getHeight() / 10, false);
                            rBitmap = BlurUtil.blur(smallBitmap, 5, true);
                        } catch (Exception e) {
                            StatLogger.error(e);
                        }
                        // A failed scale or blur ends the task without touching blurImage.
                        if (rBitmap == null) {
                            return;
                        }
                        int cornerRadius = 15;
                        int dpCornerRadius = (int) CommonUtil.dpToPx(itemView.getContext(), cornerRadius);
                        final NGCornerBitmapDisplayer.CornerDrawable blurDrawable = new NGCornerBitmapDisplayer.CornerDrawable(rBitmap, 0, 0, dpCornerRadius, dpCornerRadius, 0);
                        // The drawable is applied through TaskScheduler.post, outside the
                        // background task, because Android views must be changed on the thread
                        // that created them.
                        TaskScheduler.post(new Runnable() {
                            @Override
                            public void run() {
                                blurImage.setImageDrawable(blurDrawable);
                            }
                        });
                    }
                });
            }
        }
    }
}
