/*
 * Static download helpers. They create the download directory and apk files, check a path against
 * whitelist and blacklist prefixes, and merge stored download records with each package's install
 * state. They also send install, start and resume requests through IPC or framework messages,
 * refresh follow flags, and select finished downloads. Loading and merging run in a fixed order:
 * records read from the DAO are wrapped, then mergeRecords fetches two maps from the same DAO, and
 * mergeRecord updates each wrapper in place from them. The directory and file helpers and
 * getDownloadRecord are synchronized on the class, so none of them runs at the same time as
 * another.
 */
package cn.brivovia.gamemanager.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadEventHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to deal with download tasks.
 */
public final class DownloadHelper {

    /**
     * Returns true when downloadPath is non-empty and either mkdirs creates it or it already
     * exists and is writable. An empty path, a failed mkdirs or a read-only existing directory all
     * give false.
     */
    public synchronized static boolean prepareDownloadDir(DownLoadItemDataWrapper wrapper) {
        boolean result = false;
        if (!TextUtils.isEmpty(wrapper.downloadPath)) {
            File dir = new File(wrapper.downloadPath);
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    result = true;
                }
            } else if (dir.canWrite()) {
                /*
		         * 目录存在，可写
		         */
                result = true;
            }
        }
        return result;
    }

    public synchronized static boolean createApkFile(DownLoadItemDataWrapper wrapper) {
        boolean isCreateTaskSuccess = false;
        try {
            // The name is pkgName.versionCode_pkgId.apk under downloadPath; package com.x.game,
            // version 12, pkg id 7 gives com.x.game.12_7.apk.
            String apkFilePath = CommonUtil.newStringBuilder().append(wrapper.downloadPath).append(File.separator).append(wrapper.getPkgName()).append('.').append(wrapper.getVersionCode()).append('_').append(wrapper.getPkgId()).append(".apk").toString();
            // Opening in rw mode creates an empty file if none exists and leaves an existing
            // file's content unchanged. Closing at once means this only tests that the file can be
            // created or opened.
            RandomAccessFile rf = new RandomAccessFile(apkFilePath, "rw");
            rf.close();
            isCreateTaskSuccess = true;
        } catch (IOException e) {
            StatLogger.debug(e.toString());
        }

        return isCreateTaskSuccess;

    }

    public synchronized static boolean createTempFile(String path) {
        try {
            // Tests write access to the directory by creating apk.temp inside it. The probe file
            // is not deleted, and any IOException becomes false.
            RandomAccessFile probe = new RandomAccessFile(path + File.separator + "apk.temp", "rw");
            probe.close();

            return true;
        } catch (IOException e1) {
        }

        return false;
    }

    /**
     * Decision order: a path under the app's own files directory always passes. Otherwise a
     * non-empty whitelist (internalPaths) admits only matching prefixes. Otherwise a non-empty
     * blacklist (externalPaths) rejects matching prefixes. With both lists empty, every path
     * passes. For example, with whitelist /sdcard/a, the path /sdcard/b/x fails, and the blacklist
     * is ignored whenever a whitelist exists.
     */
    public static boolean isPathAllowed(StorageUtil.StoragePaths filter, String path) {
        boolean isInList = false;

        if (path.startsWith(BrivoViaClientApplication.getInstance().getFilesDir().getAbsolutePath())) {
            isInList = true;
        } else if (filter.internalPaths.size() > 0) {
            // 有白名单时，只允许以白名单路径开头的路径
            for (String prefix : filter.internalPaths) {
                if (path.startsWith(prefix)) {
                    isInList = true;
                    break;
                }
            }
        } else {
            if (filter.externalPaths.size() > 0) {
                // 只有黑名单时，拒绝以黑名单路径开头的路径
                isInList = true;
                for (String prefix : filter.externalPaths) {
                    if (path.startsWith(prefix)) {
                        isInList = false;
                        break;
                    }
                }
            } else {
                isInList = true;
            }
        }

        return isInList;
    }

    public static boolean hasWhitePaths(StorageUtil.StoragePaths filter) {
        return filter.internalPaths.size() > 0;
    }

    public static boolean hasBlackPaths(StorageUtil.StoragePaths filter) {
        return filter.externalPaths.size() > 0;
    }

    public static boolean hasFileSize(DownLoadItemDataWrapper wrapper) {
        return wrapper.getFileSize() > 0;
    }

    /**
     * Reads every stored record, wraps each one and runs the same merge. The returned wrappers
     * therefore carry install flags and merged record data.
     */
    private static List<DownLoadItemDataWrapper> loadDownloadWrappers() {
        DownloadRecordDao operator = DbHelper.getDao(DownloadRecordDao.class);
        List<DownloadRecord> records = operator.getAllRecords();

        List<DownLoadItemDataWrapper> wrappers = new ArrayList<DownLoadItemDataWrapper>();
        for (DownloadRecord record : records) {
            wrappers.add(DownLoadItemDataWrapper.wrapper(record));
        }

        wrappers = mergeRecords(wrappers);
        return wrappers;
    }

    /**
     * 加载数据的时候，就需要进行与安装包扫描的匹配处理
     *
     * @param wrappers 下载数据集合
     */
    public static List<DownLoadItemDataWrapper> mergeRecords(List<DownLoadItemDataWrapper> wrappers) {

        // A null list yields a new empty list rather than null. Otherwise the same list object is
        // returned, changed in place.
        if (wrappers == null) {
            wrappers = new ArrayList<DownLoadItemDataWrapper>();
            return wrappers;
        }

        DownloadRecordDao operator = DbHelper.getDao(DownloadRecordDao.class);

        // 正常下载结果集： 数据库中的结果存在,覆盖扫描包中的数据
        Map<String, DownloadRecord> downloadRecords = operator.getRecordMap();

        // 其他记录集: 数据库中的结果存在，与扫描包数据求和
        Map<String, DownloadRecord> otherRecords = operator.getOtherRecordMap();
        // Both maps are read once per call and shared across all wrappers in the batch.
        for (DownLoadItemDataWrapper wrapper : wrappers) {
            // 安装数据处理，状态的统一
            mergeRecord(wrapper, downloadRecords, otherRecords);
        }

        return wrappers;
    }

    /**
     * 这个是 mergeRecords 方法的子方法
     */
    public static void mergeRecord(DownLoadItemDataWrapper wrapper,
                                   Map<String, DownloadRecord> downloadRecords,
                                   Map<String, DownloadRecord> otherRecords) {

        if (wrapper == null) {
            return;
        }

        int gameId = wrapper.getGameId();
        String pkgName = wrapper.getPkgName();
        int pkgVersionCode = wrapper.getVersionCode();
        // The key built from game id and package name is used to look up records in both maps.
        String key = GameKeys.keyOf(gameId, pkgName);

        DownloadRecord dbRecord = downloadRecords.get(key);

        // -1 means there is no stored record; it is passed as both the version code and the
        // download state to getInstallState.
        int localVersionCode = -1;
        if (dbRecord != null) {
            localVersionCode = dbRecord.versionCode;
        }

        String state = DownloadEventHelper.getInstallState(pkgName, gameId, pkgVersionCode, localVersionCode,
                dbRecord != null ? dbRecord.downloadState : -1);
        // Install state "300" marks the package installed and "301" marks it as needing an
        // upgrade. In both cases the stored record is not attached to the wrapper.
        if ("300".equals(state)) {
            // state = STATE_INSTALLED
            wrapper.setInstalled(true);
            wrapper.setNeedUpgrade(false);
        } else if ("301".equals(state)) {
            // state = STATE_NEED_UPGRADE
            wrapper.setInstalled(false);
            wrapper.setNeedUpgrade(true);
        } else {
            // Any other state attaches the stored record if one exists. Without one, the wrapper
            // is left untouched.
            if (dbRecord != null) {

                // 联合(合并扫描到其它目录下的同名安装包的记录)
                if (otherRecords.containsKey(key)) {
                    DownloadRecord r = otherRecords.get(key);
                    // The stored record object itself is changed. It gains the byte and length
                    // counts of the record found in another directory; 40 of 100 bytes plus 10 of
                    // 20 gives 50 of 120.
                    dbRecord.downloadedBytes = dbRecord.downloadedBytes + r.downloadedBytes;
                    dbRecord.fileLength = dbRecord.fileLength + r.fileLength;

                    // 状态为 3 的记录改用其它目录记录的下载状态（该状态不为 -1 或 3 时）
                    if (dbRecord.downloadState == 3) {
                        int downloadState = r.downloadState;
                        if (downloadState != -1 && downloadState != 3) {
                            dbRecord.downloadState = downloadState;
                            wrapper.setInstalled(false);
                            wrapper.setNeedUpgrade(false);
                        }
                    }

                }

                wrapper.setDownloadRecord(dbRecord);
            }

        }
    }

    /**
     * Sends command 6 with the record and the source to DownloadExecutor through IpcClient, then
     * logs a btn_install stat. The new StatInfo has only a1 set, so the third stat field falls
     * back to the game id and the fourth is a3 as the new StatInfo leaves it.
     */
    public static void installWithStat(DownloadRecord record, String from) {
        StatInfo info = new StatInfo();
        info.a1 = from;
        Bundle b = new Bundle();
        b.putParcelable("parcelable_val", record);
        b.putString("from", info.a1);
        b.putInt("cmd", 6);

        // 发送安装下载命令
        IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, b);

        StatAggregator.getInstance().recordFourFields("btn_install", info.a1, TextUtils.isEmpty(info.a2)?String.valueOf(record.gameId):info.a2, info.a3);
    }

    /**
     * 发送安装命令到下载中心。
     */
    public static void sendInstallCommand(DownloadRecord record) {
        // Builds the same command 6 bundle as installWithStat, but without the source string and
        // without a stat record.
        Bundle b = new Bundle();
        b.putParcelable("parcelable_val", record);
        b.putInt("cmd", 6);

        // 发送安装下载命令
        IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, b);
    }

    /**
     * 下载,是否需要检查更新的标记
     *
     * @param wrapper       下载元数据
     * @param checkDownload 是否支持同时检查更新
     */
    public static void startDownloadApp(DownLoadItemDataWrapper wrapper, boolean checkDownload, IResultListener listener) {
        // Uses the same bundle keys as DownloadDialogCallback for the same message. The listener
        // receives the result of sendMessageForResult.
        Bundle b = new Bundle();
        b.putParcelable("bundle_download_item_data_wrapper", wrapper);
        b.putBoolean("bundle_download_check_before_download", checkDownload);
        FrameworkContext.getInstance().getEnvironment()
                .sendMessageForResult("download_start_download_app", b, listener);
    }

    /**
     * 继续下载应用
     *
     * @param record 继续下载的应用下载任务数据
     */
    public static void resumeDownloadApp(DownloadRecord record) {
        // The resume request identifies the download by game id and package name only, not by the
        // whole record.
        Bundle b = new Bundle();
        b.putInt("game_id", record.gameId);
        b.putString("bundle_package_name", record.pkgName);
        FrameworkContext.getInstance().getEnvironment().sendMessage("download_resume_download_app", b);
    }

    /**
     * 更新关注状态
     */
    public static void updateFollowState(DownLoadItemDataWrapper wrapper) {
        if (wrapper != null) {
            wrapper.setFollow(MyGameManager.getInstance().isFollowed(wrapper.getGameId()));
        }
    }

    /**
     * 更新一批的状态
     */
    public static void updateFollowStates(List<DownLoadItemDataWrapper> wrappers) {
        // Null or empty lists return early.
        if (wrappers == null || wrappers.size() == 0)
            return;

        // Wrappers are keyed by game id. When several wrappers share an id, only the last one is
        // kept and updated.
        HashMap<Integer, DownLoadItemDataWrapper> wrapperHashMap = new HashMap<Integer, DownLoadItemDataWrapper>();
        for (DownLoadItemDataWrapper wrapper : wrappers) {
            wrapperHashMap.put(wrapper.getGameId(), wrapper);
        }

        applyFollowStates(wrapperHashMap);
    }

    /**
     * 更新一批的状态 优化
     */
    public static void applyFollowStates(HashMap<Integer, DownLoadItemDataWrapper> wrappersHashMap) {

        if (wrappersHashMap.size() == 0)
            return;

        // Copies the keys into an int array so all follow states are fetched in one call.
        List<Integer> list = new ArrayList<Integer>(wrappersHashMap.keySet());

        int[] gameIds = new int[list.size()];
        for (int i = 0; i < gameIds.length; i++) {
            gameIds[i] = list.get(i).intValue();
        }
        // 更新是否关注
        HashMap<Integer, Boolean> states = MyGameManager.getInstance().getFollowStates(gameIds);
        for (Map.Entry<Integer, DownLoadItemDataWrapper> entry : wrappersHashMap.entrySet()) {
            DownLoadItemDataWrapper wrapper = entry.getValue();
            Integer key = entry.getKey();
            // Ids missing from the result are treated as not followed.
            if (states.get(key) == null) {
                wrapper.setFollow(false);
            } else {
                wrapper.setFollow(states.get(key));
            }
        }

    }

    @TargetApi(9)
    public static void downloadApk(Context context, String url) {
        // Above GINGERBREAD (9), the APK is queued with the system DownloadManager. On 9 or lower,
        // or if anything in that path throws, the URL is opened with an ACTION_VIEW intent
        // instead. A missing handler for that intent is only logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {

            try {
                // The file name is the current time in milliseconds plus .apk, placed in the app's
                // external files directory. Repeated calls get distinct names unless two fall in
                // the same millisecond.
                String name = System.currentTimeMillis() + ".apk";

                // 指定下载地址
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setShowRunningNotification(false);
                request.setVisibleInDownloadsUi(false);
                request.setDestinationInExternalFilesDir(context, null, name);

                long id = manager.enqueue(request);
                // Stores the enqueue id in preferences under prefs_key_last_promote_app_id,
                // overwriting any earlier id.
                AppEnvironment.getInstance().getPreferences().putLong("prefs_key_last_promote_app_id", id);

            } catch (Exception e) {
                try {
                    StatLogger.debug("%s 下载管理器被关闭， 使用默认浏览器进行下载", "Splash#");
                    // 指定下载地址
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    StatLogger.debug("%s 没有系统的浏览器", "Splash#");
                }

            }

        } else {
            try {
                // 指定下载地址
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                StatLogger.debug("%s 没有系统的浏览器", "Splash#");
            }
        }

    }

    /**
     * Looks up one record by id through the DAO, holding the class lock shared with the file
     * helpers.
     */
    public synchronized static DownloadRecord getDownloadRecord(int id) {
        DownloadRecordDao recordOperator = DbHelper.getDao(DownloadRecordDao.class);
        return recordOperator.getRecord(id);
    }

    /**
     * Returns records in state 3 whose timestamp is more than an hour old and whose file at
     * appDestPath exists with exactly fileLength bytes. fileLength is the value after mergeRecord
     * may have added another directory's length. timestamp is in seconds: a stored 1000 means
     * 1,000,000 ms, so the record qualifies once the current time passes 4,600,000 ms. Any
     * exception stops the scan, and the records collected so far are returned.
     */
    public static List<DownloadRecord> getFinishedRecords() {
        List<DownloadRecord> res = new ArrayList<DownloadRecord>();
        List<DownLoadItemDataWrapper> wrappers = loadDownloadWrappers();
        if (wrappers == null) return res;
        try {
            for (DownLoadItemDataWrapper wrapper : wrappers) {
                DownloadRecord record = wrapper.getDownloadRecord();
                if (record != null && record.downloadState == 3) {
                    long span = System.currentTimeMillis() - record.timestamp * 1000L;
                    if (span > DateUtils.HOUR_IN_MILLIS) {
                        if (TextUtils.isEmpty(record.appDestPath)) continue;
                        File file = new File(record.appDestPath);
                        if (file.exists() && file.length() == record.fileLength) {
                            res.add(record);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // DO NOTHING
        }

        return res;
    }


    /**
     * 合并完成后的回调
     */
    public interface OnCompleteListener {
        /**
         * Called after a MergeRecordsTask has merged its list, from a task posted with the UI
         * event type.
         */
        public void onComplete();
    }
}
