/*
 * Handles taps on a live video cover: it routes to the video's url field, not href, and then
 * records a live-video click for the current game.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class VideoLiveClickListener2 implements View.OnClickListener {
    final GameVideoInfo video;
    final GameArticleViewHolder owner;

    VideoLiveClickListener2(GameArticleViewHolder gameArticleViewHolder, GameVideoInfo gameVideoInfo) {
        this.owner = gameArticleViewHolder;
        this.video = gameVideoInfo;
    }


    @Override
    public final void onClick(View v) {
        Router.navigate(video.url);
        StatAggregator.getInstance().recordThreeFields("btn_livevideo", "xqy_xq-yxzb", String.valueOf(owner.gameInfo.gameId));
    }
}
