/*
 * Keeps the three rank header views in step with item state events. For each changed wrapper, its
 * index in the fragment's headerWrappers selects the view at the same index in headerItemViews.
 * That view is then rebound with the wrapper stored in headerWrappers at that index. The two lists
 * must therefore stay aligned entry for entry.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Rebinds the header item views when a header game's download, subscribe or upgrade state changes.
 * All three are handled the same way.
 */
final class RankDownloadItemUpdater implements ItemChangeCallback {
    final GameRankDetailSubFragment rankFragment;

    RankDownloadItemUpdater(final GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public final void onDownloadStateChanged(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // indexOf compares with equals, so an equal but different instance still matches, and
            // the stored wrapper, not the incoming one, is bound. A wrapper missing from
            // headerWrappers gives -1, and get(-1) throws IndexOutOfBoundsException. Only header
            // games may be reported here.
            final int indexOf = this.rankFragment.headerWrappers.indexOf(downLoadItemDataWrapper);
            ((GameRankItemView) this.rankFragment.headerItemViews.get(indexOf)).bindDownloadData((DownLoadItemDataWrapper) this.rankFragment.headerWrappers.get(indexOf));
        }
    }

    @Override
    public final void onUpgradeStateChanged(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // Same index lookup as in onDownloadStateChanged.
            final int indexOf = this.rankFragment.headerWrappers.indexOf(downLoadItemDataWrapper);
            ((GameRankItemView) this.rankFragment.headerItemViews.get(indexOf)).bindDownloadData((DownLoadItemDataWrapper) this.rankFragment.headerWrappers.get(indexOf));
        }
    }

    @Override
    public final void onSubscribeStateChanged(final List<? extends DownLoadItemDataWrapper> list) {
        for (final DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            // Same index lookup as in onDownloadStateChanged.
            final int indexOf = this.rankFragment.headerWrappers.indexOf(downLoadItemDataWrapper);
            ((GameRankItemView) this.rankFragment.headerItemViews.get(indexOf)).bindDownloadData((DownLoadItemDataWrapper) this.rankFragment.headerWrappers.get(indexOf));
        }
    }
}
