/*
 * Opens the live video's URL through the Router and records a live-video click stat tagged with
 * the holder's position.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

public final class VideoLiveClickListener implements View.OnClickListener {
    final GameVideoInfo video;
    final GameVideoViewHolder holder;

    public VideoLiveClickListener(GameVideoViewHolder holder, GameVideoInfo video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        // The URL comes from the video given at construction, not from the holder's list.
        Router.navigate(this.video.url);
        StatAggregator.getInstance().recordThreeFields("btn_livevideo", "xqy_xq-yxzb", String.valueOf(this.holder.position));
    }
}
