/*
 * Shows a video panel as a banner with corner-clipped images, a slogan led by a recommend icon,
 * and a horizontal game row bound to the panel's download wrapper. Binding refreshes the wrapper's
 * download state before the game row shows it, and makes the whole row open the game detail page
 * through VideoClickListener. onShow sends one article_show stat per panel, and onNotify marks a
 * paid game as bought.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import com.alralix.export.NGCornerBitmapDisplayer;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.SvgLoader2;
import cn.brivovia.library.uilib.generic.span.AsImageSpan;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

public final class VideoViewHolder extends AbsPanelViewHolder implements NotificationListener {
    private NGImageView bannerView;
    private DisplayOptions imageOptions;
    private Drawable iconDrawable;
    private TextView sloganView;
    /**
     * Package-visible because the download click code reaches its download button through this
     * field.
     */
    HorizontalGameItemView gameItemView;

    public VideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_index_supreme_picture);
        this.bannerView = (NGImageView)this.findView(R.id.iv_banner);
        this.sloganView = (TextView)this.findView(R.id.tv_slogan);
        this.gameItemView = (HorizontalGameItemView)this.findView(R.id.game_item_view);
        this.gameItemView.setItemBinder(ItemBinderFactory.create(11));
        // The 15 dp radius is passed for the first two corner arguments of the displayer and 0 for
        // the last two. The same default image is shown while loading, on failure and for an empty
        // URL.
        int radius = CommonUtil.dpToPx(this.itemView.getContext(), 15.0F);
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        options.failImageRes = R.drawable.corner_half_index_default_image_large;
        options.emptyImageRes = R.drawable.corner_half_index_default_image_large;
        options.loadingImageRes = R.drawable.corner_half_index_default_image_large;
        options.displayer = new NGCornerBitmapDisplayer(radius, radius, 0, 0);
        this.imageOptions = options;
        this.iconDrawable = SvgLoader2.getDrawable(R.raw.ng_body_tips_recommend_img);
    }

    private void bindVideo(PanelVideo video) {
        super.bind(video);
        // The banner loads on every bind, even when the panel has no download wrapper.
        this.bannerView.loadImage(video.imgUrl, this.imageOptions);
        if(video.downLoadItemDataWrapper != null) {
            // The refresh runs before bindData so the row shows the wrapper's current download
            // state.
            DownloadStateManager.getInstance().refreshWrapper(video.downLoadItemDataWrapper);
            this.gameItemView.bindData(video.downLoadItemDataWrapper, false, 0);
            this.itemView.setOnClickListener(new VideoClickListener(this, video));
        }

        // The 8-character placeholder is covered by the recommend icon span.
        SpannableStringBuilder slogan = new SpannableStringBuilder(" " + video.slogan);
        // For example, the slogan "Hi" becomes "[bitmap] Hi": characters 0 to 7 hold the
        // placeholder, and the space at index 8 separates the icon from the text.
        slogan.insert(0, "[bitmap]");
        // The drawable is created once in the constructor and reused, and its bounds are set here
        // before each span is built.
        this.iconDrawable.setBounds(0, 0, this.iconDrawable.getIntrinsicWidth(), this.iconDrawable.getIntrinsicHeight());
        AsImageSpan iconSpan = new AsImageSpan(this.iconDrawable, 0, -3);
        if(ViewUtils.isRangeValid(0, 8, slogan.length())) {
            // Text typed at either edge does not extend the icon span.
            slogan.setSpan(iconSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        this.sloganView.setText(slogan);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
    }

    @Override
    public final void onShow() {
        super.onShow();
        // The stat needs the wrapper for its game id, and isPanelShown on the panel data limits it
        // to one record per panel object.
        if(this.panelData != null && ((PanelVideo)this.panelData).downLoadItemDataWrapper != null && !((PanelVideo)this.panelData).isPanelShown) {
            ((PanelVideo)this.panelData).isPanelShown = true;
            StatAggregator.getInstance().recordFourFields("article_show", ((PanelVideo)this.panelData).statPrefix + ((PanelVideo)this.panelData).blockStat, String.valueOf(((PanelVideo)this.panelData).downLoadItemDataWrapper.getGameId()), String.valueOf(((PanelVideo)this.panelData).panelPosition));
        }

    }

    @Override
    public final void bind(AbsPanelData data) {
        this.bindVideo((PanelVideo)data);
    }

    @Override
    public final void bind(Object item) {
        this.bindVideo((PanelVideo)item);
    }

    @Override
    public final void onNotify(Event event) {
        // Both payment events are handled the same way. When the bundle's game_id matches the
        // wrapper's game, that game is marked as bought and its bind status is set to
        // EQUAL_CURRENT_UT; the row is not rebound here.
        if(event.name.equals("payment_pay_success") || event.name.equals("payment_bind_device_success")) {
            int gameId = event.bundle.getInt("game_id");
            PanelVideo video = (PanelVideo)this.panelData;
            if(video != null) {
                if(video.downLoadItemDataWrapper != null && video.downLoadItemDataWrapper.getGameId() == gameId) {
                    video.downLoadItemDataWrapper.getGame().setUcIdBought(true);
                    video.downLoadItemDataWrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
                }
            }
        }

    }
}
