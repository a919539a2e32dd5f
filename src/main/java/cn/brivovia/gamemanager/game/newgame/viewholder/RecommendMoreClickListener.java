/*
 * Handles the recommend panel's more action. It first offers the panel URL to LinkHandler and,
 * only if that returns false, navigates to the URL through Router. It then sends a stats event
 * with position "0". Nothing happens before panel data is bound.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;

final class RecommendMoreClickListener implements android.view.View.OnClickListener {
    final NewGameRecommendViewHolder viewHolder;

    RecommendMoreClickListener(NewGameRecommendViewHolder newgamerecommendviewholder) {
        this.viewHolder = newgamerecommendviewholder;
    }

    @Override
    public final void onClick(View view) {
        PanelNewGameRecommend panelnewgamerecommend = (PanelNewGameRecommend)viewHolder.panelData;
        if (panelnewgamerecommend != null) {
            // A false result means LinkHandler did not take the URL, so Router gets it instead.
            if (!LinkHandler.handle(panelnewgamerecommend.panelUrl, new String[0])) {
                Router.navigate(panelnewgamerecommend.panelUrl);
            }
            StatEventSender.sendEvent("index", panelnewgamerecommend.getPanelStatA1(), "", "", "0");
        }
    }
}
