package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

class PictureRecommendResultListener extends IResultListener {
    final Game val$game;
    final DownloadResultCallback this$0;

    PictureRecommendResultListener(final DownloadResultCallback this$0, final Game val$game) {
        super();
        this.this$0 = this$0;
        this.val$game = val$game;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // Both recsys_down and recsys_click go out for one recId. This needs a successful check, a
        // recommend object and a non-empty recId.
        if (bundle.getBoolean("bundle_download_task_check_success") && this.val$game.recommend != null && !TextUtils.isEmpty(this.val$game.recommend.recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_down", this.val$game.recommend.recId);
            StatAggregator.getInstance().recordTwoFields("recsys_click", this.val$game.recommend.recId);
        }
    }
}
