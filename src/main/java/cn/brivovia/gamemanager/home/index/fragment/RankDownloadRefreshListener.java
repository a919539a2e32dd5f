/*
 * Maps each changed wrapper to its position in the list given at construction and asks the
 * fragment's adapter to refresh that one item. The three callbacks share handleByPositions.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Refreshes rank list rows whose download, subscribe or upgrade state changed. All three take the
 * same path.
 */
final class RankDownloadRefreshListener implements ItemChangeCallback {
    final List wrapperList;

    final GameRankDetailSubFragment rankFragment;

    /**
     * The list is kept by reference, so later changes to it change the positions found.
     */
    RankDownloadRefreshListener(final GameRankDetailSubFragment rankFragment, final List list) {
        this.rankFragment = rankFragment;
        this.wrapperList = list;
    }

    private void handleByPositions(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // Positions come from wrapperList, not from the adapter. They match adapter rows only
            // while both hold the same order. A wrapper that is not found gives -1 and is skipped.
            final int indexOf = this.wrapperList.indexOf(downLoadItemDataWrapper);
            if (indexOf >= 0) {
                this.rankFragment.adapter.refreshItem(indexOf);
            }
        }
    }

    @Override
    public final void onDownloadStateChanged(final List<? extends DownLoadItemDataWrapper> list) {
        this.handleByPositions(list);
    }

    @Override
    public final void onUpgradeStateChanged(final List<? extends DownLoadItemDataWrapper> list) {
        this.handleByPositions(list);
    }

    @Override
    public final void onSubscribeStateChanged(final List<? extends DownLoadItemDataWrapper> list) {
        this.handleByPositions(list);
    }
}
