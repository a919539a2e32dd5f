package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Rebinds the header item views when a header game's download state changes. Started, paused and
 * finished events are handled the same way.
 */
final class RankDownloadItemUpdater implements DownloadEventDispatcher.ItemChangeCallback {
    final GameRankDetailSubFragment rankFragment;

    RankDownloadItemUpdater(final GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override // cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher.ItemChangeCallback
    public final void onDownloadFinished(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // headerWrappers and headerItemViews are paired by index, so both lists must keep the
            // same order. The view is rebound with the stored wrapper at that index, not with the
            // one from the event.
            final int indexOf = this.rankFragment.headerWrappers.indexOf(downLoadItemDataWrapper);
            ((GameRankItemView) this.rankFragment.headerItemViews.get(indexOf)).bindData((DownLoadItemDataWrapper) this.rankFragment.headerWrappers.get(indexOf));
        }
    }

    @Override // cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher.ItemChangeCallback
    public final void onDownloadPaused(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // Same index lookup as in onDownloadFinished.
            final int indexOf = this.rankFragment.headerWrappers.indexOf(downLoadItemDataWrapper);
            ((GameRankItemView) this.rankFragment.headerItemViews.get(indexOf)).bindData((DownLoadItemDataWrapper) this.rankFragment.headerWrappers.get(indexOf));
        }
    }

    @Override // cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadEventDispatcher.ItemChangeCallback
    public final void onDownloadStarted(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // Same index lookup as in onDownloadFinished.
            final int indexOf = this.rankFragment.headerWrappers.indexOf(downLoadItemDataWrapper);
            ((GameRankItemView) this.rankFragment.headerItemViews.get(indexOf)).bindData((DownLoadItemDataWrapper) this.rankFragment.headerWrappers.get(indexOf));
        }
    }
}
