package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.share.core.GameDataStore;

import java.util.List;

final class ExtraInfoRequestListener implements RequestManager.RequestCallback {
    final MyGamesFragment fragment;

    ExtraInfoRequestListener(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Each entry is attached to the list item with the same game id and kept for the next
        // load, then the rows are shown again. Unknown ids and a missing or empty list are
        // ignored.
        List<GameExtraInfo> extraInfoList = bundle.getParcelableArrayList("status");
        if (extraInfoList != null && !extraInfoList.isEmpty()) {
            for (GameExtraInfo extraInfo : extraInfoList) {
                MyGameItem item = MyGamesFragment.findGameItem(extraInfo.gameId);
                if (item != null) {
                    item.extraInfo = extraInfo;
                    GameDataStore.saveGameExtraInfo(extraInfo, item.installedGame != null && item.installedGame.isH5Game);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Errors are ignored, so gift, strategy and forum entries stay disabled.
     */
    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int state, String msg) {
    }
}
