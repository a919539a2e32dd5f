/*
 * Login listener that resumes a pay-first download once the account is signed in, holding the
 * game, item and callback the flow needs.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.modules.account.AccountManager2;

/**
 * Continues the pay-first flow of checkPayFirst once the user is signed in: a game the account has
 * bought already reports code 1, any other asks the server for an order.
 */
final class PayFirstLoginListener implements AccountManager2.AccountLoginListener {
    final int gameId;
    final DownloadButtonClickHelper.ActionResultCallback callback;
    final String pageName;
    final Game game;
    final DownLoadItemDataWrapper itemDataWrapper;

    PayFirstLoginListener(int gameId, DownloadButtonClickHelper.ActionResultCallback callback, String pageName, Game game,
            DownLoadItemDataWrapper itemDataWrapper) {
        this.gameId = gameId;
        this.callback = callback;
        this.pageName = pageName;
        this.game = game;
        this.itemDataWrapper = itemDataWrapper;
    }

    @Override
    public final void onLogin(int type) {
        // The bought state is read from the Game object held since the flow began. An unbought
        // game goes to requestGameOrder with the stored item, callback and page name.
        if (game.isUcIdBought()) {
            callback.onResultCode(1);
        } else {
            DownloadButtonClickHelper.requestGameOrder(itemDataWrapper, callback, pageName);
        }
    }

    /**
     * A logout leaves the flow where it is, and the callback gets nothing.
     */
    @Override
    public final void onLogout() {
    }
}
