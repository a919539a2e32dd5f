/*
 * Handles the panel's "more" tap. It reads the holder's current panel data and offers panelUrl to
 * LinkHandler, falling back to Router.navigate if LinkHandler does not take it. An index stat with
 * position "0" is sent either way.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;

final class NewGameMoreClickListener implements View.OnClickListener {
    final NewGameRecommendViewHolder outer;

    NewGameMoreClickListener(NewGameRecommendViewHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Read when the tap happens rather than captured, so it reflects the latest bind. With
        // null panel data the tap does nothing and sends no stat.
        PanelNewGameRecommend data = (PanelNewGameRecommend) outer.panelData;
        if (data != null) {
            if (!LinkHandler.handle(data.panelUrl, new String[0])) {
                Router.navigate(data.panelUrl);
            }
            StatEventSender.sendEvent("index",
                    data.getPanelStatA1(),
                    "",
                    "",
                    "0");
        }
    }
}
