/*
 * Request callback for the rank tag list: on success it reads the parcelable list stored under
 * "bundle_data" and hands it to RankFragment.onTagListLoaded.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

final class RankDataRequestListener implements RequestManager.RequestCallback {
    final RankFragment fragment;

    RankDataRequestListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundleData) {
        // getParcelableArrayList yields null when the key is absent; onTagListLoaded receives that
        // value unchanged.
        ArrayList<RankTagData> tags = bundleData.getParcelableArrayList("bundle_data");
        fragment.onTagListLoaded(tags);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundleData, int errorCode, int netErrorCode, String msg) {
    }
}
