/*
 * Opens a game video's web page in the browser when its cover is tapped. It then records three
 * aggregated statistics and sends one event, tied to the video and the current game.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.library.util.PageRouter;

final class VideoDetailClickListener implements View.OnClickListener {
    final GameVideoInfo video;
    final GameArticleViewHolder owner;

    VideoDetailClickListener(GameArticleViewHolder gameArticleViewHolder, GameVideoInfo videoInfo) {
        this.owner = gameArticleViewHolder;
        this.video = videoInfo;
    }


    @Override
    public final void onClick(View v) {
        // A video with a null or empty href does nothing: no page opens and no statistic is
        // recorded.
        if (TextUtils.isEmpty(video.href)) {
            return;
        }
        PageRouter.openWebPage("browser", null, video.href, (ShareParameter) null);
        // This first record puts the game id before the video id; the next two reverse that order.
        StatAggregator.getInstance().recordFourFields("detail_gamevideo", "zq_xq-zxhd", String.valueOf(owner.gameInfo.gameId), String.valueOf(video.id));
        StatAggregator.getInstance().recordFourFields("btn_playvideo", "zq_xq-zxhdsp", String.valueOf(video.id), String.valueOf(owner.gameInfo.gameId));
        StatAggregator.getInstance().recordFourFields("detail_news", "zq_xq-zxhdsp", String.valueOf(video.id), String.valueOf(owner.gameInfo.gameId));

        StatEventSender.sendEvent("videolist", "zq_xq-zxhd", "", "", "1");
    }
}
