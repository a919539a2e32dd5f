/*
 * Opens the game detail page for a video panel's game when the row is tapped.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;

final class VideoClickListener implements View.OnClickListener {
    final PanelVideo video;
    final VideoViewHolder host;

    VideoClickListener(VideoViewHolder host, PanelVideo video) {
        this.host = host;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // The stat tag is statPrefix plus blockStat of the panel currently bound to the holder, or
        // empty when no panel is bound. The game id comes from the panel captured at bind time.
        String statTag = "";
        if(this.host.panelData != null) {
            statTag = ((PanelVideo)this.host.panelData).statPrefix + ((PanelVideo)this.host.panelData).blockStat;
        }

        FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailArgs.create(this.video.downLoadItemDataWrapper.getGameId(), "", statTag, "", "", ""));
    }
}
