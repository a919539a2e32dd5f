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
    final IndexNewGameReserveItemView reserveItemView;
    final Game game;
    final PanelReserve reserve;
    final int reserveIndex;
    final int videoPlayPositionIn;

    ReserveDetailClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, Game game, PanelReserve panelReserve, int reserveIndex, int videoPlayPositionIn) {
        this.reserveItemView = indexNewGameReserveItemView;
        this.game = game;
        this.reserve = panelReserve;
        this.reserveIndex = reserveIndex;
        this.videoPlayPositionIn = videoPlayPositionIn;
    }

    @Override
    public final void onClick(View view) {
        // Without a reserve detailUrl, the game detail page opens and the index stat is sent with
        // reserveIndex made 1-based. With a URL, LinkHandler is tried first, and the URL opens
        // as a web page only when it returns false.
        if (this.game.reserve == null || TextUtils.isEmpty(this.game.reserve.detailUrl)) {
            StatEventSender.sendEvent("index", this.reserve.getPanelStatA1(), "", "", String.valueOf(this.reserveIndex + 1));
            GameDetailNavigator.openGameDetail(this.game.getGameId(), this.reserve.getPanelStatA1());
        } else if (!LinkHandler.handle(this.game.reserve.detailUrl, new String[0])) {
            Router.navigate(this.game.reserve.detailUrl);
        }
        // ad_click is recorded on every path, including the URL branch, which sends no index stat.
        StatAggregator.getInstance().recordSixFields("ad_click", "tj_yuyue", "", "", "", "" + this.videoPlayPositionIn);
    }
}
