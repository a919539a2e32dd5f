/*
 * Handles the "more" tap on a reserve panel. It sends an index stat event, then either asks the
 * home screen to switch to its rank page or opens the panel's URL.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class ReserveMoreClickListener implements View.OnClickListener {
    final ReserveViewHolder host;

    ReserveMoreClickListener(ReserveViewHolder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PanelReserve panel = (PanelReserve)this.host.panelData;
        if(panel != null) {
            StatEventSender.sendEvent("index", panel.getPanelStatA1(), "", "", "0");
            // For panel type 23 the tap records a btn_more stat and sends a home_switch_page
            // notification with launchPageType "rank" and index_rank_tag "yyb", instead of
            // following panelUrl.
            if(panel.panelType == 23) {
                StatAggregator.getInstance().recordTwoFields("btn_more", ((PanelReserve)this.host.panelData).statPrefix + ((PanelReserve)this.host.panelData).blockStat);
                Bundle args = new Bundle();
                args.putString("launchPageType", "rank");
                args.putString("index_rank_tag", "yyb");
                FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("home_switch_page", args));
            } else if(!LinkHandler.handle(panel.panelUrl, new String[0])) {
                Router.navigate(panel.panelUrl);
            }
        }

    }
}
