/*
 * Handles clicks on the reserve panel, reading the owner's panelData at click time, so it follows
 * later rebinds. It sends an "index" stat event, then gives the panel URL to LinkHandler, and
 * calls Router.navigate only when LinkHandler reports it did not handle the URL.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;

final class ReserveClickListener implements View.OnClickListener {
    final NewGameReserveViewHolder owner;

    ReserveClickListener(NewGameReserveViewHolder newGameReserveViewHolder) {
        this.owner = newGameReserveViewHolder;
    }

    @Override
    public final void onClick(View v) {
        PanelReserve panelReserve = ((PanelReserve) this.owner.panelData);
        // A holder that has no panel data ignores the click and sends no stat event.
        if (panelReserve != null) {
            StatEventSender.sendEvent("index", panelReserve.getPanelStatA1(), "", "", "0");
            if (!LinkHandler.handle(panelReserve.panelUrl, new String[0])) {
                Router.navigate(panelReserve.panelUrl);
            }
        }
    }
}
