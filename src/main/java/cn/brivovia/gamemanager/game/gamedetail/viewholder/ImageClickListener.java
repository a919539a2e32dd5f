/*
 * Handles taps on a game image item by showing only a fixed toast message.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;

final class ImageClickListener implements View.OnClickListener {
    final GameImageViewHolder holder;

    ImageClickListener(GameImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommonUtil.showToast("查看大图/播放视频");
    }
}
