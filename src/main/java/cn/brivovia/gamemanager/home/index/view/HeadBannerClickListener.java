/*
 * Passes each click on the view it is attached to to DownloadButtonClickHelper, with the
 * controller's downloadItem and context. The source tag "sp_head" goes to the helper and to a new
 * BannerDownloadListener.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

public final class HeadBannerClickListener extends BaseClickListener {
    final SimpleNGMediaController controller;

    public HeadBannerClickListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override
    public final void onViewClick(View view) {
        // A new BannerDownloadListener is made per click, so no download callback state is shared
        // between clicks.
        DownloadButtonClickHelper.handleClick(view, this.controller.downloadItem, "sp_head", "", "1", this.controller.getContext(), new BannerDownloadListener(this.controller, "sp_head"));
    }
}
