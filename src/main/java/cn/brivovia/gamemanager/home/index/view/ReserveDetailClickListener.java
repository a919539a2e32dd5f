package cn.brivovia.gamemanager.home.index.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class ReserveDetailClickListener implements View.OnClickListener {
    final IndexNewGameReserveItemView this$0;
    final Game val$game;
    final PanelReserve val$reserve;
    final int val$reserveIndex;
    final int val$videoPlayPositionIn;

    ReserveDetailClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, Game game, PanelReserve panelReserve, int i, int i2) {
        this.this$0 = indexNewGameReserveItemView;
        this.val$game = game;
        this.val$reserve = panelReserve;
        this.val$reserveIndex = i;
        this.val$videoPlayPositionIn = i2;
    }

    @Override
    public final void onClick(View view) {
        // Without a reserve detailUrl, the game detail page opens and the index stat is sent with
        // reserveIndex made 1-based. With a URL, LinkHandler is tried first, and the URL opens
        // as a web page only when it returns false.
        if (this.val$game.reserve == null || TextUtils.isEmpty(this.val$game.reserve.detailUrl)) {
            StatEventSender.sendEvent("index", this.val$reserve.getPanelStatA1(), "", "", String.valueOf(this.val$reserveIndex + 1));
            GameDetailNavigator.openGameDetail(this.val$game.getGameId(), this.val$reserve.getPanelStatA1());
        } else if (!LinkHandler.handle(this.val$game.reserve.detailUrl, new String[0])) {
            Router.navigate(this.val$game.reserve.detailUrl);
        }
        // ad_click is recorded on every path, including the URL branch, which sends no index stat.
        StatAggregator.getInstance().recordSixFields("ad_click", "tj_yuyue", "", "", "", "" + this.val$videoPlayPositionIn);
    }
}
