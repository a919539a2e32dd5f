/*
 * Plays a reserve game's video on click. It sends an index stat with the one-based position, plays
 * the single video from targetImageBean with a StatInfo naming the game, and records an ad_click
 * event with the video play position. The stat is sent before playback starts, and the ad_click
 * record is made after play returns.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.VideoPlayUtil;

import java.util.ArrayList;

final class ReserveVideoClickListener implements View.OnClickListener {
    final IndexNewGameReserveItemView reserveItemView;
    final PanelReserve reserve;
    final int pos;
    final GameImage targetImageBean;
    final Game targetItemData;
    final int videoPlayPositionIn;

    ReserveVideoClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, PanelReserve panelReserve, int pos, GameImage gameImage, Game game, int videoPlayPositionIn) {
        this.reserveItemView = indexNewGameReserveItemView;
        this.reserve = panelReserve;
        this.pos = pos;
        this.targetImageBean = gameImage;
        this.targetItemData = game;
        this.videoPlayPositionIn = videoPlayPositionIn;
    }

    @Override
    public final void onClick(View view) {
        // pos is zero-based, so pos 2 is sent as "3".
        StatEventSender.sendEvent("index", this.reserve.getPanelStatA1(), "", "", String.valueOf(this.pos + 1));
        // Single-entry URL and info lists are built in parallel, so index 0 of each refers to the
        // same video.
        ArrayList<String> videoUrls = new ArrayList<>();
        videoUrls.add(this.targetImageBean.videoUrl);
        ArrayList<ArticleVideoInfo> videoInfos = new ArrayList<>();
        videoInfos.add(this.targetImageBean.articleVideoInfo);
        // The StatInfo goes with the play call and tags it with the detail_gamevideo action,
        // tj_yuyue as a1 and this game's id string as a2.
        StatInfo statInfo = new StatInfo();
        statInfo.action = "detail_gamevideo";
        statInfo.a1 = "tj_yuyue";
        statInfo.a2 = this.targetItemData.getGameIdStr();
        VideoPlayUtil.play(videoUrls, videoInfos, null, null, statInfo);
        // The int position is joined to "" to make the string field, so position 4 is recorded as
        // "4".
        StatAggregator.getInstance().recordSixFields("ad_click", "tj_yuyue", "", "", "", "" + this.videoPlayPositionIn);
    }
}
