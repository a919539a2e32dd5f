/*
 * Receives the reply to a sale-info request for one game and copies the returned sale data into
 * the detail page's game. It then redraws the download button and, when the header exists, its
 * cost info.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.data.GameDataKeys;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class GameSaleResultListener implements RequestManager.RequestCallback {
    final GameDetailNativePage page;
    final int gameId;

    GameSaleResultListener(GameDetailNativePage gameDetailNativePage, int i) {
        this.page = gameDetailNativePage;
        this.gameId = i;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i1, String s) {
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        Game game = resultData.getParcelable(GameDataKeys.KEY_GAME);
        // The id check drops a reply for any other game, for example a stale request for game 7
        // arriving while gameId is 9.
        if (game != null && game.getGameId() == this.gameId) {
            this.page.gameDetail.game.mSale = game.getSale();
            this.page.refreshDownloadButton();
            if (this.page.headView != null) {
                this.page.headView.bindCostInfo(this.page.gameDetail.game);
            }
        }
    }
}
