/*
 * Applies reserve statuses from a result bundle to the games of a reserve panel, rebinding the
 * item view at the matching index after each update. A missing or empty status list changes
 * nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.home.index.view.IndexNewGameReserveItemView;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;

class ReserveStatusResultListener extends IResultListener {
    final ReserveViewHolder holder;
    final PanelReserve panelReserve;

    ReserveStatusResultListener(final ReserveViewHolder holder, final PanelReserve panelReserve) {
        super();
        this.holder = holder;
        this.panelReserve = panelReserve;
    }

    @Override
    public void onResult(final Bundle bundle) {
        final ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            return;
        }
        // reserveItemViews must line up with reserveGameList by index, since view i is rebound for
        // game i.
        for (int i = 0; i < this.panelReserve.reserveGameList.size(); ++i) {
            final Game game = this.panelReserve.reserveGameList.get(i);
            for (final GameReserveStatus gameReserveStatus : (ArrayList<GameReserveStatus>) parcelableArrayList) {
                // Games without a Reserve are skipped rather than given one, and each matching
                // status triggers its own rebind.
                if (game.getGameId() == gameReserveStatus.gameId && game.reserve != null) {
                    game.reserve.status = gameReserveStatus.status;
                    ((IndexNewGameReserveItemView) this.holder.reserveItemViews.get(i)).bind(this.panelReserve, i);
                }
            }
        }
    }
}
