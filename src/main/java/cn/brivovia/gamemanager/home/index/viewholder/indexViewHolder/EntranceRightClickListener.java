/*
 * Handles a click on the right tile of an entrance row the same way as the left tile. It reports
 * the slot one past the position it was given, so a row's two tiles send consecutive numbers.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelEntrance;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class EntranceRightClickListener implements android.view.View.OnClickListener {
    final IndexEntranceViewHolder holder;
    final IndexEntrance entrance;
    final PanelEntrance panelEntrance;
    final int position;

    EntranceRightClickListener(final IndexEntranceViewHolder holder, final IndexEntrance entrance, final PanelEntrance panelEntrance, final int position) {
        this.holder = holder;
        this.entrance = entrance;
        this.panelEntrance = panelEntrance;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Only URLs that the link handler declines, by returning false, are passed to the router.
        if (!LinkHandler.handle(this.entrance.entranceUrl, new String[0])) {
            Router.navigate(this.entrance.entranceUrl);
        }
        // position holds the left tile's slot, so one is added. Row 0 sends 2.
        StatEventSender.sendEvent("index", this.panelEntrance.getPanelStatA1(), "", "", String.valueOf(this.position + 1));
        // Each click records one ad_click under the panel's stat key and this entrance's ad id.
        StatAggregator.getInstance().recordSixFields("ad_click", this.panelEntrance.getPanelStatA1(), "", "", "", this.entrance.statAdId);
    }
}
