/*
 * Video panel holder built on VideoViewHolder2 that adds a horizontal game item and a slogan
 * always prefixed with the recommend icon. The constructor sizes the video container for a 16:9
 * frame spanning the screen width minus 20 dp on each side. bind refreshes the panel's download
 * wrapper and binds it to the game item. It also points the download button at a
 * VideoDownloadClickListener and the whole item at the game detail page. onShow records one
 * article_show stat per data object.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgLoader2;
import cn.brivovia.library.uilib.generic.span.AsImageSpan;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

public final class IndexSupremeVideoViewHolder extends VideoViewHolder2 implements View.OnClickListener, NotificationListener {

    // 游戏名称
    private TextView gameNameText;

    // 游戏分类
    private TextView gameCateText;

    // 推荐语
    private TextView sloganText;

    HorizontalGameItemView gameItemView;

    private Drawable tipsDrawable;

    public IndexSupremeVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_index_supreme_video);
        gameNameText = findView(R.id.tv_game_name);
        gameCateText = findView(R.id.tv_game_cate);
        sloganText = findView(R.id.tv_slogan);
        gameItemView = findView(R.id.game_item_view);
        gameItemView.setItemBinder(ItemBinderFactory.create(10));

        tipsDrawable = SvgLoader2.getDrawable(R.raw.ng_body_tips_recommend_img);
        // 更新宽高
        Point point = DisplayUtil.getScreenSize(itemView.getContext());
        View videoContainer = findView(R.id.fl_video_container);
        // The pixel value is truncated before doubling. If 20 dp converts to 60 px on a 1080 px
        // wide screen, outerWidth is 120 and the height is 960 * 9 / 16 = 540.
        int outerWidth = (int) CommonUtil.dpToPx(itemView.getContext(), 20.0F) * 2;
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // 视频区域按 16:9 显示
        layoutParams.height = (int) ((point.x - outerWidth) * 9.0F / 16.0F);
    }

    @Override
    public void bind(final PanelVideo data) {
        super.bind(data);
        if (data.downLoadItemDataWrapper != null) {
            // The wrapper is refreshed before bindData, so the item view is drawn from its
            // refreshed state.
            DownloadStateManager.getInstance().refreshWrapper(data.downLoadItemDataWrapper);
            gameItemView.bindData(data.downLoadItemDataWrapper, false, 0);
            // A new listener per bind carries this holder, the wrapper, the stat string and the
            // panel, so a reused holder's button acts for its latest data.
            VideoDownloadClickListener downloadClickListener = new VideoDownloadClickListener();
            downloadClickListener.owner = this;
            downloadClickListener.wrapper = data.downLoadItemDataWrapper;
            downloadClickListener.statInfo = data.statPrefix + data.blockStat;
            downloadClickListener.panelVideo = data;
            gameItemView.downloadButton.setOnClickListener(downloadClickListener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // statInfo comes from panelData at click time, while the game id comes from
                    // the data captured at bind; statInfo stays empty when panelData is null.
                    String statInfo = "";
                    if (null != panelData) {
                        statInfo = panelData.statPrefix + panelData.blockStat;
                    }

                    FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                            GameDetailArgs.create(
                                    data.downLoadItemDataWrapper.getGameId(),
                                    "", statInfo, "", "", ""));
                }
            });
        } else {
            // Clearing both listeners keeps a recycled holder from acting on the previous panel's
            // game when the new data has no wrapper.
            gameItemView.downloadButton.setOnClickListener(null);
            itemView.setOnClickListener(null);
        }

        // Unlike the recommend panel, the icon prefix here is unconditional: slogan Hi becomes
        // "[bitmap] Hi", with characters 0 to 8 drawn as the icon.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(" " + data.slogan);
        // 前 8 个字符的占位文本会被替换为推荐图标
        stringBuilder.insert(0, "[bitmap]");

        tipsDrawable.setBounds(0, 0,
                tipsDrawable.getIntrinsicWidth(),
                tipsDrawable.getIntrinsicHeight());
        int offset = -3;
        AsImageSpan imageSpan = new AsImageSpan(tipsDrawable, ImageSpan.ALIGN_BOTTOM, offset);
        if (ViewUtils.isRangeValid(0, 8, stringBuilder.length())) {
            stringBuilder.setSpan(imageSpan, 0, 8, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sloganText.setText(stringBuilder);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();

        if (panelData != null) {
            PanelVideo panelVideo = (PanelVideo) panelData;
            // isPanelShown is stored on the data, so the stat is recorded once per data object
            // however often the holder is shown, and never for panels without a wrapper.
            if (panelVideo.downLoadItemDataWrapper != null && !panelVideo.isPanelShown) {
                panelVideo.isPanelShown = true;
                StatAggregator.getInstance().recordFourFields("article_show", panelVideo.statPrefix + panelVideo.blockStat,
                        String.valueOf(panelVideo.downLoadItemDataWrapper.getGameId()), String.valueOf(panelVideo.panelPosition));
            }
        }
    }

    @Override
    protected void onOtherEvent(Event event) {

    }
}
