package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

public final class EndBannerClickListener extends BaseClickListener {
    final SimpleNGMediaController this$0;

    public EndBannerClickListener(SimpleNGMediaController simpleNGMediaController) {
        this.this$0 = simpleNGMediaController;
    }

    @Override
    public final void onViewClick(View view) {
        // Same download click as the head banner, but with the tag "sp_end" and its own callback.
        DownloadButtonClickHelper.handleClick(view, this.this$0.downloadItem, "sp_end", "", "1", this.this$0.getContext(), new BannerDownloadListener(this.this$0, "sp_end"));
    }
}
