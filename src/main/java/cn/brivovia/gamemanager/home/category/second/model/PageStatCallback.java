/*
 * Adapts a first-page result. Before wrapping the games as type-0 TypeEntry rows and forwarding
 * them with the extra Bundle, it copies the model's statTag into every game's statFlag. A failure
 * is forwarded unchanged, and a null callback drops both results.
 */
package cn.brivovia.gamemanager.home.category.second.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.recyclerview.TypeEntry;

import java.util.List;

final class PageStatCallback implements PagingCallback {

    final CategoryGameModel owner;
    final PagingCallback callback;

    PageStatCallback(CategoryGameModel owner, PagingCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object pojos, Object extra) {
        List<CategoryGame> games = (List<CategoryGame>) pojos;
        Bundle bundle = (Bundle) extra;
        // A null or empty page skips the stamping and still goes to toList and the callback, where
        // FirstPageCallback shows the empty state.
        if (games != null && games.size() > 0) {
            for (CategoryGame game : games) {
                // Every game on the first page gets the same tag that the fragment passed to the
                // model.
                game.statFlag = owner.statTag;
            }
        }
        List<TypeEntry> items = TypeEntry.toList(games, 0);
        if (callback != null) {
            callback.onSuccess(items, bundle);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }
}
