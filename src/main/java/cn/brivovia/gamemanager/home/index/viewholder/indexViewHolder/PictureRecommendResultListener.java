/*
 * On a successful download-task check, records both recsys_down and recsys_click under the game's
 * recommendation id. A game without a recommendation, or with an empty recId, records nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

class PictureRecommendResultListener extends IResultListener {
    final Game game;
    final DownloadResultCallback callback;

    PictureRecommendResultListener(final DownloadResultCallback callback, final Game game) {
        super();
        this.callback = callback;
        this.game = game;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // recommend is null-checked before recId is read, and TextUtils.isEmpty also treats a null
        // recId as empty.
        if (bundle.getBoolean("bundle_download_task_check_success") && this.game.recommend != null && !TextUtils.isEmpty(this.game.recommend.recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_down", this.game.recommend.recId);
            StatAggregator.getInstance().recordTwoFields("recsys_click", this.game.recommend.recId);
        }
    }
}
