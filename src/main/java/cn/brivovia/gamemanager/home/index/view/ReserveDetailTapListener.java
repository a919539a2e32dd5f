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

final class ReserveDetailTapListener implements View.OnClickListener {
    final IndexNewGameReserveItemView reserveItemView;
    final Game game;
    final PanelReserve reserve;
    final int reserveIndex;
    final int videoPlayPositionIn;

    ReserveDetailTapListener(IndexNewGameReserveItemView indexNewGameReserveItemView, Game game, PanelReserve panelReserve, int reserveIndex, int videoPlayPositionIn) {
        this.reserveItemView = indexNewGameReserveItemView;
        this.game = game;
        this.reserve = panelReserve;
        this.reserveIndex = reserveIndex;
        this.videoPlayPositionIn = videoPlayPositionIn;
    }

    @Override
    public final void onClick(View view) {
        // With no reserve or an empty detailUrl, the game detail page opens and the stat is sent
        // with reserveIndex plus one. Otherwise the URL goes to LinkHandler, and the Router
        // opens it only if navigation returns false.
        if (this.game.reserve == null || TextUtils.isEmpty(this.game.reserve.detailUrl)) {
            StatEventSender.sendEvent("index", this.reserve.getPanelStatA1(), "", "", String.valueOf(this.reserveIndex + 1));
            GameDetailNavigator.openGameDetail(this.game.getGameId(), this.reserve.getPanelStatA1());
        } else if (!LinkHandler.handle(this.game.reserve.detailUrl, new String[0])) {
            Router.navigate(this.game.reserve.detailUrl);
        }
        // This record runs whichever branch was taken above.
        StatAggregator.getInstance().recordSixFields("ad_click", "tj_yuyue", "", "", "", "" + this.videoPlayPositionIn);
    }
}
