/*
 * Builds stat events for downloads, unzipping and installs, fills each with string values, and
 * sends it under the ctDownload category through StatReporter. The Action enum selects the event
 * name for reportDownloadAction. The other methods use fixed event names and fields.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.util.Map;

/**
 * 下载相关的统计上报
 */
public final class DownloadStatistics {

    /**
     * Each of the three Action values has an event name, so the throwing default branch is reached
     * only by a constant added to Action without a case here. A null action throws
     * NullPointerException at the switch. map must be non-null, and every entry is copied into the
     * event unchanged.
     */
    public static void reportDownloadAction(Action action, Map<String, String> map) {
        String eventName;
        switch (action) {
            case ACTION_DOWNLOAD_SETTING:
                eventName = "action_download_setting";
                break;
            case ACTION_DOWNLOAD_ADD_TASK:
                eventName = "action_download_add_task";
                break;
            case ACTION_DOWNLOAD_RESUME_TASK:
                eventName = "action_download_resume_task";
                break;
            default:
                throw new IllegalArgumentException("WA action is not match, please check!");
        }
        StatEvent event = StatEvent.create(eventName);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            event.put(entry.getKey(), entry.getValue());
        }
        StatReporter.report("ctDownload", event);
    }

    public static void reportUnzipStat(String zipFilePath, long unzipFileSize, long unzipFileCounts,
                                       long freeSpace, int unzipProgress, long unzipUseTime, int result, String errMsg) {
        StatEvent event = StatEvent.create("act_data_pkg_unzip");
        File file = new File(zipFilePath);
        // zipFileSize is added only when the zip file exists at report time, so events for a
        // missing file have no such key.
        if (file.exists()) {
            long zipFileSize = file.length();
            event.put("zipFileSize", String.valueOf(zipFileSize));
        }
        event.put("unzipFileSize", String.valueOf(unzipFileSize));
        event.put("unzipFileCounts", String.valueOf(unzipFileCounts));
        event.put("freeSpaceSize", String.valueOf(freeSpace));
        event.put("unzipProgress", String.valueOf(unzipProgress));
        event.put("unzipUseTime", String.valueOf(unzipUseTime));
        event.put("result", String.valueOf(result));
        // errMsg is stored exactly as passed, including null.
        event.put("errMsg", errMsg);
        StatReporter.report("ctDownload", event);
    }

    public static void reportOverAll(DownloadRecord record, int result) {
        // A null record sends nothing. status carries the given result code unchanged.
        if (record != null) {
            StatEvent event = StatEvent.create("action_download_over_all");
            event.put("content_type", String.valueOf(record.type));
            event.put("gid", String.valueOf(record.gameId));
            event.put("game_name", record.appName);
            event.put("pkg_name", record.pkgName);
            event.put("create_time", String.valueOf(record.timestamp));
            event.put("status", String.valueOf(result));
            StatReporter.report("ctDownload", event);
        }
    }

    public static void reportInstallStat(DownloadRecord record, int preInstallState, String installFrom) {
        if (record != null) {
            StatEvent event = StatEvent.create("act_install_stat");
            // Free space is measured on the app's internal files directory at the moment of
            // reporting.
            long freeSpace = StorageUtil.getAvailableSize(BrivoViaClientApplication.getInstance().getFilesDir().getAbsolutePath());
            event.put("fileLength", String.valueOf(record.fileLength));
            event.put("gameId", String.valueOf(record.gameId));
            event.put("downloadId", String.valueOf(record.id));
            event.put("freeSpaceSize", String.valueOf(freeSpace));
            event.put("preInstallState", String.valueOf(preInstallState));
            event.put("installFrom", installFrom);
            StatReporter.report("ctDownload", event);
        }
    }

    public static void reportInstallOverall(boolean isStart) {
        StatEvent event = StatEvent.create("act_install_overall_stat");
        // A single field marks whether this is the start or the end of an install.
        event.put("installPoint", isStart ? "start" : "end");
        StatReporter.report("ctDownload", event);
    }


    /**
     * 下载请求行为的枚举
     */
    public enum Action {
        ACTION_DOWNLOAD_SETTING,
        ACTION_DOWNLOAD_ADD_TASK,
        ACTION_DOWNLOAD_RESUME_TASK
    }
}
