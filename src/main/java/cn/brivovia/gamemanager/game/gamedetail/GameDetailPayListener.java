/*
 * Handles the result of a download-button action on the game detail page: it may record a paid-ad
 * stat, and always continues into the owner's download flow.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class GameDetailPayListener implements DownloadButtonClickHelper.ActionResultCallback {
    final GameDetailActions owner;

    GameDetailPayListener(GameDetailActions gameDetailActions) {
        this.owner = gameDetailActions;
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onResultCode(int i) {
        // Codes 1, 4 and 0 skip the ad_pay stat. Any other code, for example 2, records it with
        // the owner's stat prefix and game id string.
        if (!(i == 1 || i == 4 || i == 0)) {
            StatAggregator.getInstance().recordSixFields("ad_pay", this.owner.getStatPrefix(), this.owner.gameDetail.game.getGameIdStr(), "", "", "");
        }
        this.owner.onDownloadClick();
    }
}
