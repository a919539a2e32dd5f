/*
 * Puts the subscriber count from a finished request into the detail page header; request errors
 * are ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class PageResultListener implements RequestManager.RequestCallback {
    final GameDetailNativePage page;

    PageResultListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int abnormalResult, String msg) {
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The page must still be attached to an activity; a missing "result" key reads as 0
        // through Bundle.getInt.
        if (this.page.getActivity() != null && resultData != null) {
            this.page.headView.setSubscribeCount(resultData.getInt("result"));
        }
    }
}
