/*
 * Plays the game's videos starting from the clicked one. It builds a playlist by walking
 * holder.gameVideos from position and wrapping around, skips entries with an empty href, passes
 * the list to VideoPlayUtil and records several stat events.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.VideoPlayUtil;

import java.util.ArrayList;

public final class VideoListClickListener implements View.OnClickListener {
    final GameVideoViewHolder holder;
    final GameVideoInfo video;
    final int position;

    public VideoListClickListener(GameVideoViewHolder holder, int position, GameVideoInfo gameVideoInfo) {
        this.holder = holder;
        this.position = position;
        this.video = gameVideoInfo;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> videoList = new ArrayList<String>();
        for (int offset = 0; offset < holder.gameVideos.size(); offset++) {
            // The modulo wraps the index: with 4 videos and position 2, the order is 2, 3, 0, 1.
            int index = (position + offset) % holder.gameVideos.size();
            GameVideoInfo gameVideoInfo = holder.gameVideos.get(index);
            if (!TextUtils.isEmpty(gameVideoInfo.href)) {
                videoList.add(gameVideoInfo.href);
            }

        }
        // If no video has an href, nothing plays and no stats are sent.
        if (videoList.size() > 0) {
            VideoPlayUtil.play(videoList, null, null, null, null);
            // These three events use holder.position, while the last uses this listener's position
            // plus one, so the two values can differ.
            StatAggregator.getInstance().recordFourFields("detail_gamevideo", "zq_xq-zxhd", String.valueOf(holder.position), String.valueOf(video.id));
            StatAggregator.getInstance().recordFourFields("btn_playvideo", "zq_xq-zxhdsp", String.valueOf(video.id), String.valueOf(holder.position));
            StatAggregator.getInstance().recordFourFields("detail_news", "zq_xq-zxhdsp", String.valueOf(video.id), String.valueOf(holder.position));
            StatEventSender.sendEvent("videolist", "zq_xq-zxhd", "", "", String.valueOf(1 + position));
        }
    }
}
