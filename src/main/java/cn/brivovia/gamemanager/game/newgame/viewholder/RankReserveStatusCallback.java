package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * Puts the reservation statuses of the panel's games into their Game objects, then redraws the
 * visible rank once. A missing or empty answer changes nothing.
 */
final class RankReserveStatusCallback extends IResultListener {
    final NewGameRankViewHolder viewHolder;
    final ArrayList<DownLoadItemDataWrapper> wrappers;

    RankReserveStatusCallback(NewGameRankViewHolder viewHolder, ArrayList<DownLoadItemDataWrapper> wrappers) {
        this.viewHolder = viewHolder;
        this.wrappers = wrappers;
    }

    @Override
    public final void onResult(Bundle bundle) {
        ArrayList<GameReserveStatus> statuses = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (statuses == null || statuses.isEmpty()) {
            return;
        }
        for (DownLoadItemDataWrapper wrapper : wrappers) {
            Game game = wrapper.getGame();
            for (GameReserveStatus status : statuses) {
                if (game.getGameId() == status.gameId) {
                    if (game.reserve == null) {
                        game.reserve = new Reserve();
                    }
                    game.reserve.status = status.status;
                }
            }
        }
        viewHolder.notifyAdapterChanged();
    }
}
