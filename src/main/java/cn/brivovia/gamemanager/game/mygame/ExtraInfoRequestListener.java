package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.List;

final class ExtraInfoRequestListener implements RequestManager.RequestCallback {

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Each entry is attached to the list item with the same game id. Unknown ids and a missing
        // or empty list are ignored. Nothing is refreshed here, so rows show the new flags on
        // their next bind.
        List<GameExtraInfo> extraInfoList = bundle.getParcelableArrayList("status");
        if (extraInfoList != null && !extraInfoList.isEmpty()) {
            for (GameExtraInfo extraInfo : extraInfoList) {
                MyGameItem item = MyGamesFragment.findGameItem(extraInfo.gameId);
                if (item != null) {
                    item.extraInfo = extraInfo;
                }
            }
        }
    }

    /**
     * Errors are ignored, so gift, strategy and forum entries stay disabled.
     */
    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int state, String msg) {
    }
}
