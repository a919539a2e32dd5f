/*
 * Routes app-wide events to a list of download-button item wrappers, changing the matching items
 * in place and telling a callback which kind of state changed. dispatchEvent picks a branch by
 * event name. Follow, upgrade, reservation and check-status events are handled inline and pass the
 * whole list to the callback. Download, extraction and install events first narrow the list to
 * items whose game id and package name match the event, then hand that subset to
 * updateItemsForEvent. Besides the shared instance returned by getInstance, the handler keeps no
 * state.
 */
package cn.brivovia.gamemanager.home.main.common.downloadevent;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理DownloadItem对应的事件
 *
 */
public final class DownloadItemEventHandler {
    /**
     * Lazily created shared instance and the only field of the class.
     */
    private static DownloadItemEventHandler instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DownloadItemEventHandler getInstance() {
        if (instance == null) {
            instance = new DownloadItemEventHandler();
        }
        return instance;
    }

    /**
     * Items in dataList are changed in place, so the caller's list reflects the event afterwards.
     * A null callback means the items are still updated but nobody is told.
     */
    public final void dispatchEvent(Event event, List<? extends DownLoadItemDataWrapper> dataList, ItemChangeCallback callback) {

        List<DownLoadItemDataWrapper> list;

        // A null or empty list returns before the event is read at all, so nothing happens for
        // such a list.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        if (event.name.equals("base_biz_follow_state_change")) {

            // The event carries follow states as a JSON array string, and nothing is changed when
            // it is absent or empty.
            String jsonStr = event.bundle.getString("follow_game_array");
            boolean hasItem = false;

            if (!TextUtils.isEmpty(jsonStr)) {
                ArrayList<InterestedGame> igList = MyGameManager.parseInterestedGames(CommonUtil.parseJsonArray(jsonStr));

                if (igList.size() > 0) {

                    // Each parsed game is compared with every item, so several items sharing one
                    // game id all get the new follow flag. The cost grows with the number of games
                    // times the number of items.
                    for (InterestedGame interestedGame : igList) {
                        for (DownLoadItemDataWrapper data : dataList) {
                            if (data.getGameId() == interestedGame.gameId) {
                                data.setFollow(interestedGame.isFollow);

                                if (!hasItem) {
                                    hasItem = true;
                                }
                            }
                        }

                    }
                }
            }

            // The follow callback fires only when at least one item matched a game id.
            if (callback != null && hasItem) {
                callback.onSubscribeStateChanged(dataList);
            }

        } else if (event.name.equals("base_biz_has_upgrade_app_list")) {

            boolean hasItem = false;

            for (DownLoadItemDataWrapper data : dataList) {

                // Only items that have package info and no download record are checked, so an item
                // already tied to a download keeps its current state.
                if (data.getGpkg() != null && data.getDownloadRecord() == null) {

                    InstalledGameInfo info = InstalledGameHelper.getInstance().getInstalledGameInfo(data.getGpkg().pkgName);

                    if (info != null) {
                        int localVersionCode = info.versionCode;
                        // If the listed versionCode is 12 and the installed one is 10, the item
                        // becomes not installed and needs an upgrade. An equal or lower listed
                        // version leaves the item untouched and clears no flag.
                        if (data.getGpkg().versionCode > localVersionCode) {
                            data.setInstalled(false);
                            data.setNeedUpgrade(true);

                            if (!hasItem) {
                                hasItem = true;
                            }
                        }
                    }

                }
            }

            if (callback != null && hasItem) {
                callback.onUpgradeStateChanged(dataList);
            }

        } else if (event.name.equals("subscribe_action_fail")) {

            // Nothing is changed here; the callback is asked to show the subscribe state the items
            // already hold.
            if (callback != null) {
                callback.onSubscribeStateChanged(dataList);
            }

        } else if (event.name.equals("base_biz_game_reserve_success") || "game_reserve_success".equals(event.name)) {

            // Ids of reserved games; each item with one of these ids gets a reservation status of
            // 1.
            ArrayList<Integer> gameIds = event.bundle.getIntegerArrayList("gameIds");

            for (DownLoadItemDataWrapper data : dataList) {

                for (Integer id : gameIds) {

                    if (data.getGameId() == id) {

                        // Creates the Reserve object when it is missing so the status can be
                        // written.
                        if (data.getGame().reserve == null) {
                            data.getGame().reserve = new Reserve();
                        }
                        data.getGame().reserve.status = 1;

                        // The callback runs once per matching id, so several matches lead to
                        // several calls with the same full list.
                        if (callback != null) {
                            callback.onSubscribeStateChanged(dataList);
                        }
                    }
                }
            }
        } else if ("notification_download_check_begin".equals(event.name) || "notification_download_check_end".equals(event.name)) {

            // The check events carry a wrapper under "game_info", and only its game id is used to
            // find items.
            DownLoadItemDataWrapper downLoadItemDataWrapper = event.bundle.getParcelable("game_info");
            if (downLoadItemDataWrapper != null) {
                if ("notification_download_check_begin".equals(event.name)) {
                    for (DownLoadItemDataWrapper data : dataList) {
                        if (data.getGameId() == downLoadItemDataWrapper.getGameId()) {

                            // Starting a download check clears the install check, so an item shows
                            // at most one check in progress.
                            data.downloadCheckStatus = 1;
                            data.installCheckStatus = 0;

                            if (callback != null) {
                                callback.onDownloadStateChanged(dataList);
                            }
                        }
                    }
                } else if ("notification_download_check_end".equals(event.name)) {

                    for (DownLoadItemDataWrapper data : dataList) {
                        if (data.getGameId() == downLoadItemDataWrapper.getGameId()) {

                            // A missing "bool" flag reads as false, so it yields status 3, the
                            // same as an explicit false.
                            boolean bool = event.bundle.getBoolean("bool", false);

                            data.installCheckStatus = 0;
                            // The outcome flag picks the final status: true gives 2 and false
                            // gives 3. The install status is reset to 0.
                            data.downloadCheckStatus = bool ? 2 : 3;
                            if (callback != null) {
                                callback.onDownloadStateChanged(dataList);
                            }
                        }
                    }
                }
            }
        } else if ("notification_install_check_begin".equals(event.name) || "notification_install_check_end".equals(event.name)) {

            DownLoadItemDataWrapper downLoadItemDataWrapper = event.bundle.getParcelable("game_info");
            if (downLoadItemDataWrapper != null) {
                if ("notification_install_check_begin".equals(event.name)) {
                    for (DownLoadItemDataWrapper data : dataList) {
                        if (data.getGameId() == downLoadItemDataWrapper.getGameId()) {

                            // Starting an install check clears the download check, mirroring the
                            // download branch.
                            data.installCheckStatus = 1;
                            data.downloadCheckStatus = 0;

                            if (callback != null) {
                                callback.onDownloadStateChanged(dataList);
                            }
                        }
                    }
                } else if ("notification_install_check_end".equals(event.name)) {

                    for (DownLoadItemDataWrapper data : dataList) {
                        if (data.getGameId() == downLoadItemDataWrapper.getGameId()) {

                            boolean bool = event.bundle.getBoolean("bool", false);

                            data.downloadCheckStatus = 0;
                            // The install outcome maps the same way as the download one: true
                            // gives 2 and false gives 3.
                            data.installCheckStatus = bool ? 2 : 3;
                            if (callback != null) {
                                callback.onDownloadStateChanged(dataList);
                            }
                        }
                    }
                }
            }
        } else {

            // A game id of 0 and a null package name mean no item can match unless the event
            // supplies both.
            int gameId = 0;
            String pkgName = null;
            list = null;

            // With no event or no bundle, list stays null and updateItemsForEvent does nothing.
            if (event != null && event.bundle != null) {

                // These events carry a full DownloadRecord under "download_record", which gives
                // both the game id and the package name.
                if (event.name.equals("base_biz_download_event_pause")
                        || event.name.equals("base_biz_download_event_complete")
                        || event.name.equals("base_biz_download_event_error")
                        || event.name.equals("base_biz_package_start_extracting_data_package")
                        || event.name.equals("base_biz_download_event_pending")
                        || event.name.equals("base_biz_download_event_queue")
                        || event.name.equals("base_biz_download_event_stop")
                        || event.name.equals("base_biz_download_event_prepare")
                        || event.name.equals("base_biz_download_event_retry")
                        || event.name.equals("base_biz_download_event_cancel")
                        || event.name.equals("base_biz_delete_download_record_complete")
                        || event.name.equals("base_biz_package_extracting_data_package")
                        || event.name.equals("base_biz_package_clear_installing_or_extracting_state")
                        || event.name.equals("base_biz_package_start_silent_install")
                        ) {
                    DownloadRecord tempRecord = event.bundle.getParcelable("download_record");
                    if (tempRecord != null) {
                        gameId = tempRecord.gameId;
                        pkgName = tempRecord.pkgName;

                    }
                } else if (event.name.equals("base_biz_download_event_receive_file_length")
                        || event.name.equals("base_biz_download_event_resume")
                        || event.name.equals("base_biz_download_event_progress_update")) {

                    // Progress-type events wrap the record in DownloadEventData together with byte
                    // counts and speed.
                    DownloadEventData downloadEventData = event.bundle.getParcelable("download_event_data");
                    if (downloadEventData != null && downloadEventData.downloadRecord != null) {
                        gameId = downloadEventData.downloadRecord.gameId;
                        pkgName = downloadEventData.downloadRecord.pkgName;
                    }
                } else if (event.name.equals("base_biz_package_installed")
                        || event.name.equals("base_biz_package_uninstalled")) {
                    // Install and uninstall events identify the game through InstalledGameInfo
                    // instead of a download record.
                    InstalledGameInfo installedGame = event.bundle.getParcelable("installed_game_info");
                    if (installedGame != null) {
                        gameId = installedGame.gameId;
                        pkgName = installedGame.packageName;
                    }
                }
                // An empty list is created even when no id was found, so the update step sees no
                // items and returns quietly.
                list = new ArrayList<DownLoadItemDataWrapper>();

                // 找出匹配的Item
                if (gameId != 0 && !TextUtils.isEmpty(pkgName) && dataList != null && dataList.size() != 0) {
                    DownLoadItemDataWrapper data;
                    for (DownLoadItemDataWrapper downLoadItemDataWrapper : dataList) {
                        data = downLoadItemDataWrapper;
                        if (gameId == data.getGameId() && pkgName.equals(data.getPkgName())) {
                            list.add(data);
                        }
                    }
                }

            }


            updateItemsForEvent(event, list, callback);

        }

    }

    /**
     * Applies one event to the items already picked by dispatchEvent. It reads the payload from
     * the bundle again for each item, and it calls the callback at most once, with the subset that
     * was passed in.
     */
    private static void updateItemsForEvent(Event event, List<? extends DownLoadItemDataWrapper> list, ItemChangeCallback callback) {
        if (list != null && list.size() != 0) {

            boolean hasItemUpdate = false;

            int gameId;
            DownloadRecord newRecord;

            for (DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
                DownLoadItemDataWrapper data = downLoadItemDataWrapper;

                if (event == null || data == null) continue;

                // Both check statuses are cleared for every item reached here, before the event
                // name is tested, so even an item skipped later loses its check indicator.
                data.installCheckStatus = 0;
                data.downloadCheckStatus = 0;

                Bundle bundle = event.bundle;

                // This return, like the later returns on a missing payload, leaves the whole
                // method, so the callback is skipped even for items updated earlier in the loop.
                if (bundle == null) return;

                DownloadRecord dataRecord = data.getDownloadRecord();

                gameId = 0;
                newRecord = null;
                DownloadEventData downloadEventData = null;

                if (event.name.equals("base_biz_package_uninstalled")
                        || event.name.equals("base_biz_package_installed")) {

                    InstalledGameInfo installedGame = bundle.getParcelable("installed_game_info");
                    if (installedGame == null) return;

                    gameId = installedGame.gameId;

                } else if (event.name.equals("base_biz_download_event_receive_file_length")
                        || event.name.equals("base_biz_download_event_resume")
                        || event.name.equals("base_biz_download_event_progress_update")) {

                    downloadEventData = bundle.getParcelable("download_event_data");
                    if (downloadEventData == null || downloadEventData.downloadRecord == null) return;

                    gameId = downloadEventData.downloadRecord.gameId;
                } else {

                    // Every name not handled above is read as a "download_record" event, and a
                    // missing record ends processing.
                    newRecord = bundle.getParcelable("download_record");
                    if (newRecord == null) return;

                    gameId = newRecord.gameId;
                }


                // The game id is checked again against the payload; an item with a different id is
                // skipped.
                if (gameId != data.getGameId()) continue;

                // An item with no record takes the event's record. Progress events provide no
                // newRecord, so for them dataRecord stays null here.
                if (dataRecord == null) {
                    dataRecord = newRecord;
                    if (dataRecord != null) {
                        data.setDownloadRecord(dataRecord);
                    }
                }

                // State events copy three fields onto the item's existing record object instead of
                // replacing it. newRecord is set on this path because the earlier branch returned
                // otherwise, and dataRecord was filled from it if it was absent.
                if (event.name.equals("base_biz_download_event_pause")
                        || event.name.equals("base_biz_download_event_complete")
                        || event.name.equals("base_biz_download_event_error")
                        || event.name.equals("base_biz_package_start_extracting_data_package")
                        || event.name.equals("base_biz_download_event_pending")
                        || event.name.equals("base_biz_download_event_queue")
                        || event.name.equals("base_biz_download_event_stop")
                        || event.name.equals("base_biz_download_event_prepare")
                        || event.name.equals("base_biz_download_event_retry")
                        ) {

                    dataRecord.downloadState = newRecord.downloadState;
                    dataRecord.errorState = newRecord.errorState;
                    dataRecord.appDestPath = newRecord.appDestPath;
                    hasItemUpdate = true;
                } else if (event.name.equals("base_biz_download_event_receive_file_length")
                        || event.name.equals("base_biz_download_event_resume")
                        || event.name.equals("base_biz_download_event_progress_update")) {

                    // Progress for an item that has no record is skipped without setting the
                    // update flag.
                    if (dataRecord == null) continue;
                    dataRecord.downloadState = downloadEventData.downloadRecord.downloadState;
                    dataRecord.errorState = downloadEventData.downloadRecord.errorState;
                    dataRecord.downloadedBytes = downloadEventData.downloadedBytes;
                    dataRecord.fileLength = downloadEventData.fileLength;

                    // Progress updates turn on the animation flag and store the current speed from
                    // the event.
                    data.setNeedAnimation(true);
                    data.setCurSpeed(downloadEventData.speed);
                    hasItemUpdate = true;
                } else if (event.name.equals("base_biz_download_event_cancel")
                        || event.name.equals("base_biz_delete_download_record_complete")) {

                    // Cancel and delete drop the record, then let the wrapper work out its
                    // installed and upgrade flags again.
                    data.setDownloadRecord(null);
                    data.checkInstalledAndNeedUpgrade();
                    data.setNeedAnimation(true);
                    hasItemUpdate = true;
                } else if (event.name.equals("base_biz_package_extracting_data_package")) {

                    // Progress and zip length come straight from the bundle, and getInt and
                    // getLong give 0 when a key is missing.
                    int progress = bundle.getInt("progress");
                    long zipFileLength = bundle.getLong("zipFileLength");

                    // The old record object is set to state 6, and then the item's record is
                    // replaced by the event's record.
                    dataRecord.downloadState = 6;
                    data.setDownloadRecord(newRecord);
                    data.setExtractingProgress(progress);
                    data.setZipFileLength(zipFileLength);
                    data.setNeedAnimation(true);
                    hasItemUpdate = true;
                } else if (event.name.equals("base_biz_package_start_silent_install")) {
                    // Starting a silent install marks the item as not installed and sets download
                    // state 5.
                    data.setInstalled(false);
                    data.setDownloadState(5);
                    hasItemUpdate = true;

                } else if (event.name.equals("base_biz_package_clear_installing_or_extracting_state")) {
                    // Clearing the installing or extracting state sets download state 3 and resets
                    // the extraction progress to 0.
                    data.setInstalled(false);
                    data.setDownloadState(3);
                    data.setExtractingProgress(0);
                    hasItemUpdate = true;
                } else if (event.name.equals("base_biz_package_uninstalled")) {

                    // Uninstalling also clears the upgrade flag, so the item no longer asks for an
                    // upgrade.
                    data.setInstalled(false);
                    data.setNeedUpgrade(false);
                    hasItemUpdate = true;
                } else if (event.name.equals("base_biz_package_installed")) {

                    data.setInstalled(true);
                    hasItemUpdate = true;
                }
            }

            // The callback fires once, with the filtered subset rather than the full list, and
            // only if some item changed.
            if (callback != null && hasItemUpdate) {
                callback.onDownloadStateChanged(list);
            }
        }

    }

}
