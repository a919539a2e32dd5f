/*
 * Gives empty bodies for every DownloadActionListener method, so subclasses override only the
 * clicks they care about.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

public abstract class DownLoadItemListenerAdapter implements DownloadActionListener {

    /**
     * Declared final, so subclasses cannot add pre-click reporting.
     */
    @Override
    public final void onBeforeClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onDownloadClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onOpenClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onInstallClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onFollowClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onUnfollowClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public void onUpgradeClick(DownLoadItemDataWrapper itemDataWrapper) {

    }

    @Override
    public String getStatId() {
        // When handleClick is given a subclass that keeps this default, a null stat id reaches
        // DownloadHelper.installWithStat and the reservation request.
        return null;
    }
}
