/*
 * Callback through which DownloadButtonClickHelper reports what a tap on a game's button did.
 * onBeforeClick comes first on each tap, then the method for the action taken, and getStatId
 * supplies the id sent with install and reserve actions.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Told by DownloadButtonClickHelper what a tap on a game's button did, for its statistics.
 */
public interface DownloadActionListener {

    /**
     * Called first on every tap, whatever the button does.
     */
    void onBeforeClick(DownLoadItemDataWrapper itemDataWrapper);

    /**
     * A download was started (the start reported a positive result code).
     */
    void onDownloadClick(DownLoadItemDataWrapper itemDataWrapper);

    void onOpenClick(DownLoadItemDataWrapper itemDataWrapper);

    void onInstallClick(DownLoadItemDataWrapper itemDataWrapper);

    void onFollowClick(DownLoadItemDataWrapper itemDataWrapper);

    void onUnfollowClick(DownLoadItemDataWrapper itemDataWrapper);

    void onUpgradeClick(DownLoadItemDataWrapper itemDataWrapper);

    /**
     * The stat id sent with the install and reserve actions.
     */
    String getStatId();
}
