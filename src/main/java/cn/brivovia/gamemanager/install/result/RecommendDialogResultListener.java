/*
 * Holds the click listener that opened the dialog. On a result, it swaps that listener's adapter
 * items for the returned list as a whole and redraws the grid.
 */
package cn.brivovia.gamemanager.install.result;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * Takes back the recommended games from their dialog ("bundle_key"), with the download state it
 * left them in, and shows them so.
 */
final class RecommendDialogResultListener extends IResultListener {
    final RecommendGameClickListener clickListener;

    RecommendDialogResultListener(RecommendGameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Bundle bundle) {
        ArrayList<DownLoadItemDataWrapper> games = bundle == null ? null
                : bundle.<DownLoadItemDataWrapper>getParcelableArrayList("bundle_key");
        // A null bundle or a missing list leaves the grid as it was, while an empty list clears
        // it.
        if (games != null) {
            clickListener.adapter.items = games;
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
