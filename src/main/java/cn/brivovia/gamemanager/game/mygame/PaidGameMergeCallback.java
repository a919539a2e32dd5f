/*
 * Rebuilds the bought-games list in MyBoughtGameFragment after the fetched paid games have been
 * merged with their download records. The order is fixed: headers first, then rows, then the
 * content view, and the pull-to-refresh is ended last.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Shows the paid games once their download records are merged in: they replace the list, the
 * account book header is put back when configured, and the refresh ends.
 */
final class PaidGameMergeCallback implements DownloadHelper.OnCompleteListener {
    final MyBoughtGameFragment fragment;
    final List<DownLoadItemDataWrapper> games;

    PaidGameMergeCallback(MyBoughtGameFragment fragment, List<DownLoadItemDataWrapper> games) {
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    public final void onComplete() {
        // The fragment may have been detached while the merge ran. Its views are then left alone
        // and isDataLoaded is not set.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.isDataLoaded = true;
        // The headers are cleared before the account book header is added again, so repeated
        // refreshes do not stack it.
        fragment.adapter.clearHeaders();
        MyBoughtGameFragment.addAccountBookHeader(fragment);
        fragment.adapter.clear();
        fragment.adapter.addItems(games);
        fragment.loadingStateHelper.showContent();
        fragment.ptrLayout.refreshComplete(true);
    }
}
