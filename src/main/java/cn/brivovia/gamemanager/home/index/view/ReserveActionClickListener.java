/*
 * Handles a tap on a new-game reserve action. It sends an index stat for the tapped position, then
 * asks IndexNewGameReserveItemView to place the reserve for this game. The item view, game, panel
 * and index are all fixed when the listener is built.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.library.stat.StatEventSender;

final class ReserveActionClickListener implements View.OnClickListener {
    final IndexNewGameReserveItemView reserveItemView;
    final Game game;
    final PanelReserve reserve;
    /**
     * Zero-based position within the panel. Index 0 is reported as "1".
     */
    final int reserveIndex;

    ReserveActionClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, PanelReserve panelReserve, int reserveIndex, Game game) {
        this.reserveItemView = indexNewGameReserveItemView;
        this.reserve = panelReserve;
        this.reserveIndex = reserveIndex;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // The stat is sent before requestReserve runs, with reserveIndex shifted to 1-based. Both
        // calls get the same panel stat a1.
        StatEventSender.sendEvent("index", this.reserve.getPanelStatA1(), "", "", String.valueOf(this.reserveIndex + 1));
        IndexNewGameReserveItemView.requestReserve(this.reserveItemView, this.game, this.reserve.getPanelStatA1());
    }
}
