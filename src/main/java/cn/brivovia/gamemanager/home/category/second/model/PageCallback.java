/*
 * Adapts a next-page result for the caller. It casts the games, wraps each one as a type-0
 * TypeEntry and forwards the entries with the extra Bundle. A failure is forwarded unchanged. With
 * a null callback both results are dropped. statFlag is not set here, so games from later pages
 * keep the null value that CategoryGame.parse leaves.
 */
package cn.brivovia.gamemanager.home.category.second.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.recyclerview.TypeEntry;

import java.util.List;

final class PageCallback implements PagingCallback {

    final CategoryGameModel owner;
    final PagingCallback callback;

    PageCallback(CategoryGameModel owner, PagingCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object pojos, Object extra) {
        List<CategoryGame> games = (List<CategoryGame>) pojos;
        Bundle bundle = (Bundle) extra;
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
