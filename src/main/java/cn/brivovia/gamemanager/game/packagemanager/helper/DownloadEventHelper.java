/*
 * Broadcasts download-state changes as IPC notifications and answers install-state queries. Every
 * public notify method funnels into send, which packs the record and any progress data into a
 * Bundle. send takes the notification name from the record's downloadState through eventOf, so the
 * state must be set on the record before sending. getInstallState reads the installed version
 * through InstalledGameHelper and compares it with the server and local version codes.
 */
package cn.brivovia.gamemanager.game.packagemanager.helper;

import android.os.Bundle;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;

/**
 * Tells the pages (in the main process) what became of a download task: each download state has
 * its notification, which carries the record under "download_record" and, with a progress, the
 * {@link DownloadEventData} under "download_event_data".
 */
public final class DownloadEventHelper {

    /** Install states of a game as the pages and web pages know them. */
    public static final String STATE_NOT_INSTALLED = "0";
    public static final String STATE_INSTALLED = "300";
    public static final String STATE_NEED_UPGRADE = "301";

    private DownloadEventHelper() {
    }

    /** The notification that announces a task in the download state. */
    static String eventOf(int downloadState) {
        switch (downloadState) {
            // States -1 and 0 both announce preparation. Any state not listed here, including
            // values added later, is sent as a retry event.
            case -1:
            case 0:
                return "base_biz_download_event_prepare";
            case 1:
                return "base_biz_download_event_progress_update";
            case 2:
                return "base_biz_download_event_pause";
            case 3:
                return "base_biz_download_event_complete";
            case 4:
                return "base_biz_download_event_error";
            case 5:
                return "base_biz_package_start_silent_install";
            case 6:
                return "base_biz_package_start_extracting_data_package";
            case 7:
                return "base_biz_download_event_queue";
            case 8:
                return "base_biz_download_event_pending";
            case 9:
                return "base_biz_download_event_stop";
            default:
                return "base_biz_download_event_retry";
        }
    }

    /** Announces the record in its current state. */
    public static void notifyStateChanged(DownloadRecord record) {
        send(record, null);
    }

    /** Puts the record in the state and announces it. */
    public static void onStatusChanged(DownloadRecord record, int downloadState) {
        // The state is written into the record first, because send chooses the notification from
        // record.downloadState.
        record.downloadState = downloadState;
        send(record, null);
    }

    /** Announces the record in its state with the progress of the whole game. */
    public static void onProgress(DownloadRecord record, long downloadedBytes, long fileLength) {
        // The speed is taken from the record's stored downloadSpeed, whereas onProgressWithSpeed
        // takes it as an argument.
        send(record, new DownloadEventData(record, downloadedBytes, fileLength, record.downloadSpeed));
    }

    /** Announces the record in its state with the progress and speed of the whole game. */
    public static void onProgressWithSpeed(DownloadRecord record, long downloadedBytes, long fileLength, long speed) {
        send(record, new DownloadEventData(record, downloadedBytes, fileLength, speed));
    }

    private static void send(DownloadRecord record, DownloadEventData data) {
        // A null record is dropped and nothing is sent.
        if (record == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("download_record", record);
        // Receivers find download_event_data only in the progress announcements.
        if (data != null) {
            bundle.putParcelable("download_event_data", data);
        }
        IPCNotificationTransfer.sendNotification(eventOf(record.downloadState), bundle);
    }

    /** The record in short, for the log. */
    public static String describe(DownloadRecord record) {
        // For example, a record could print as Demo(12, com.x, id 3, type 1): state 1, error 0,
        // 500/1000.
        return record == null ? "null" : record.appName + "(" + record.gameId + ", " + record.pkgName + ", id "
                + record.id + ", type " + record.type + "): state " + record.downloadState + ", error "
                + record.errorState + ", " + record.downloadedBytes + "/" + record.fileLength;
    }

    /**
     * The install state of a game's package: "300" installed (same or newer version), "301" an
     * older version installed, "0" not installed - also when a stored record (localVersionCode,
     * downloadState; -1 when there is none) is fetching a newer version than the installed one.
     */
    public static String getInstallState(String pkgName, int gameId, int pkgVersionCode, int localVersionCode,
                                         int downloadState) {
        InstalledGameInfo info = InstalledGameHelper.getInstance().getInstalledGameInfo(pkgName);
        // With no installed package, the version codes are never looked at.
        if (info == null) {
            return STATE_NOT_INSTALLED;
        }
        // A stored record (downloadState not -1) for a newer version than the installed one
        // reports not installed. For example, installed 10 with a local record of 12 in state 1
        // gives "0". With downloadState -1 the local version code is ignored.
        if (downloadState != -1 && localVersionCode > info.versionCode) {
            return STATE_NOT_INSTALLED;
        }
        // Installed 10 against server 11 gives "301"; installed 11 or 12 against server 11 gives
        // "300".
        return info.versionCode < pkgVersionCode ? STATE_NEED_UPGRADE : STATE_INSTALLED;
    }
}
