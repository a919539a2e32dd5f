/*
 * Binds and displays a game ad panel on the index page: a game card, a fitted title, a background
 * image and a download button. bind fills the views and installs a fresh item listener and title
 * task. onShow subscribes the holder to download notifications, refreshes the button and records
 * the ad impression once; onHide unsubscribes. While the holder is subscribed, onNotify hands each
 * event to DownloadItemEventHandler with a DownloadStateListener that redraws the button.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.index.view.VerticalGameView;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.MTextView;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;
import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏广告位 ViewHolder
 */
public final class IndexGameAdViewHolder extends cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.AbsPanelViewHolder implements NotificationListener {
    // 标题
    MTextView titleView;

    // 背景图
    private NGImageView backgroundView;

    // 下载按钮
    CircularProgressButton downloadButton;

    // 视频标记的图标，展示在标题后
    Drawable videoIcon;

    // 游戏展示view
    VerticalGameView gameView;

    public IndexGameAdViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_index_game_ad);
        this.gameView = (VerticalGameView) findView(R.id.verticalGameView);
        this.titleView = (MTextView) findView(R.id.tvTitle);
        this.downloadButton = (CircularProgressButton) findView(R.id.btnDownload);
        this.backgroundView = (NGImageView) findView(R.id.ivBackground);
        this.videoIcon = SvgLoader2.getDrawable(R.raw.ng_list_pic_video_icon);
        if (videoIcon != null) {
            // Top -3 and bottom height-3 keep the icon's size but move it up 3 px when it is drawn
            // inside the title span.
            videoIcon.setBounds(0, -3, videoIcon.getIntrinsicWidth(), videoIcon.getIntrinsicHeight() - 3);
        }
        // Set once here rather than in bind, since this listener reads the holder's current panel
        // data at click time.
        downloadButton.setOnClickListener(new AdButtonClickListener(this));
        titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
    }

    @Override
    public final void bind(AbsPanelData panelData) {
        // Both bind overloads cast to PanelGameAd, so any other data type fails with
        // ClassCastException.
        this.bindAd((PanelGameAd) panelData);
    }

    @Override
    public final void bind(Object data) {
        this.bindAd((PanelGameAd) data);
    }

    private void bindAd(PanelGameAd adData) {
        super.bind(adData);
        // super.bind runs first, so the base class receives the data even when it is null or has
        // no download wrapper; in that case the views here are not updated.
        if (null == adData || adData.downLoadItemDataWrapper == null) {
            return;
        }
        final DownLoadItemDataWrapper wrapper = adData.downLoadItemDataWrapper;
        VerticalGameView gameItemView = gameView;
        final String gameName = wrapper.getGameName();
        String gameMixName = gameName;
        // Names longer than five characters are cut to five plus three dots; e.g. a
        // seven-character name keeps its first five characters, and a five-character name stays
        // whole.
        if (!TextUtils.isEmpty(gameMixName) && gameMixName.length() > 5) {
            gameMixName = gameMixName.substring(0, 5) + "...";
        }
        gameItemView.nameView.setText(gameMixName);
        gameItemView.giftView.setVisibility(wrapper.hasGift() ? View.VISIBLE : View.GONE);
        gameItemView.iconView.loadImage(wrapper.getAppIconUrl(), gameItemView.iconOptions);
        if (gameItemView.iconView instanceof CornerTitleImageView) {
            ((CornerTitleImageView) gameItemView.iconView).showLiveTitle = wrapper.needShowLiveTitle();
        }
        if (wrapper.getDownloadRecord() != null &&
                wrapper.getDownloadRecord().errorState == 100 &&
                wrapper.getDownloadRecord().downloadState != 0 &&
                wrapper.getDownloadRecord().downloadState != 7) {

            final int downloadState = wrapper.getDownloadRecord().downloadState;

        }
        gameItemView.typeView.setText(wrapper.getTvGameTypeText(false));

        // A zero width means layout has not happened yet; the posted EllipsizeTitleTask turns
        // exact mode off once it can measure.
        if (titleView.getWidth() == 0) {
            // 尚未测量时使用精确展示
            titleView.setExactMode(true);
        }
        if (!TextUtils.isEmpty(adData.name)) {
            // Posting defers the fit until after the view's queued layout work; a blank name skips
            // it and leaves the title text unchanged.
            titleView.post(new EllipsizeTitleTask(this, adData));
        }
        // 广告图片
        backgroundView.setImageURL(adData.imgUrl);
        // Sets the button state straight from the wrapper's current data; onShow refreshes
        // the wrapper before setting it again.
        bindDownload(wrapper);
        itemView.setOnClickListener(new AdItemClickListener(this, adData));
    }

    /**
     * Shows the wrapper's download state on the button and keeps the wrapper on it.
     */
    final void bindDownload(DownLoadItemDataWrapper wrapper) {
        // Storing the wrapper on the button lets code that handles the button read it back from
        // downloadItem.
        downloadButton.downloadItem = wrapper;
        DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, wrapper);
    }

    protected final void loadRoundedIcon(ImageView imageView) {
        NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) imageView.getDrawable();
        Bitmap bitmap;
        if (drawable == null) {
            bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.icon);
        } else {
            bitmap = drawable.getBitmap();
        }
        // screenX, screenY, screenPoint, anchorLocation and flyLayout are not declared here. The
        // fly animation starts only when both locations are known, and it uses the default icon
        // bitmap when the image view has no drawable.
        screenPoint = ViewUtils.getRelativeLocation(imageView, screenX, screenY);
        if (screenPoint != null && anchorLocation != null) {
            // 飞动效果
            flyLayout.startFly(screenPoint, anchorLocation, bitmap);
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Paired with unregister in onHide, so only visible holders receive download
        // notifications.
        LifecycleRegistrar.register(this);
        // 刷新下载按钮状态
        if (panelData != null && ((PanelGameAd) panelData).downLoadItemDataWrapper != null) {
            // The wrapper is refreshed from DownloadStateManager before redrawing, so a holder
            // that scrolls back into view shows current progress rather than the state from bind
            // time.
            DownloadStateManager.getInstance().refreshWrapper(((PanelGameAd) panelData).downLoadItemDataWrapper);
            DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, ((PanelGameAd) panelData).downLoadItemDataWrapper);
        }
        PanelGameAd adData = (PanelGameAd) panelData;
        // 记录广告展现
        if (adData != null && !adData.isShown) {
            adData.isShown = true;
            StatAggregator.getInstance().recordSixFields(
                    "ad_show", "tj_" + adData.blockStat, "", "",
                    String.valueOf(adData.admIdMain), String.valueOf(adData.adpIdMain));
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        LifecycleRegistrar.unregister(this);
    }

    @Override
    public final void onNotify(Event event) {
        final PanelGameAd data = (PanelGameAd) panelData;
        if (data != null) {
            // The handler takes a list, so the single wrapper is put into one; the listener
            // captures the data bound at notification time.
            final List<DownLoadItemDataWrapper> list = new ArrayList<>();
            list.add(data.downLoadItemDataWrapper);
            DownloadItemEventHandler.getInstance().dispatchEvent(event, list, new DownloadStateListener(this, data));
        }
    }


}
