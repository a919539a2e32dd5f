/*
 * Merges reserve statuses from a result bundle into the games behind a rank list's download
 * wrappers, then asks the holder to refresh its adapter once. A missing or empty status list
 * returns early, without a refresh.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.Iterator;

public class RankReserveResultListener extends IResultListener {

    /**
     * This is a raw list, and each entry must be a DownLoadItemDataWrapper or the cast in onResult
     * fails.
     */
    final ArrayList wrappers;
    final NewGameRankViewHolder holder;

    public RankReserveResultListener(final NewGameRankViewHolder holder, final ArrayList wrappers) {
        super();
        this.holder = holder;
        this.wrappers = wrappers;
    }

    @Override
    public void onResult(final Bundle bundle) {
        final ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            return;
        }
        for (int i = 0; i < this.wrappers.size(); ++i) {
            final Game game = ((DownLoadItemDataWrapper) this.wrappers.get(i)).getGame();
            final Iterator iterator = parcelableArrayList.iterator();
            while (iterator.hasNext()) {
                final GameReserveStatus gameReserveStatus = (GameReserveStatus) iterator.next();
                // Every status is checked against every wrapper, so with duplicate entries for one
                // game the last one wins.
                if (game.getGameId() == gameReserveStatus.gameId) {
                    // A game with no Reserve gets a new one so that the status can be stored.
                    if (game.reserve == null) {
                        game.reserve = new Reserve();
                    }
                    game.reserve.status = gameReserveStatus.status;
                }
            }
        }
        this.holder.notifyAdapterChanged();
    }
}
