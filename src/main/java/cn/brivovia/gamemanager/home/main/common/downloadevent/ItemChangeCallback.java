package cn.brivovia.gamemanager.home.main.common.downloadevent;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Told by {@link DownloadItemEventHandler} which items an event changed, so the holder can redraw
 * them.
 */
public interface ItemChangeCallback {

    /**
     * The follow or reserve state of items in the list changed (or a subscribe action failed and
     * the state should be shown again).
     */
    void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list);

    /**
     * Items in the list now need an upgrade.
     */
    void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list);

    /**
     * The download, check or install state of the items in the list changed.
     */
    void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list);
}
