package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;

import com.aligame.gamemanager.supreme.R;

/**
 * Handles the result of a download-task check for a child game item. The view holder hears of it
 * only on success.
 */
class ChildGameDownloadResultListener extends IResultListener {

    final DownloadActionCallback this$0;

    ChildGameDownloadResultListener(final DownloadActionCallback this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onResult(final Bundle bundle) {
        if (bundle.getBoolean("bundle_download_task_check_success")) {
            // The game's icon flies to the download manager button.
            this.this$0.holder.holder.loadRoundedImage((ImageView) this.this$0.holder.itemView.findViewById(R.id.ivAppIcon));
        }
        // The recommend event is sent even when the check failed, carrying the game id and this
        // row's view type.
        final Bundle bundle2 = new Bundle();
        bundle2.putInt("game_id", this.this$0.wrapper.getGameId());
        bundle2.putInt("bundle_key_type_id", this.this$0.holder.holder.getItemViewType());
        final Event message = Event.create("base_biz_home_page_download_recommend");
        message.bundle = bundle2;
        FrameworkContext.getInstance().getEnvironment().sendNotification(message);
    }
}
