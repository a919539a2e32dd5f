package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Refreshes rank list rows whose download state changed. Started, paused and finished events all
 * take the same path.
 */
final class RankDownloadRefreshListener implements DownloadEventDispatcher.ItemChangeCallback {
    final List wrapperList;

    final GameRankDetailSubFragment rankFragment;

    RankDownloadRefreshListener(final GameRankDetailSubFragment rankFragment, final List list) {
        this.rankFragment = rankFragment;
        this.wrapperList = list;
    }

    /**
     * Rows are found with indexOf on wrapperList, so that list must match the adapter's row order
     * and wrappers are matched by equals. Wrappers not in the list give -1 and are skipped.
     */
    private void handleByPositions(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            final int indexOf = this.wrapperList.indexOf(downLoadItemDataWrapper);
            if (indexOf >= 0) {
                this.rankFragment.adapter.refreshItem(indexOf);
            }
        }
    }

    @Override // cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher.ItemChangeCallback
    public final void onDownloadFinished(final List<? extends DownLoadItemDataWrapper> list) {
        this.handleByPositions(list);
    }

    @Override // cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher.ItemChangeCallback
    public final void onDownloadPaused(final List<? extends DownLoadItemDataWrapper> list) {
        this.handleByPositions(list);
    }

    @Override // cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher.ItemChangeCallback
    public final void onDownloadStarted(final List<? extends DownLoadItemDataWrapper> list) {
        this.handleByPositions(list);
    }
}
