/*
 * Singleton entry point that installs a downloaded game, extracting its data package first when
 * one exists. install rejects a null record or a missing file. It then looks up a delta record: if
 * none exists, or the extracted preference is set, it calls launchInstall directly. Otherwise it
 * checks the download state, the SD card and the extraction directory, marks the record as
 * extracting, and posts an ExtractTask with an ExtractCallback to the single TaskThread. The
 * callback updates notifications and UI state; on success it records the package and calls
 * launchInstall. launchInstall gathers storage statistics, starts one of three install paths, then
 * checks install permission.
 */
package cn.brivovia.gamemanager.install;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.DownloadNotification;
import cn.brivovia.gamemanager.download.DownloadService;
import cn.brivovia.gamemanager.download.DownloadStatistics;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.Packet;
import cn.brivovia.gamemanager.game.packagemanager.PacketDao;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadEventHelper;
import cn.brivovia.gamemanager.install.hijack.HijackIntentWrapper;
import cn.brivovia.gamemanager.install.stat.InstallStatItem;
import cn.brivovia.gamemanager.install.stat.InstallStatReporter;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.upgrade.installstat.InstallStatUtil;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.TaskThread;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.IntentUtil;
import cn.brivovia.library.util.NativeUtil;
import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.library.util.StorageUtil;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.zip.ZipExtractListener;
import cn.brivovia.library.zip.ZipUtil;

import com.aligame.gamemanager.supreme.R;
import com.common.foreground.Foem;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 解压、安装入口
 */
public class InstallManager {

    // 正在解压的游戏记录
    Map<Integer, DownloadRecord> downloadingRecords = new ConcurrentHashMap<Integer, DownloadRecord>(16, 0.9f, 1);

    // 上下文
    public BrivoViaClientApplication app = BrivoViaClientApplication.getInstance();

    /** Data Access Object. */
    private DownloadRecordDao recordDao;

    /**
     * Created on first use by getInstaller; launchInstall uses it both to choose the install path
     * and to wrap the intent.
     */
    private HijackIntentWrapper installer;

    private HijackIntentWrapper getInstaller() {
        if (installer == null) {
            installer = new HijackIntentWrapper();
        }
        return installer;
    }

    /**
     * Started once in the constructor; every ExtractTask from install is posted here, so
     * extraction runs off the caller's thread.
     */
    private TaskThread executor;

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile InstallManager instance = null;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static InstallManager getInstance() {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager();
                }
            }
        }

        return instance;
    }

    /**
     * Private so only getInstance constructs it; the DAO lookup and the worker thread start happen
     * exactly once per instance.
     */
    private InstallManager() {

        recordDao = DbHelper.getDao(DownloadRecordDao.class);

        executor = new TaskThread();
        executor.start();
    }

    /**
     * 安装入口
     *
     * @param record        下载记录
     * @param installSource 安装来源
     */
    public final void install(DownloadRecord record, String installSource) {

        // The overall start is reported on every call, including rejected ones. launchInstall
        // later reports the matching false.
        DownloadStatistics.reportInstallOverall(true);

        StatLogger.info("InstallApp### 启动，来源是:" + installSource);

        // With no record there is nothing to describe, so status 14 is reported against an empty
        // DownloadRecord.
        if (null == record) {
            DownloadRecord downloadRecord = new DownloadRecord();
            DownloadStatistics.reportInstallStat(downloadRecord, 14, installSource);
            return;
        } else {
            StatLogger.info("InstallApp### 安装的游戏:" + record.appName);
        }

        // A missing package triggers a synchronous request that deletes only the database record
        // (bundle_only_db), then a toast and status 11.
        if (!NativeUtil.fileExists(record.appDestPath)) {
            StatLogger.info("InstallApp### 失败，文件丢失");
            Bundle data = new Bundle();
            data.putParcelable("download_record", record);
            data.putBoolean("bundle_only_db", true); // 只删除下载记录，不删除安装包
            FrameworkContext.getInstance().getEnvironment().sendMessageSync("download_delete_download_app_and_record", data);

            CommonUtil.showToast(R.string.txt_apk_is_not_exist);
            DownloadStatistics.reportInstallStat(record, 11, installSource);
            return;
        }

        // Files under the data directory get mode 644, which makes them readable by all users.
        // waitFor blocks until chmod exits, and an exec or wait failure is only logged, so the
        // install continues.
        if (!TextUtils.isEmpty(record.appDestPath) && record
                .appDestPath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            try {
                Runtime.getRuntime().exec(new String[]{"chmod", "644", record.appDestPath}).waitFor();
            } catch (IOException e) {
                StatLogger.error(e.toString());
            } catch (InterruptedException e) {
                StatLogger.error(e.toString());
            }
        }

        // The URL comes from preferences under the same GameKeys key used for notifyId, and is
        // empty when absent. launchInstall copies it into the statistics item as gameUrl.
        record.mDownloadUrl = AppEnvironment.getInstance().getPreferences().getString(GameKeys.keyOf(record.gameId, record.pkgName), "");

        DownloadRecord downloadRecord = recordDao.getDeltaRecord(record.gameId, record.pkgName);
        // 申请一个当前游戏在通知栏的唯一标识，后续在解压、安装中复用
        int notifyId = GameKeys.keyOf(record.gameId, record.pkgName).hashCode();

        // A null delta record means there is no data package, so the APK is installed without
        // extraction. notifyId is the key's hashCode, so extraction and install notifications for
        // a game share one slot.
        if (null == downloadRecord) {
            // 直接安装apk
            StatLogger.info("InstallApp### 安装准备");
            launchInstall(record, installSource);
        } else {
            // 判断是否有解压记录
            boolean extracted = AppEnvironment.getInstance().getPreferences().getBoolean("pref_extracted_data_package_" + record.pkgName, false);
            // ExtractCallback.onSuccess sets this preference to true per package name; once it is
            // set, later installs go straight to launchInstall.
            if (extracted) {
                // 解压过直接安装
                StatLogger.info("InstallApp### 之前解压过了，安装准备");
                launchInstall(record, installSource);
            } else {
                // 未解压，执行解压任务
                StatLogger.info("InstallApp### 解压准备");
                // Extraction requires downloadState 3, the value launchInstall writes to the
                // database. Any other state stops here with status 6 and a toast.
                if (downloadRecord.downloadState != 3) {
                    DownloadStatistics.reportInstallStat(record, 6, installSource);
                    // 下载未完成，提示用户
                    CommonUtil.showToast(app.getString(R.string.install_uncomplete,
                            downloadRecord.appName));
                    return;
                }

                // Extraction also needs mounted external storage; otherwise status 7 is reported.
                if (!StorageUtil.isSdCardMounted()) {
                    DownloadStatistics.reportInstallStat(record, 7, installSource);
                    CommonUtil.showToast(R.string.install_need_sd_card);
                    return;
                }

                // The delta record's versionUpdateDesc is used as the extraction directory path.
                // The same path goes to ExtractCallback as extractDir and to ExtractTask as its
                // target.
                File file = new File(downloadRecord.versionUpdateDesc);
                if (!file.exists()) {
                    boolean suc = file.mkdirs();
                    // If mkdirs fails, the record is set to state 4, error 400 in memory and to
                    // state 3, error 400 in the database. A failure notification is shown under
                    // notifyId, counted with suffix bcz, and reported as status 13.
                    if (!suc) {
                        // 解压目录创建失败
                        record.downloadState = 4;
                        record.errorState = 400;
                        DownloadEventHelper.notifyStateChanged(record);
                        recordDao.updateByGame(record.gameId,
                                record.pkgName,
                                -1,
                                -1,
                                3,
                                400);

                        String title = app.getString(R.string.install_extract_fail_title, record.appName);
                        String txt = app.getString(R.string.install_extract_fail_msg, downloadRecord.versionUpdateDesc);
                        DownloadNotification builder = new DownloadNotification(app);
                        builder.setFlags(4);
                        builder.setNotificationInfo(
                                record.appName,
                                txt,
                                R.drawable.icon_notify_install);
                        Notification notification = builder.buildNotification(title);
                        // Auto-cancel lets the user dismiss the failure notification by tapping
                        // it.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        NotificationHelper.show(notifyId, notification);

                        StatAggregator.getInstance().recordKeyCounted("installdpfailed`" + downloadRecord.gameId + "`" +
                                downloadRecord.id + "`bcz", true);
                        DownloadStatistics.reportInstallStat(record, 13, installSource);
                        return;
                    }
                }

                // State 6 with error 100 marks the record as extracting before the task is queued,
                // so the UI and database reflect it at once. ExtractCallback.onStart sets the same
                // values again.
                record.downloadState = 6;
                record.errorState = 100;
                // 通知UI
                DownloadEventHelper.notifyStateChanged(record);
                // 更新数据库
                recordDao.updateByGame(record.gameId,
                        record.pkgName,
                        -1,
                        -1,
                        6);

                InstallManager.ExtractCallback extractCallback = new InstallManager.ExtractCallback(
                        record,
                        downloadRecord,
                        notifyId,
                        downloadRecord.versionUpdateDesc,
                        installSource);

                // Keyed by the delta record's gameId; ExtractTask removes this entry when it
                // finishes or fails.
                downloadingRecords.put(downloadRecord.gameId, downloadRecord);

                // install returns right after posting. Results arrive through extractCallback on
                // the executor thread.
                executor.post(new ExtractTask(InstallManager.this,
                        extractCallback,
                        downloadRecord,
                        file));
            }
        }
    }

    /**
     * Called from install on the caller's thread, and from ExtractCallback.onSuccess on the
     * executor thread.
     */
    private void launchInstall(DownloadRecord record, String installSource) {
        // 清楚下载中的通知
        NotificationHelper.getManager().cancel(GameKeys.keyOf(record.gameId, record.pkgName).hashCode());

        // 手机空间统计信息
        StatLogger.info("InstallApp### 收集信息开始");
        // The statistics item is filled before the install starts. Only the non-system install
        // path passes it on, through the IPC bundle.
        StorageUtil.StoragePaths paths = StorageUtil.getStoragePaths(app);
        InstallStatItem item = new InstallStatItem();
        File apkFile = new File(record.appDestPath);
        item.apkSize = apkFile.length();
        item.gameId = record.gameId;
        item.gameUrl = record.mDownloadUrl;
        item.chId = record.chId;

        String sysPath = app.getFilesDir().getAbsolutePath();
        item.sysAvailSize = StorageUtil.getAvailableSize(sysPath);
        item.sysTotalSize = StorageUtil.getTotalSize(sysPath);
        // Counts storage volumes, with the system volume counted only when its total size is not
        // -1. For example, one internal path, one external path and a valid system size give 3;
        // with a system size of -1 it is 2.
        item.cardCount = paths.internalPaths.size() + paths.externalPaths.size() + (item.sysTotalSize == -1 ? 0 : 1);
        // Only the first path in each list is measured. When a list is empty, those fields keep
        // their defaults.
        if (paths.internalPaths.size() > 0) {
            String internalPath = paths.internalPaths.get(0);
            item.innerAvailSize = StorageUtil.getAvailableSize(internalPath);
            item.innerTotalSize = StorageUtil.getTotalSize(internalPath);
        }
        if (paths.externalPaths.size() > 0) {
            String sdcardPath = paths.externalPaths.get(0);
            item.extAvailSize = StorageUtil.getAvailableSize(sdcardPath);
            item.extTotalSize = StorageUtil.getTotalSize(sdcardPath);
        }
        StatLogger.info("InstallApp### 收集信息结束");

        // 防劫持安装弹框
        boolean needHijack = getInstaller().findMatchingItem() != null;
        // 清除正在安装
        IPCNotificationTransfer.sendNotification("base_biz_package_clear_installing_or_extracting_state",
                "download_record",
                record);
        // 更新数据仓库
        recordDao.updateByGame(record.gameId, record.pkgName, -1, -1,
                3);

        // Ends the overall report that install started with true.
        DownloadStatistics.reportInstallOverall(false);
        // 设置安装来源
        InstallStatUtil.getInstance().saveInstallFrom(record.gameId, installSource);
        // A matching item from the wrapper selects this path: status 8, the install intent wrapped
        // with the package name, and start event 3.
        if (needHijack) { // 劫持安装
            DownloadStatistics.reportInstallStat(record, 8, installSource);
            StatLogger.info("InstallApp### 后台进程，防劫持安装启动");
            String dest = record.appDestPath;
            String packageName = record.pkgName;
            final Intent intent = IntentUtil.buildInstallIntent(dest);
            Intent hijackintent = getInstaller().wrapIntent(intent, packageName);
            IntentUtil.startActivitySafely(FrameworkContext.getInstance().getEnvironment().getCurrentActivity(), hijackintent);
            InstallStatReporter.reportStarEvent(3, packageName);
        } else {
            Bundle installBundle = new Bundle();
            installBundle.putParcelable("download_record", record);
            installBundle.putParcelable("bundle_install_stat_data", item);
            // The boolean result of the IPC message decides the path. If it returns true, the
            // activity side uses the system installer (status 10). If it returns false, a plain
            // install intent is started from the current activity (status 9, start event 1).
            if (IPCMessageTransfer.sendMessage("base_biz_use_system_installer_in_activity", installBundle)) {
                // 交由 Activity 使用系统安装器安装
                DownloadStatistics.reportInstallStat(record, 10, installSource);
            } else { // 正常安装
                DownloadStatistics.reportInstallStat(record, 9, installSource);
                StatLogger.info("InstallApp### 后台进程，普通安装启动");
                String dest = record.appDestPath;
                String packageName = record.pkgName;
                final Intent intent = IntentUtil.buildInstallIntent(dest);
                IntentUtil.startActivitySafely(FrameworkContext.getInstance().getEnvironment().getCurrentActivity(), intent);

                InstallStatReporter.reportStarEvent(1, packageName);
            }
        }

        // 安装权限统计
        int gameId = record.gameId;
        StatLogger.info("InstallApp### Ready to check permission");
        // Runs after any of the three install paths; the callback receives the result along with
        // this gameId.
        Foem.checkPermission(new InstallPermissionCallback(gameId));
    }

    // 解压回调
    final class ExtractCallback implements ZipExtractListener {
        /**
         * Created in onStart and mutated in place by onProgress and showRetryNotification, so
         * onStart must run before either.
         */
        private Notification notification; // 当前发送的通知
        /**
         * Starts at -1 so the first accepted value is 0: (int) -1 + 1 = 0.
         */
        private double progress = -1; // 解压进度
        private DownloadRecord record;
        private DownloadRecord downloadRecord;//带有后缀的文件记录
        private int notificationId;
        private String extractDir; // 解压目录
        private String source; // 安装来源
        private DownloadNotification notificationBuilder;

        public ExtractCallback(DownloadRecord record,
                               DownloadRecord downloadRecord,
                               int notificationId,
                               String extractDir,
                               String source) {
            this.record = record;
            this.downloadRecord = downloadRecord;
            this.notificationId = notificationId;
            this.extractDir = extractDir;
            this.source = source;
            notificationBuilder = new DownloadNotification(app);
        }

        /**
         * Reuses the notification built in onStart. A tap sends DownloadService action 5 for this
         * game and package.
         */
        private void showRetryNotification(String title, String txt) {
            notificationBuilder.setFlags(4);
            notificationBuilder.setNotificationInfo(record.appName,
                    txt,
                    R.drawable.icon_notify_retry);
            // 点击通知重试
            notification.contentIntent = notificationBuilder.contentIntent = DownloadService.getActionIntent(
                    notificationBuilder.context, record.gameId, record.pkgName, 5);
            notification.contentView = notificationBuilder.updateRemoteViews(notification.contentView);
            notification.tickerText = title;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationHelper.show(notificationId, notification);
        }

        @Override
        public final void onStart() {
            record.downloadState = 6;
            record.errorState = 100;
            // 通知UI
            IPCNotificationTransfer.sendNotification("base_biz_package_start_extracting_data_package",
                    "download_record",
                    record);

            notificationBuilder.setFlags(1);
            notificationBuilder.setNotificationInfo(record.appName,
                    app.getString(R.string.install_extracting, CommonUtil.formatFileSize(downloadRecord.fileLength)),
                    R.drawable.icon_notify_install);
            String ticker = app.getString(R.string.install_extract_begin, record.appName);
            notification = notificationBuilder.buildNotification( ticker);
            // FLAG_NO_CLEAR keeps the notification from being swiped away while extraction runs.
            notification.flags = Notification.FLAG_NO_CLEAR;
            NotificationHelper.show(notificationId, notification);
        }

        @Override
        public final void onProgress(double progressValue) {
            // Accepts a value only once it reaches the next whole percent and is at most 100. For
            // example, after 12.7 is stored the threshold is (int) 12.7 + 1 = 13, so 12.9 is
            // dropped and 13.2 is accepted.
            if (progressValue > 100 || progressValue < ((int) progress + 1)) {
                return;// 单位大于1再提示
            }

            progress = progressValue;

            Bundle progressBundle = new Bundle();
            progressBundle.putParcelable("download_record", record);
            // The fraction is truncated here and in the notification text, so 13.2 shows as 13.
            progressBundle.putInt("progress", (int) progress);
            progressBundle.putLong("zipFileLength", downloadRecord.fileLength);
            // 通知UI
            IPCNotificationTransfer.sendNotification("base_biz_package_extracting_data_package",
                    progressBundle);

            record.downloadState = 6;
            record.errorState = 100;
            // 通知UI
            DownloadEventHelper.notifyStateChanged(record);

            // 发送通知
            notificationBuilder.setFlags(2);
            notificationBuilder.setNotificationInfo(record.appName,
                    app.getString(R.string.install_extracting, (int) progress + "%"),
                    R.drawable.icon_notify_install);
            // Updates the remote views of the existing notification instead of building a new one,
            // so the same id is refreshed.
            notification.contentView = notificationBuilder.updateRemoteViews(notification.contentView);
            notification.flags = Notification.FLAG_NO_CLEAR;

            NotificationHelper.show(notificationId, notification);
        }

        @Override
        public final void onSuccess() {
            // 解压成功
            // 清楚状态栏提示
            NotificationHelper.getManager().cancel(notificationId);
            // 更新解压过此数据包
            AppEnvironment.getInstance().getPreferences().putBoolean("pref_extracted_data_package_" + record.pkgName, true);
            //套餐包解压成功统计
            StatAggregator.getInstance().recordKeyCounted("installdpsuccess`" + downloadRecord.gameId + "`" + downloadRecord.id + "`", true);
            // 持久化数据包解压信息
            String dirName = ZipUtil.getDirName(downloadRecord.appDestPath);
            // Records the extracted package in the database, with the directory name derived from
            // the archive path.
            Packet packet = new Packet(downloadRecord.id, downloadRecord.gameId, downloadRecord.pkgName, downloadRecord.appName,
                    dirName, downloadRecord.versionUpdateDesc, downloadRecord.appIconUrl, downloadRecord.fileLength);
            PacketDao packetDao = DbHelper.getDao(PacketDao.class);
            packetDao.insert(packet);
            // 直接安装apk
            launchInstall(record, source);
        }

        @Override
        public final void onError(int errorCode) {
            // Status 12 is reported for every extraction error, whatever its code.
            DownloadStatistics.reportInstallStat(record, 12, source);
            String dirName = ZipUtil.getDirName(downloadRecord.appDestPath);
            // Removes the partly extracted folder extractDir/dirName; the deletion is skipped when
            // no directory name can be derived.
            if (null != dirName) {
                FileUtil.deleteFile(new File(extractDir, dirName), true);
            }

            String tickerText = "";
            // ExtractTask sends -1 only when ZipUtil.prepare fails. Codes -2 and 2 both take the
            // else branch.
            if (errorCode == -1) { // 没有可用空间
                record.errorState = 501;
                tickerText = app.getString(R.string.install_extract_fail_title, record.appName);
                String txt = app.getString(R.string.download_record_error_state_extract_failed_no_space);
                // 更新通知
                showRetryNotification(tickerText, txt);
                // 直接弹toast
                CommonUtil.showToast(R.string.download_record_error_state_extract_failed_no_space);
                StatAggregator.getInstance().recordKeyCounted("installdpfailed`" + downloadRecord.gameId + "`" +
                        downloadRecord.id + "`ribz", true);
            } else {
                record.errorState = 400;
                tickerText = app.getString(R.string.install_extract_fail_title, record.appName);
                // The title string is formatted with an empty name to give a generic message body.
                String txt = app.getString(R.string.install_extract_fail_title, "");
                // 更新通知
                showRetryNotification(tickerText, txt);
                // 直接弹出toast
                CommonUtil.showToast(R.string.download_record_error_state_extract_failed);
                StatAggregator.getInstance().recordKeyCounted("installdpfailed`" + downloadRecord.gameId + "`" +
                        downloadRecord.id + "`wz", true);
            }

            // 更新UI
            record.downloadState = 4;
            // The in-memory record becomes state 4, while the database always gets state 3 with
            // error 400, even when errorState is 501.
            DownloadEventHelper.notifyStateChanged(record);
            // 更新数据仓库
            recordDao.updateByGame(record.gameId,
                    record.pkgName,
                    -1,
                    -1,
                    3,
                    400);
        }
    }

    /**
     * Pairs a code with a message for ExtractTask's unzip statistics: -1 for no space, -2 for
     * other failures.
     */
    public static final class ErrorInfo {
        public int code;
        public String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
