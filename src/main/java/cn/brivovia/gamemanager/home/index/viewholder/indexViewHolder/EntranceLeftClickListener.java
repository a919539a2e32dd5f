package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelEntrance;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * Click on the left tile of an entrance row.
 */
final class EntranceLeftClickListener implements android.view.View.OnClickListener {
    final IndexEntranceViewHolder this$0;
    final IndexEntrance val$entrance;
    final PanelEntrance val$panelEntrance;
    final int val$position;

    EntranceLeftClickListener(final IndexEntranceViewHolder this$0, final IndexEntrance val$entrance, final PanelEntrance val$panelEntrance, final int val$position) {
        this.this$0 = this$0;
        this.val$entrance = val$entrance;
        this.val$panelEntrance = val$panelEntrance;
        this.val$position = val$position;
    }

    @Override
    public final void onClick(final View view) {
        // If the in-app link navigator does not handle the URL, it is opened in a browser instead.
        if (!LinkHandler.handle(this.val$entrance.entranceUrl, new String[0])) {
            Router.navigate(this.val$entrance.entranceUrl);
        }
        // val$position already holds this tile's 1-based slot, so it is sent unchanged.
        StatEventSender.sendEvent("index", this.val$panelEntrance.getPanelStatA1(), "", "", String.valueOf(this.val$position));
        StatAggregator.getInstance().recordSixFields("ad_click", this.val$panelEntrance.getPanelStatA1(), "", "", "", this.val$entrance.statAdId);
    }
}
