/*
 * Result listener for a download check started from a rank row click. Whatever the result bundle
 * holds, it sends the base_biz_home_page_download_recommend notification with the clicked row's
 * game id and view type.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;

class DownloadRecommendResultListener extends IResultListener {
    final RankGameStatClickListener listener;

    DownloadRecommendResultListener(RankGameStatClickListener clickListener) {
        listener = clickListener;
    }


    @Override
    public void onResult(Bundle bundle) {
        bundle.getBoolean("bundle_download_task_check_success");

        Bundle args = new Bundle();
        // The game id and view type come from the holder of the RankGameStatClickListener that
        // created this listener, so they describe the row that was clicked.
        args.putInt("game_id", listener.holder.data.getGameId());
        args.putInt("bundle_key_type_id", listener.holder.getItemViewType());
        Event event = Event.create("base_biz_home_page_download_recommend");
        event.bundle = args;
        FrameworkContext.getInstance().getEnvironment().sendNotification(event);
    }
}
