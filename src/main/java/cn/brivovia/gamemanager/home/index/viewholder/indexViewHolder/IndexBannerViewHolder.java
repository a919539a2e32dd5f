/*
 * Pager page for a home banner. createView inflates the layout and caches its views, and bind
 * fills them from an IndexBanner; the game name, icon and download button appear only when the
 * banner carries a download item. The holder keeps that item in downloadItem, and onNotify hands
 * each framework event, with that item, to the shared download event handler along with a callback
 * bound to this holder. createView must run before bind, since bind writes to the cached views.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexBanner;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.loopviewpager.LoopPagerHolder;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class IndexBannerViewHolder implements NotificationListener, LoopPagerHolder {

    private View contentLayout;
    private TextView nameText;
    private NGImageView iconImage;
    private NGImageView backgroundImage;
    /**
     * This field and downloadButton are package-private, so other classes in this package that
     * receive this holder can reach them.
     */
    DownLoadItemDataWrapper downloadItem;
    CircularProgressButton downloadButton;

    @Override
    public final void bind(final Context context, final int position, final Object itemData) {
        final IndexBanner banner = (IndexBanner)itemData;
        // Without a download item, the game info block is hidden and downloadItem is cleared, so a
        // reused page does not keep the previous banner's item.
        if (banner.downLoadItemDataWrapper == null) {
            this.contentLayout.setVisibility(View.GONE);
            this.downloadItem = null;
        }
        else {
            this.downloadItem = banner.downLoadItemDataWrapper;
            // The item is refreshed from the download state manager before updateButtonState reads
            // it.
            DownloadStateManager.getInstance().refreshWrapper(this.downloadItem);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.nameText.setText(banner.downLoadItemDataWrapper.getGameName());
            this.iconImage.loadImage(banner.downLoadItemDataWrapper.getAppIconUrl(), ImageOptionsFactory.create(context));
            this.downloadButton.setOnClickListener(new IndexBannerClickListener(this, banner));
            DownloadButtonHelper.getInstance().updateButtonState(this.downloadButton, null, this.downloadItem);
        }
        // The background image loads in both branches.
        this.backgroundImage.loadImage(banner.imgUrl, ImageOptionsFactory.defaultOptions(), new BannerEmptyImageListener(this));
    }

    @Override
    public final void onNotify(final Event message) {
        final List<DownLoadItemDataWrapper> list = new ArrayList<DownLoadItemDataWrapper>();
        // The list always has exactly one entry, the current downloadItem, which is null for a
        // banner without a download item.
        list.add(this.downloadItem);
        DownloadItemEventHandler.getInstance().dispatchEvent(message, list, new BannerDownloadItemCallback(this));
    }

    @Override
    public final View createView(Context context) {
        // The view is inflated with no parent, so the root's layout attributes are not applied
        // here.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.layout_index_banner_item, null);
        this.backgroundImage = (NGImageView) inflate.findViewById(R.id.iv_background);
        this.contentLayout = inflate.findViewById(R.id.rl_game_info);
        this.iconImage = (NGImageView) inflate.findViewById(R.id.iv_icon);
        this.nameText = (TextView) inflate.findViewById(R.id.tv_name);
        this.downloadButton = (CircularProgressButton) inflate.findViewById(R.id.btnDownload);
        inflate.addOnAttachStateChangeListener(new PanelAttachStateListener(this));
        return inflate;
    }
}
