/*
 * Runs as the callback of the request for the followed games' packages while the follows loader
 * waits on a shared CountDownLatch. On success it matches each returned game to the rows in items
 * by game id, takes the game into those rows and merges their local download records in one call.
 * The latch is counted down on every success and every error, so the loader is never left waiting
 * on this callback.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Puts the followed games' packages (the account's download list) into the follows being
 * built, with their local download records, then lets the waiting loader go on. A game bought
 * first keeps its game, as with the cached game info. An error only lets the loader go on.
 */
final class InterestedGameCallback implements RequestManager.RequestCallback {
    final MyFollowsFragment.MyFollowsLoader loader;
    final List<MyGameItem> items;
    final CountDownLatch latch;

    InterestedGameCallback(MyFollowsFragment.MyFollowsLoader loader, List<MyGameItem> items, CountDownLatch latch) {
        this.loader = loader;
        this.items = items;
        this.latch = latch;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        try {
            ArrayList<Game> games = bundle.getParcelableArrayList("game_list");
            List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
            if (games != null) {
                for (Game game : games) {
                    // Every row with the id is matched, so duplicate rows each get the game and
                    // each is added to wrappers.
                    for (MyGameItem item : items) {
                        if (item.getGameId() == game.getGameId()) {
                            // A row that already holds a pay-first game keeps it, but its download
                            // item still has its records merged.
                            if (item.downloadItem.getGame() == null || !item.downloadItem.getGame().isPayFirst()) {
                                item.setGame(game);
                            }
                            wrappers.add(item.downloadItem);
                        }
                    }
                }
            }
            if (!wrappers.isEmpty()) {
                // Skipped when nothing matched, so mergeRecords is never called with an empty
                // list.
                DownloadHelper.mergeRecords(wrappers);
            }
        } finally {
            // Counting down in finally releases the loader even when matching throws, before the
            // exception propagates.
            latch.countDown();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        latch.countDown();
    }
}
