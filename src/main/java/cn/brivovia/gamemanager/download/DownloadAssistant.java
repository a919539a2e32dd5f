/*
 * Adds, checks, pauses, resumes and deletes game downloads, for both the main process and the
 * download service process. A single add first passes an old-package notice. It then either queues
 * a check on an IO thread, whose callback starts the task, or, when not immediate, goes straight
 * to startDownloadTask. A batch add may first post a path guide dialog and then runs
 * checkAndAddMultiDownload, which reports one CheckResult to a callback and stops. Prompts that
 * should appear only once are remembered in DownloadDialogSettings flags, so a rerun with the same
 * settings object moves past them. Starting a task saves DownloadRecord rows through
 * DownloadRecordDao and sends command bundles to DownloadExecutor over IPC, while control commands
 * go over IPC from the main process or straight to the running DownloadService otherwise.
 */
package cn.brivovia.gamemanager.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.ValuePair;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.precheck.CheckBeforeDownloadCallback;
import cn.brivovia.gamemanager.download.precheck.CheckResult;
import cn.brivovia.gamemanager.download.precheck.DownloadCheckCallback;
import cn.brivovia.gamemanager.download.precheck.DownloadChecker;
import cn.brivovia.gamemanager.download.precheck.DownloadChecker2;
import cn.brivovia.gamemanager.download.precheck.DownloadDialogSettings;
import cn.brivovia.gamemanager.download.precheck.DownloadPathGuide;
import cn.brivovia.gamemanager.download.precheck.ResumeCheckCallback;
import cn.brivovia.gamemanager.download.precheck.ResumeCheckData;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.gamemanager.game.base.pojo.PkgBase;
import cn.brivovia.gamemanager.game.base.pojo.PkgDetail;
import cn.brivovia.gamemanager.game.base.pojo.base.GameInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.StatUploadTask;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.StorageUtil;
import cn.brivovia.library.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no state besides the pattern constant, so per-download state lives
 * in the wrappers, records and settings objects passed in.
 */
public final class DownloadAssistant {

    /**
     * Matches "/sdcard" case-insensitively, optionally preceded by any number of "/mnt" segments,
     * so "/mnt/sdcard", "/SDCARD" and "/mnt/mnt/sdcard" all match; it has no anchors, so find()
     * also hits it inside a longer path.
     */
    public static final Pattern SDCARD_PATTERN = Pattern.compile("(?:/mnt)*/sdcard", Pattern.CASE_INSENSITIVE);

    /**
     * Clears any path already on the wrapper so startDownload fills in the default download path
     * again; a null wrapper skips the clear but is still handed on.
     */
    public static void addDownload(final DownLoadItemDataWrapper wrapper, final boolean immediate, final DownloadCallback downloadCallback, Activity currentActivity) {
        if (wrapper != null) {
            wrapper.downloadPath = "";
        }
        new DownloadDialogSettings();
        startDownload(wrapper, immediate, downloadCallback, currentActivity);
    }

    /**
     * Receives the outcome of starting a download task for one wrapper; the batch path calls
     * onSuccess once for each wrapper whose records were saved.
     */
    public interface DownloadCallback {
        void onSuccess(DownLoadItemDataWrapper dataWrapper);

        void onFailure(DownLoadItemDataWrapper dataWrapper);
    }

    /**
     * Restarts the single-add flow from startDownload, so the add statistic is reported again and
     * the old-package check runs again.
     */
    static void continueDownload(DownLoadItemDataWrapper dataWrapper, boolean immediate, DownloadCallback downloadCallback, Activity currentActivity, DownloadDialogSettings settings) {
        startDownload(dataWrapper, immediate, downloadCallback, currentActivity);
    }

    /**
     * 启动一个下载. 1. 检测是否具有下载条件 2. 检查完毕启动下载
     *
     */
    private static void startDownload(final DownLoadItemDataWrapper dataWrapper, boolean immediate, DownloadCallback downloadCallback, Activity currentActivity) {
        // The add action is reported before any check, so the statistic counts attempts even when
        // a later check or notice stops the download.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("UserAction", "AddDownload");
        DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, hashMap);

        // When handleOldPackage returns true, a notice task has been posted to the UI thread with
        // the wrapper, flag and callback, and this call does nothing more.
        if (!handleOldPackage(dataWrapper, immediate, downloadCallback, currentActivity)) {
            // An empty path, as left by addDownload, is replaced with the default download path
            // before the check or the task uses it.
            if (TextUtils.isEmpty(dataWrapper.downloadPath)) {
                dataWrapper.downloadPath = StoragePathHelper.getDefaultDownloadPath(BrivoViaClientApplication.getInstance());
            }
            if (immediate) {
                StatLogger.debug("Download### " + dataWrapper.getGameName() + " check begin");
                // The begin-check event goes out on the calling thread before the check is queued,
                // so listeners see it before the IO-thread check can report.
                sendDownloadCheckEvent(true, dataWrapper, true);

                // 在IO线程中检查下载条件
                TaskScheduler.execute(new RunCallbackTask(EventType.IO, new DownloadChecker2(dataWrapper, new CheckResultCallback(dataWrapper, downloadCallback))));
            } else {
                // Without immediate, no conditions are checked: records are saved with add_queue
                // false and the callback hears of success at once.
                startDownloadTask(dataWrapper, downloadCallback, false);
            }
        }
    }

    /**
     * Returns 1 only when the configured path has room for the file and a temp file could be
     * created there, and only then stores that path on the wrapper. It returns 2 when space is
     * short, and 3 when the path is empty or the temp file fails. Example: an empty path skips
     * both tests and leaves 3.
     */
    public static int resolveDownloadPath(Context context, DownLoadItemDataWrapper dataWrapper) {
        String path = StoragePathHelper.getDownloadPath(context);
        int result = 3;
        if (!TextUtils.isEmpty(path) ) {
            if (!FileUtil.hasEnoughSpace(path,dataWrapper.getFileSize())) {
                result = 2;

            } else if (DownloadHelper.createTempFile(path)) {
                result = 1;
                dataWrapper.downloadPath = path;
            }
        }

        return result;
    }


    /**
     * Saves the records, notifies the callback and queues the game-info upload, in that order; an
     * exception from any of these steps, including one from saveDownloadRecords, ends in
     * onFailure, a toast and an error counter.
     */
    static void startDownloadTask(final DownLoadItemDataWrapper dataWrapper, final DownloadCallback downloadCallback, boolean immediate) {
        try {
            // 记录下载到系统存储的包
            if (dataWrapper.downloadPath.startsWith(BrivoViaClientApplication.getInstance().getFilesDir().getAbsolutePath())) {

                // Only downloads whose path lies under the app's private files directory are
                // counted here, tagged "w" on WIFI and "g" on any other network type.
                NetworkType type = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance());
                StatAggregator.getInstance().recordThreeFields("downtosystem", "all_xzaz", type.equals(NetworkType.WIFI) ? "w" : "g");
            }
            saveDownloadRecords(dataWrapper, immediate);
            notifyCallback(true ,downloadCallback, dataWrapper);
            // 上报游戏信息
            TaskScheduler.execute(new SendGameInfoTask(EventType.NETWORK, EventPriority.HIGHER, dataWrapper));
        } catch (Exception e) {
            StatLogger.error(e);
            notifyCallback(false ,downloadCallback, dataWrapper);
            CommonUtil.showToast("启动下载任务失败.");
            // The key embeds the wrapper text and the exception message between backquote
            // separators, so each distinct failure gets its own counter.
            StatAggregator.getInstance().recordKeyCounted("btn_down_error`" + dataWrapper.toString() + "`" + e.getMessage() + "`",true);
        }
    }

    /**
     * A null callback is allowed and simply receives nothing.
     */
    private static void notifyCallback(boolean success,DownloadCallback callback,DownLoadItemDataWrapper dataWrapper) {
        if (callback != null ) {
            if (success) {
                callback.onSuccess(dataWrapper);
            } else {
                callback.onFailure(dataWrapper);
            }
        }
    }

    /**
     * Clears every wrapper's path so the batch check assigns the default path; a null list skips
     * the loop.
     */
    public static void addMultiDownload(List<DownLoadItemDataWrapper> dataWrappers, Activity activity, DownloadCallback downloadCallback) {
        if (dataWrappers != null) {
            for (DownLoadItemDataWrapper dataWrapper : dataWrappers) {
                dataWrapper.downloadPath = "";
            }
        }

        // One settings object is made per batch. It travels through the guide dialog into
        // checkAndAddMultiDownload and any continueMultiDownload call, carrying which prompts were
        // already raised.
        final DownloadDialogSettings settings = new DownloadDialogSettings();

        // When the path guide should be shown, checking is deferred: the batch is wrapped in a
        // DownloadAction and a dialog task is posted to the UI thread instead.
        if (DownloadPathGuide.getInstance().needShowGuide()) {
            DownloadAction action = new DownloadAction(dataWrappers, activity, downloadCallback, settings);
            TaskScheduler.post(new ShowDownloadGuildDialogTask("DownloadAssistant[showDownloadGuideDialog]", EventType.UI, action));
        } else {
            checkAndAddMultiDownload(dataWrappers, activity, downloadCallback, settings);
        }
    }

    /**
     * Reruns the batch check with the caller's settings, so prompts whose enabled flag is already
     * set are not raised again.
     */
    static void continueMultiDownload(List<DownLoadItemDataWrapper> dataWrappers, Activity currentActivity, DownloadCallback downloadCallback, DownloadDialogSettings settings) {
        checkAndAddMultiDownload(dataWrappers, currentActivity, downloadCallback, settings);
    }

    /**
     * 批量启动下载任务, 并上报游戏信息
     */
    static void startMultiDownloadTasks(List<DownLoadItemDataWrapper> dataWrappers, DownloadCallback downloadCallback, boolean immediate) {
        // Only wrappers whose records were saved without an exception get a GameInfo entry; a
        // failing wrapper gets a toast and an error counter, and the loop goes on with the next
        // one.
        ArrayList<GameInfo> gameInfos = new ArrayList<>();
        for (DownLoadItemDataWrapper dataWrapper : dataWrappers) {
            try {
                saveDownloadRecords(dataWrapper, immediate);
                // The callback is called without a null check, so callers of this batch path must
                // pass one.
                downloadCallback.onSuccess(dataWrapper);
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameId = dataWrapper.getGameId();
                gameInfo.pkgName = dataWrapper.getPkgName();
                gameInfos.add(gameInfo);
            } catch (Exception e) {
                CommonUtil.showToast("启动下载任务失败.");
                StatAggregator.getInstance().recordKeyCounted("btn_down_error`" + dataWrapper.toString() + "`" + e.getMessage() + "`", true);
            }
        }
        // One upload task carries all collected game infos, and it is queued even when the list
        // came out empty.
        TaskScheduler.execute(new SendGameInfoListTask(EventType.NETWORK, EventPriority.HIGHER, gameInfos));
    }

    /**
     * 添加多个下载, 检测空间信息等等
     * @param dataWrappers 添加下载的列表
     * @param currentActivity 当前Activity
     * @param downloadCallback 下载的回调
     */
    static void checkAndAddMultiDownload(List<DownLoadItemDataWrapper> dataWrappers, Activity currentActivity, final DownloadCallback downloadCallback, final DownloadDialogSettings settings) {
        // A null or empty list returns before any statistic or result is reported.
        if (dataWrappers == null || dataWrappers.size() == 0) {
            return;
        }
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("UserAction", "AddMultiDownload");
        DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, hashMap);

        // Every wrapper gets a default path here, but the checks below use only the checker's
        // wrapper and settings.
        for (DownLoadItemDataWrapper dataWrapper : dataWrappers) {
            if (TextUtils.isEmpty(dataWrapper.downloadPath)) {
                dataWrapper.downloadPath = StoragePathHelper.getDefaultDownloadPath(BrivoViaClientApplication.getInstance());
            }
        }

        // CheckBeforeDownloadCallback is built around this checker, and each path below reports
        // one CheckResult to it and then returns.
        final DownloadChecker checker = new DownloadPathChooser(currentActivity, downloadCallback, dataWrappers.get(0), settings, dataWrappers, downloadCallback, currentActivity, settings,
                dataWrappers.get(0));
        DownLoadItemDataWrapper wrapper = checker.dataWrapper;
        DownloadDialogSettings checkSettings = checker.settings;
        DownloadCheckCallback callback = new CheckBeforeDownloadCallback(checker);

        // 检查网络环境
        NetworkType nt = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance());
        // No network ends the check at once, before any prompt flag is touched.
        if (nt == NetworkType.UNAVAILABLE) {
            callback.onCheckResult(CheckResult.NETWORK_UNAVAILABLE);
            return;
        }

        // 非WIFI网络只提示一次
        if (nt != NetworkType.WIFI && !checkSettings.notWifi.enabled) {
            // On the first non-WIFI pass the flag is set and marked undismissed, NETWORK_NOT_WIFI
            // is reported and the check stops; a rerun with the same settings skips this prompt
            // because enabled is now true.
            checkSettings.notWifi.enabled = true;
            checkSettings.notWifi.dismissed = false;
            callback.onCheckResult(CheckResult.NETWORK_NOT_WIFI);
            return;
        }
        // On WIFI with the flag still unset, dismissed is set to true so the state reads as passed
        // without a prompt; enabled is then set in every case so the network prompt is not raised
        // later.
        if (!checkSettings.notWifi.enabled) {
            checkSettings.notWifi.dismissed = true;
        }
        checkSettings.notWifi.enabled = true;

        // A wrapper without a usable file size stops here with FILE_SIZE_ERROR, before any storage
        // is queried.
        if (!DownloadHelper.hasFileSize(wrapper)) {
            callback.onCheckResult(CheckResult.FILE_SIZE_ERROR);
            return;
        }

        // 检查存储空间
        StorageUtil.StoragePaths paths = StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
        // Having neither internal nor external storage paths is reported before the download path
        // itself is validated.
        if (paths.internalPaths.size() == 0 && paths.externalPaths.size() == 0) {
            callback.onCheckResult(CheckResult.STORAGE_UNAVAILABLE);
            return;
        }
        if (TextUtils.isEmpty(wrapper.downloadPath)) {
            callback.onCheckResult(CheckResult.DOWNLOAD_INFO_ERROR);
            return;
        }
        // This fails only when both storage kinds exist and both lack room; with a single kind
        // present, or room on either, it passes and the branch below tests its own kind. Example:
        // internal present and full with no external path makes the third condition false, so the
        // check moves on.
        if (paths.internalPaths.size() > 0 && !FileUtil.hasEnoughSpace(paths.internalPaths.get(0), wrapper.getFileSize())
                && paths.externalPaths.size() > 0 && !FileUtil.hasEnoughSpace(paths.externalPaths.get(0), wrapper.getFileSize())) {
            callback.onCheckResult(CheckResult.STORAGE_SPACE_NOT_ENOUGH);
            return;
        }

        // isPathAllowed decides whether the download path counts as internal storage; the two
        // branches mirror each other with their own settings flags and result codes.
        if (DownloadHelper.isPathAllowed(paths, wrapper.downloadPath)) {
            // 内置存储只检查一次
            if (!checkSettings.internalUnavailable.enabled) {
                checkSettings.internalUnavailable.enabled = true;
                if (!DownloadHelper.hasWhitePaths(paths)) {
                    checkSettings.internalUnavailable.dismissed = false;
                    callback.onCheckResult(CheckResult.INTERNAL_STORAGE_UNAVAILABLE);
                    return;
                }
                // The directory is prepared before the APK file is created; a failure at either
                // step reports its own result and stops.
                if (!DownloadHelper.prepareDownloadDir(wrapper)) {
                    checkSettings.internalUnavailable.dismissed = false;
                    callback.onCheckResult(CheckResult.INTERNAL_DIRECTORY_UNAVAILABLE);
                    return;
                }
                if (!DownloadHelper.createApkFile(wrapper)) {
                    checkSettings.internalUnavailable.dismissed = false;
                    callback.onCheckResult(CheckResult.INTERNAL_FILE_UNWRITABLE);
                    return;
                }
                checkSettings.internalUnavailable.dismissed = true;
            }
            // Low internal space is reported once; when the flag is already set from an earlier
            // pass the check goes on despite the shortage, and both flags end set after any pass
            // through here.
            if (!FileUtil.hasEnoughSpace(paths.internalPaths.get(0), wrapper.getFileSize()) && !checkSettings.internalNotEnough.enabled) {
                checkSettings.internalNotEnough.enabled = true;
                checkSettings.internalNotEnough.dismissed = false;
                callback.onCheckResult(CheckResult.INTERNAL_STORAGE_SPACE_NOT_ENOUGH);
                return;
            }
            checkSettings.internalNotEnough.enabled = true;
            checkSettings.internalNotEnough.dismissed = true;
        } else {
            // 外部存储只检查一次
            if (!checkSettings.externalUnavailable.enabled) {
                checkSettings.externalUnavailable.enabled = true;
                if (!DownloadHelper.hasBlackPaths(paths)) {
                    checkSettings.externalUnavailable.dismissed = false;
                    callback.onCheckResult(CheckResult.EXTERNAL_STORAGE_UNAVAILABLE);
                    return;
                }
                if (!DownloadHelper.prepareDownloadDir(wrapper)) {
                    checkSettings.externalUnavailable.dismissed = false;
                    callback.onCheckResult(CheckResult.EXTERNAL_DIRECTORY_UNAVAILABLE);
                    return;
                }
                if (!DownloadHelper.createApkFile(wrapper)) {
                    checkSettings.externalUnavailable.dismissed = false;
                    callback.onCheckResult(CheckResult.EXTERNAL_FILE_UNWRITABLE);
                    return;
                }
                checkSettings.externalUnavailable.dismissed = true;
            }
            // The space test reads the first external path, as the internal branch reads the first
            // internal one; a rerun with enabled set skips the prompt.
            if (!FileUtil.hasEnoughSpace(paths.externalPaths.get(0), wrapper.getFileSize()) && !checkSettings.externalNotEnough.enabled) {
                checkSettings.externalNotEnough.enabled = true;
                checkSettings.externalNotEnough.dismissed = false;
                callback.onCheckResult(CheckResult.EXTERNAL_STORAGE_SPACE_NOT_ENOUGH);
                return;
            }
            checkSettings.externalNotEnough.enabled = true;
            checkSettings.externalNotEnough.dismissed = true;
        }

        // 检查系统版本是否满足游戏要求, 格式为 "sdk版本号|版本名"
        boolean versionMatched = true;
        String message = null;
        PkgBase gpkg = wrapper.getGpkg();
        PkgDetail gpkgDetail = wrapper.getGpkgDetail();
        // A wrapper missing either the package or its detail counts as a version mismatch, with no
        // message box shown.
        if (gpkg != null && gpkgDetail != null) {
            String lowVer = gpkgDetail.lowVer;
            // Each bound must contain "|" and split into at least two parts, and the first part is
            // parsed as an SDK level; a non-numeric value throws NumberFormatException out of this
            // method. Example: lowVer "21|5.0" on SDK 19 gives minSdk 21 > 19, so the message
            // names 5.0 and the match fails.
            if (!TextUtils.isEmpty(lowVer) && lowVer.contains("|")) {
                String[] parts = lowVer.split("\\|");
                if (parts != null && parts.length >= 2) {
                    int minSdk = Integer.parseInt(parts[0]);
                    String versionName = parts[1];
                    if (minSdk > 0 && minSdk > Build.VERSION.SDK_INT) {
                        message = String.format("%s需要安卓%s版本以上才可运行，您的手机系统版本过低可能无法运行，不建议下载。",
                                wrapper.getGameName(), versionName);
                        versionMatched = false;
                    }
                }
            }
            // The upper bound is read only when the lower bound passed, so at most one message is
            // built; a bound of 0 or below is ignored. Example: highVer "28|9" on SDK 30 fails
            // because 28 < 30.
            if (versionMatched) {
                String highVer = gpkgDetail.highVer;
                if (!TextUtils.isEmpty(highVer) && highVer.contains("|")) {
                    String[] parts = highVer.split("\\|");
                    if (parts != null && parts.length >= 2) {
                        int maxSdk = Integer.parseInt(parts[0]);
                        String versionName = parts[1];
                        if (maxSdk > 0 && maxSdk < Build.VERSION.SDK_INT) {
                            message = String.format("%s需要安卓%s版本以下才可运行，您的手机系统版本过高可能无法运行，不建议下载。",
                                    wrapper.getGameName(), versionName);
                            versionMatched = false;
                        }
                    }
                }
            }
            // The message box event carries the text and a DownloadDialogCallback for this wrapper
            // inside a ValuePair, and a warning counter keyed by game id is recorded alongside.
            if (!versionMatched) {
                DownloadDialogCallback mismatchCallback = new DownloadDialogCallback(wrapper);
                ValuePair pair = new ValuePair<>();
                pair.first = message;
                pair.second = mismatchCallback;
                Bundle bundle = new Bundle();
                bundle.putSerializable("show_version_info_arg", pair);
                Event event = Event.create("base_biz_show_version_info_message_box", bundle);
                FrameworkContext.getInstance().getEnvironment().sendNotification(event);
                StatAggregator.getInstance().recordKeyCounted("btn_downwarningbox`a`" + wrapper.getGameId() + "`", true);
            }
        } else {
            versionMatched = false;
        }

        // VERSION_NOT_MATCH is reported both after a message box was requested and for a wrapper
        // without package details; only a full pass reports OK.
        if (!versionMatched) {
            callback.onCheckResult(CheckResult.VERSION_NOT_MATCH);
        } else {
            callback.onCheckResult(CheckResult.OK);
        }
    }

    /**
     * 检查继续下载前的网络、存储空间和下载文件状态
     * @param gameId 游戏id
     * @param pkgName 包名
     */
    public static void checkDownloadedFile(final int gameId, final String pkgName) {
        // Without a stored main record there is nothing to resume, and no result is reported at
        // all.
        DownloadRecordDao downloadRecordDao = DbHelper.getDao(DownloadRecordDao.class);
        DownloadRecord record = downloadRecordDao.getRecord(gameId, pkgName);
        if (record == null) {
            return;
        }
        // Required space is the main record's remaining bytes plus those of a delta record when
        // one exists. Example: a 100 MB file with 40 MB done and a 20 MB delta with 5 MB done
        // needs 60 + 15 = 75 MB.
        long requiredSpace = record.fileLength - record.downloadedBytes;
        DownloadRecord updateRecord = downloadRecordDao.getDeltaRecord(gameId, pkgName);
        if (updateRecord != null) {
            requiredSpace += updateRecord.fileLength - updateRecord.downloadedBytes;
        }

        // The same check data that supplies the space figure and record is handed to
        // ResumeCheckCallback, which receives the check's result.
        final ResumeCheckData checkData = new DownloadRecordTask(requiredSpace, record, record, gameId, pkgName);
        checkDownload(checkData.requiredSpace, checkData.record, new ResumeCheckCallback(checkData));
    }

    /**
     * Reports the first failure, or OK, to the callback exactly once. Unlike the batch check it
     * keeps no prompt flags and compares space with the remaining bytes passed in, so non-WIFI is
     * reported on every call, and only after the storage tests.
     */
    private static void checkDownload(long requiredSpace, final DownloadRecord record, final DownloadCheckCallback callback) {
        // 检查网络环境
        NetworkType nt = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance());
        if (nt == NetworkType.UNAVAILABLE) {
            callback.onCheckResult(CheckResult.NETWORK_UNAVAILABLE);
            return;
        }

        // 检查存储空间
        StorageUtil.StoragePaths paths = StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
        if (paths.internalPaths.size() == 0 && paths.externalPaths.size() == 0) {
            // 没有存储空间可用
            callback.onCheckResult(CheckResult.STORAGE_UNAVAILABLE);
            return;
        }

        // 文件存储路径
        String path = record.appDestPath;
        // 必要参数检查
        if (TextUtils.isEmpty(path)) {
            // A record without a destination path cannot be checked; otherwise that stored path,
            // not the current default, decides below which storage kind is tested.
            callback.onCheckResult(CheckResult.DOWNLOAD_INFO_ERROR);
            return;
        }
        // 下载路径是否位于内置存储
        boolean internalDownload = DownloadHelper.isPathAllowed(paths, path);

        // 内置存储不可用
        if (internalDownload && !DownloadHelper.hasWhitePaths(paths)) {
            callback.onCheckResult(CheckResult.INTERNAL_STORAGE_UNAVAILABLE);
            return;
        }

        // 外部存储不可用
        if (!internalDownload && !DownloadHelper.hasBlackPaths(paths)) {
            callback.onCheckResult(CheckResult.EXTERNAL_STORAGE_UNAVAILABLE);
            return;
        }

        // 检查存储空间够不够
        if (internalDownload && !FileUtil.hasEnoughSpace(paths.internalPaths.get(0),requiredSpace)) {
            callback.onCheckResult(CheckResult.INTERNAL_STORAGE_SPACE_NOT_ENOUGH);
            return;
        }
        if (!internalDownload && !FileUtil.hasEnoughSpace(paths.externalPaths.get(0),requiredSpace)) {
            callback.onCheckResult(CheckResult.EXTERNAL_STORAGE_SPACE_NOT_ENOUGH);
            return;
        }

        // 非WIFI网络
        if (nt != NetworkType.WIFI) {
            callback.onCheckResult(CheckResult.NETWORK_NOT_WIFI);
            return;
        }

        // download path check
        File file = new File(path);
        // The partial file must still exist at its destination; this is the last failure tested,
        // so network and space problems take precedence over a missing file.
        if (!file.exists()) {
            callback.onCheckResult(CheckResult.FILE_NOT_FOUND);
            return;
        }
        callback.onCheckResult(CheckResult.OK);
    }

    /**
     * From the main process, commands go over IPC to DownloadExecutor with a "cmd" code that must
     * match what it handles. In the service process with a live DownloadService they are called
     * directly. If the service is not running there is nothing to stop, and it is not started; a
     * resume only starts it, without passing the command on.
     */
    static void stopDownloadTask(DownloadRecord record) {
        if (ProcessManager.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable_val", record);
            bundle.putInt("cmd", 3);
            IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.pauseDownload(record);
        }
    }

    /**
     * Uses the same routing as stopDownloadTask, identifying the task by game id and package name;
     * the IPC bundle carries an empty JSON object string.
     */
    static void removeDownloadTask(int gameId, String pkgName) {
        if (ProcessManager.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_id", gameId);
            bundle.putString("pkg_name", pkgName);
            bundle.putString("json_object", "{}");
            bundle.putInt("cmd", 4);
            IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.stopDownloadTask(gameId, pkgName, false);
        }
    }

    /**
     * 继续下载
     * @param gameId 游戏id
     * @param pkgName 包名
     * @param shouldCallbackJs 是否回调js
     */
    public static void resumeDownload(int gameId, String pkgName, boolean shouldCallbackJs) {
        // The application is fetched up front because the fallback branch needs it to start
        // DownloadService; only the IPC bundle carries the callback flag and a false
        // download_error.
        BrivoViaClientApplication application = BrivoViaClientApplication.getInstance();
        if (ProcessManager.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_id", gameId);
            bundle.putString("pkg_name", pkgName);
            bundle.putBoolean("should_callback_js", shouldCallbackJs);
            bundle.putBoolean("download_error", false);
            bundle.putString("json_object", "{}");
            bundle.putInt("cmd", 1);
            IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.resumeDownloadTask(gameId, pkgName);
        } else {
            application.startService(new Intent(application, DownloadService.class));
        }
    }

    /**
     * Pauses the game's download; the routing is the same as in stopDownloadTask. A game without
     * a stored record has nothing to pause.
     */
    public static void pauseDownload(int gameId, String pkgName, boolean shouldCallbackJs) {
        DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class).getRecord(gameId, pkgName);
        if (record != null) {
            stopDownloadTask(record);
        }
    }

    /**
     * Both flags are forwarded unchanged, in the bundle from the main process or as arguments to
     * pauseAllTasks in the service process; with no running service, nothing happens.
     */
    public static void stopAllDownloads(final boolean cancelNotify, final boolean autoStop) {
        if (ProcessManager.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("cancel_notify", cancelNotify);
            bundle.putBoolean("auto_stop", autoStop);
            bundle.putInt("cmd", 2);
            IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.pauseAllTasks(cancelNotify, autoStop);
        }
    }

    /**
     * As in resumeDownload, a missing service is only started and gets no resume command, while
     * the main process always goes over IPC.
     */
    public static void resumeAllDownloads() {
        BrivoViaClientApplication application = BrivoViaClientApplication.getInstance();
        if (ProcessManager.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", 5);
            IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.resumeAllDownloads();
        } else {
            application.startService(new Intent(application, DownloadService.class));
        }
    }

    /**
     * 保存游戏下载信息并且通知下载服务添加任务
     * @param addQueue 是否加入下载队列
     */
    private static void saveDownloadRecords(final DownLoadItemDataWrapper dataWrapper, boolean addQueue) {
        // The wrapper builds its own record list; a null or empty list saves nothing and also
        // skips the statistics upload below.
        List<DownloadRecord> downloadRecordList = dataWrapper.createDownloadRecordList();
        if (downloadRecordList != null && downloadRecordList.size() > 0) {
            for (DownloadRecord record : downloadRecordList) {
                DownloadRecordDao downloadRecordDao = DbHelper.getDao(DownloadRecordDao.class);
                // 保存游戏下载信息
                if (record.type == 0) {
                    // Type 0 records are stored with addRecord and announced as new tasks, through
                    // the framework in the main process and through IPC notification elsewhere;
                    // any other type is stored as a delta record and only counted.
                    downloadRecordDao.addRecord(record);
                    Bundle data = new Bundle();
                    data.putParcelable("download_record", record);
                    Event event = Event.create("base_biz_download_event_new_download_task", data);
                    if (ProcessManager.getInstance().isMainProcess()) {
                        FrameworkContext.getInstance().getEnvironment().sendNotification(event);
                    }else{
                        IPCNotificationTransfer.sendNotification("base_biz_download_event_new_download_task", data);
                    }
                } else {
                    downloadRecordDao.addDeltaRecord(record);
                    // 统计增量包下载
                    StatAggregator.getInstance().recordKeyCounted("btn_downdp`a`" + record.gameId + "`" + record.id, true);
                }

                // 通知下载服务添加任务
                Bundle bundle = new Bundle();
                // Every record, whatever its type, gets its own add command to DownloadExecutor,
                // always over IPC even inside the service process, with add_queue taken from the
                // caller's flag.
                bundle.putParcelable("parcelable_val", record);
                bundle.putBoolean("add_queue", addQueue);
                bundle.putInt("cmd", 0);
                IpcClient.getInstance().sendMessage(DownloadExecutor.class, null, bundle);
            }

            // statInfo is parsed both as an object and as an array, and the array wins when both
            // succeed. Example: [{"action":"x"}] fails as an object but parses as an array, giving
            // action "x", while {"k":1} falls back to the object with action "btn_down". Text that
            // is neither leaves statData null, and nothing is uploaded.
            String statInfo = dataWrapper.getStatInfo();
            if (!TextUtils.isEmpty(statInfo)) {
                JSONObject json;
                try {
                    json = new JSONObject(statInfo);
                } catch (JSONException e) {
                    StatLogger.info(e.toString());
                    json = null;
                }
                // 优先按数组解析, 失败时使用对象
                Object statData;
                try {
                    statData = new JSONArray(statInfo);
                } catch (JSONException e) {
                    StatLogger.info(e.toString());
                    statData = json;
                }
                String action = "btn_down";
                if (statData != null && statData instanceof JSONArray) {
                    JSONArray array = (JSONArray) statData;
                    // Only the first array element is read for the action; a missing element or
                    // field keeps the default "btn_down".
                    JSONObject object = array.optJSONObject(0);
                    if (object != null) {
                        action = object.optString("action", "btn_down");
                    }
                }

                if (statData != null) {
                    TaskExecutor.getInstance().execute(new StatUploadTask(action, "ad_down", statData));
                }
            }
        }
    }

    /**
     * Delegates to hasTasksWithStatus with a fixed set of six status codes.
     */
    public static boolean hasActiveTasks() {
        return hasTasksWithStatus(new int[] {0, 1, 8, 7, 9, 4});
    }

    /**
     * Each call queries the database through the DAO; nothing is cached in this class.
     */
    public static boolean hasTasksWithStatus(int[] statusList) {
        return DbHelper.getDao(DownloadRecordDao.class ).hasRecordsInStates(statusList);
    }

    /**
     * 获取下载记录的汇总信息
     */
    public static JSONObject getDownloadSummary() {
        return DbHelper.getDao(DownloadRecordDao.class).getLatestDownloadSummary();
    }

    /**
     * Single deletion runs DeleteRecordTask through execute(), while the batch variant calls
     * start() on DeleteRecordsTask; both receive the file-removal flag unchanged.
     */
    public static void deleteDownloadTask(DownloadRecord record, boolean needRemoveFile) {
        DeleteRecordTask task = new DeleteRecordTask(record, needRemoveFile);
        task.execute();
    }

    public static void batchDeleteDownloadTasks(List<DownloadRecord> recordList, boolean needRemoveFile) {
        DeleteRecordsTask task = new DeleteRecordsTask(recordList, needRemoveFile);
        task.start();
    }

    /**
     * 删除下载记录(含增量包记录), 上报统计并通知包状态变化
     * @param keepFiles 为false时同时删除下载文件和图标
     */
    static void deleteDownloadRecord(DownloadRecord record, boolean keepFiles) {
        // A null record does nothing.
        if (record != null) {
            DownloadRecordDao downloadRecordDao = DbHelper.getDao(DownloadRecordDao.class);
            // The delta record is looked up before the main row is deleted, so its id and file
            // path are still at hand for the deletions and counters below.
            DownloadRecord deltaRecord = downloadRecordDao.getDeltaRecord(record.gameId, record.pkgName);
            downloadRecordDao.deleteRecord(record.gameId, record.pkgName);
            if (deltaRecord != null) {
                downloadRecordDao.deleteRecordById(deltaRecord.id);
            }
            // State 3 records get a single delete counter; for any other state, download
            // statistics are recorded and deleteRecordFiles runs even when keepFiles is true.
            if (record.downloadState != 3) {
                try {
                    // Going by the log line, stats holds time consumed, downloaded bytes and file
                    // length at indexes 0, 1 and 2; the counter key lists them in reverse order,
                    // and a null result is recorded as 0_0_0.
                    long[] stats = DownloadFileUtil.getDownloadStats(record.appDestPath);
                    if (stats != null) {
                        StatAggregator.getInstance()
                                .recordKeyCounted(String.format("btn_delete`wdyx_qbyx_pp`%d`%d_%d_%d", Integer.valueOf(record.gameId),
                                        Long.valueOf(stats[2]), Long.valueOf(stats[1]), Long.valueOf(stats[0])), true);
                        StatLogger.debug("Download#deleted unfinished download task, time consumed: %d, downloaded: %d, file length: %d",
                                Long.valueOf(stats[0]), Long.valueOf(stats[1]), Long.valueOf(stats[2]));
                    } else {
                        StatAggregator.getInstance()
                                .recordKeyCounted(String.format("btn_delete`wdyx_qbyx_pp`%d`0_0_0", Integer.valueOf(record.gameId)), true);
                    }
                    StatAggregator.getInstance().recordKeyCounted("btn_deleteapktask`a`" + record.gameId + "`", true);
                    if (deltaRecord != null) {
                        StatAggregator.getInstance().recordKeyCounted("btn_deletedp`a`" + record.gameId + "`" + record.id, true);
                    }
                } catch (Exception e) {
                    // A failure while recording statistics is only logged, so the record's file
                    // cleanup that follows still runs.
                    StatLogger.warn(e);
                }
                DownloadFileUtil.deleteRecordFiles(record);
            } else {
                StatAggregator.getInstance().recordKeyCounted("btn_deleteapk`wdyx_qbyx_pp`" + record.gameId + "`", true);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("download_record", record);
            InstalledGameInfo installedGameInfo = InstalledGameHelper.getInstance().getInstalledGameInfo(record.pkgName);
            // The state sent to web pages is "301" when an installed copy has a lower versionCode
            // than the record, "300" when it is installed otherwise, and "0" when it is not
            // installed. Example: installed 10 and record 12 give "301".
            String state = installedGameInfo != null ? installedGameInfo.versionCode < record.versionCode ? "301" : "300" : "0";
            bundle.putInt("gameId", record.gameId);
            bundle.putString("pkgName", record.pkgName);
            bundle.putString("state", state);
            bundle.putString("data", "{}");
            IPCNotificationTransfer.sendNotification("base_biz_webview_pkg_states_change", bundle);
            // The extracted-data preference for this package is removed on every deletion,
            // whatever keepFiles says.
            AppEnvironment.getInstance().getPreferences().remove("pref_extracted_data_package_" + record.pkgName);
            // With keepFiles false, the icon, the main file and any delta file are deleted as
            // well.
            if (!keepFiles) {
                FileUtil.deleteFile(record.appIconDestPath);
                DownloadFileUtil.deleteFile(record.appDestPath);
                if (deltaRecord != null) {
                    DownloadFileUtil.deleteFile(deltaRecord.appDestPath);
                }
            }
        }
    }

    /**
     * Returns true only when the wrapper is old and an activity is available, after posting the
     * notice task; an old package without an activity, or any exception from the check, returns
     * false so the download continues normally.
     */
    private static boolean handleOldPackage(DownLoadItemDataWrapper dataWrapper, boolean immediate, DownloadCallback downloadCallback, Activity currentActivity) {
        try {
            if (dataWrapper.isOld()) {
                if (currentActivity == null) {
                    return false;
                }
                TaskScheduler.post(new ShowDownloadNoticeTask("DownloadAssistant[isOldPackage]", EventType.UI, currentActivity, dataWrapper, immediate, downloadCallback, currentActivity));
                return true;
            }
            return false;
        } catch (Exception e) {
            StatLogger.info(e.toString());
        }
        return false;
    }

    /**
     * 触发下载检测事件
     * @param isBeginCheck 是否属于开启下载检测,true=下载检测开始, false=下载检测结束
     * @param dataWrapper  游戏信息
     * @param record       附带的布尔值
     */
    public static void sendDownloadCheckEvent(boolean isBeginCheck, DownLoadItemDataWrapper dataWrapper, boolean record) {
        // The wrapper and the flag go under the keys game_info and bool; only the event name
        // differs between begin and end.
        Event event = Event.create(isBeginCheck ? "notification_download_check_begin" : "notification_download_check_end", //
                new ArgsBuilder().put("game_info", dataWrapper).put("bool", record).bundle);
        FrameworkContext.getInstance().getEnvironment().sendNotification(event);
    }
}
