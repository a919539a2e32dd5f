package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.library.stat.StatEventSender;

final class ReserveActionClickListener implements View.OnClickListener {
    final IndexNewGameReserveItemView this$0;
    final Game val$game;
    final PanelReserve val$reserve;
    final int val$reserveIndex;

    ReserveActionClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, PanelReserve panelReserve, int i, Game game) {
        this.this$0 = indexNewGameReserveItemView;
        this.val$reserve = panelReserve;
        this.val$reserveIndex = i;
        this.val$game = game;
    }

    @Override
    public final void onClick(View view) {
        // The stat is sent before requestReserve runs, with reserveIndex shifted to 1-based. Both
        // calls get the same panel stat a1.
        StatEventSender.sendEvent("index", this.val$reserve.getPanelStatA1(), "", "", String.valueOf(this.val$reserveIndex + 1));
        IndexNewGameReserveItemView.requestReserve(this.this$0, this.val$game, this.val$reserve.getPanelStatA1());
    }
}
