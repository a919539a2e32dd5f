/*
 * Handles the result of a child game's download-task check. On success it loads the rounded icon
 * into the item's icon view. On every result it posts a home-page download-recommend notification
 * carrying the game id and the outer holder's view type.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;

import com.aligame.gamemanager.supreme.R;

class ChildGameDownloadResultListener extends IResultListener {

    final DownloadActionCallback callback;

    ChildGameDownloadResultListener(final DownloadActionCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(final Bundle bundle) {
        if (bundle.getBoolean("bundle_download_task_check_success")) {
            // The game's icon flies to the download manager button.
            this.callback.holder.holder.loadRoundedImage((ImageView) this.callback.holder.itemView.findViewById(R.id.ivAppIcon));
        }
        // The notification is built and sent whatever the check result, so it also fires after a
        // failed check.
        final Bundle args = new Bundle();
        args.putInt("game_id", this.callback.wrapper.getGameId());
        args.putInt("bundle_key_type_id", this.callback.holder.holder.getItemViewType());
        final Event message = Event.create("base_biz_home_page_download_recommend");
        message.bundle = args;
        FrameworkContext.getInstance().getEnvironment().sendNotification(message);
    }
}
