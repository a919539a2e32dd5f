package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

public final class HeadBannerClickListener extends BaseClickListener {
    final SimpleNGMediaController this$0;

    public HeadBannerClickListener(SimpleNGMediaController simpleNGMediaController) {
        this.this$0 = simpleNGMediaController;
    }

    @Override
    public final void onViewClick(View view) {
        // Uses the controller's shared downloadItem, tagged "sp_head"; EndBannerClickListener
        // differs only in its tag and callback.
        DownloadButtonClickHelper.handleClick(view, this.this$0.downloadItem, "sp_head", "", "1", this.this$0.getContext(), new BannerDownloadListener(this.this$0, "sp_head"));
    }
}
