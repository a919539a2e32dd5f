/*
 * Runs game downloads as an Android service: it queues each game's download records, starts,
 * pauses and resumes them, saves their progress through the record DAO and mirrors it in one
 * notification per game. Records are grouped by game key in downloadingRecords for active games
 * and in waitingRecords for queued ones, with pendingKeys holding the queue order. Queue work is
 * posted as runnables on taskThread, so it runs in posting order. Worker events arrive through
 * DownloadCallback, which updates the database, listeners and notification. Network changes come
 * in as framework notifications: moving onto Wi-Fi sends a host request whose success resumes all
 * stored downloads, while leaving Wi-Fi or losing the network pauses all tasks.
 */
package cn.brivovia.gamemanager.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadEventHelper;
import cn.brivovia.gamemanager.install.InstallManager;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.upgrade.installstat.InstallStatUtil;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.codec.CompressChecker;
import cn.brivovia.library.task.TaskThread;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.host.NetHostManager;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.download.StatDownloadReporter;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.library.util.StorageUtil;
import cn.brivovia.library.util.StringUtil;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载服务，管理下载任务并处理任务状态回调
 */
@SuppressLint("DefaultLocale")
public class DownloadService extends Service implements MediaPlayer.OnCompletionListener, NotificationListener,
    RequestManager.RequestCallback {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not alive.
     */
    public static DownloadService instance;
    /** game --> records 映射关系 */
    final Map<String, ArrayList<DownloadRecord>> downloadingRecords = new ConcurrentHashMap<String, ArrayList<DownloadRecord>>(
        16, 0.9f, 1);
    /** 等待下载的game */
    final ConcurrentLinkedQueue<String> pendingKeys = new ConcurrentLinkedQueue<String>();
    /** 暂存等待队列 */
    final Map<String, ArrayList<DownloadRecord>> waitingRecords = new ConcurrentHashMap<String, ArrayList<DownloadRecord>>(
        16, 0.9f, 1);
    /** game --> notification 与通知栏有关的映射 */
    final Map<Integer, Notification> notifications = new ConcurrentHashMap<Integer, Notification>(16, 0.9f, 1);
    /**
     * Counts retries of the host request sent on moving onto Wi-Fi. onNetworkStateChanged resets
     * it on each such move, and onRequestError allows at most five retries.
     */
    private int requestRetryCount = 0;

    /** 上次网络状态 */
    private NetworkType networkState = NetworkType.UNAVAILABLE;

    /**
     * Used for string lookups and as the context for DownloadNotification.
     */
    private BrivoViaClientApplication application;

    /**
     * Receives the delayed retry messages from onRequestError. onDestroy sets it to null, and
     * later errors then schedule nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new DownloadServiceHandler(this);
    /** 下载记录存取 */
    DownloadRecordDao recordDao;
    /** 下载工作管理类 */
    DownloadWorker worker;

    /** 下载操作执行线程 */
    private final TaskThread taskThread = new TaskThread();

    /**
     * Sets up the DAO, worker and network state before registering for network changes. The task
     * thread is started last.
     */
    @Override
    public void onCreate() {
        StatLogger.debug("Download#DownloadService onCreate");

        instance = this;
        this.application = BrivoViaClientApplication.getInstance();
        this.recordDao = DbHelper.getDao(DownloadRecordDao.class);
        this.worker = new DownloadWorker();
        this.worker.start();
        // The worker is started before init, and init gets the normalized download directory that
        // records' files are resolved against.
        this.worker.init(this, StringUtil.normalizePath(StoragePathHelper.getDownloadPath(this)));
        // The current type is stored before onNetworkStateChanged runs, so that call normally sees
        // no transition: it neither sends the Wi-Fi host request nor pauses tasks, and mainly logs
        // and stores the state again.
        networkState = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()); // 首先确定初始化时的网络状态
        onNetworkStateChanged();

        // Only when the service starts on Wi-Fi does it broadcast the resume-all request and
        // schedule a queue refresh.
        if (networkState == NetworkType.WIFI) {
            FrameworkContext.getInstance().getEnvironment().sendNotification("download_resume_all_download_app");
            refreshDownloadState();
        }
        // Makes onNotify receive network changes. onDestroy removes this registration.
        FrameworkContext.getInstance().getEnvironment()
            .registerNotification("base_biz_network_state_changed", this);
        taskThread.start();
    }

    /**
     * The returned Binder exposes no methods. Work reaches the service through start intents or
     * the static instance.
     */
    @Override
    public IBinder onBind(Intent pros) {
        return new Binder();
    }

    /**
     * Handles two kinds of start intent: one carrying a new "downloadRecord", or one carrying a
     * notification action from getActionIntent.
     */
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Makes sure the task thread is running before anything is posted to it below.
        if (!taskThread.isAlive()) {
            taskThread.start();
        }
        StatLogger.info("Download#onStartCommand");
        if (intent != null) {
            // The record is queued on the task thread and reported to DownloadStatistics with 0.
            // onComplete reports 1 and onError reports 2.
            if (intent.hasExtra("downloadRecord")) {
                DownloadRecord record = intent.getParcelableExtra("downloadRecord");
                boolean addQueue = intent.getBooleanExtra("addQueue", false);
                enqueueRecord(record, addQueue);
                DownloadStatistics.reportOverAll(record, 0);
            } else if (intent.hasExtra("notify_btn_action")) {
                // A missing game id reads as -1, and the DAO lookup and resume broadcast below
                // then use that value.
                int gameId = intent.getIntExtra("gameId", -1);
                String pkgName = intent.getStringExtra("pkgName");
                int action = intent.getIntExtra("notify_btn_action", 0);
                // The codes match setNotificationAction. 2 (resume button) and 3 (retry tap)
                // broadcast a resume request for the game, 1 (pause button) stops its task, and 4
                // (install tap) or 5 count the click and install the stored record.
                switch (action) {
                    case 2:
                    case 3:
                        Bundle data = new Bundle();
                        data.putInt("game_id", gameId);
                        data.putString("bundle_package_name", pkgName);
                        FrameworkContext.getInstance().getEnvironment()
                            .sendNotification("download_resume_download_app", data);
                        break;
                    case 1:
                        stopDownloadTaskWithQueue(gameId, pkgName, true, false);
                        break;
                    case 4:
                    case 5:
                        StatAggregator.getInstance().recordKeyCounted("btn_install`tzl`" + gameId + "`", true);

                        // The record is read fresh from the database, and nothing is installed
                        // when the game has no stored record.
                        DownloadRecord record = this.recordDao.getRecord(gameId, pkgName);
                        if (record != null) {
                            InstallManager.getInstance().install(record, "tzl");
                        }

                        break;
                    default:
                        break;
                }
            }
        }
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * Tears down in order: stop retries, clear the instance, pause and persist tasks, announce the
     * shutdown, unregister, then quit the worker and task thread.
     */
    @Override
    public void onDestroy() {
        StatLogger.info("Download#onDestroy");

        // Nulling the handler makes onRequestError skip further retry scheduling after shutdown.
        if (this.handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        // Cleared before pausing, so code going through the static instance sees the service as
        // gone from here on.
        instance = null;
        // The running and waiting tasks are paused and persisted here, before the worker is quit below.
        new PauseAllTask(this, true, true).run();

        // Sent over IPC so other processes learn that the download service has stopped.
        IPCNotificationTransfer.sendNotification("base_biz_downloaded_service_killed");
        FrameworkContext.getInstance().getEnvironment()
            .unregisterNotification("base_biz_network_state_changed", this);

        // The worker is nulled after quitting. onRequestError checks for null before asking it for
        // a task count.
        this.worker.quit();
        this.worker = null;
        taskThread.quit();
    }

    /**
     * 根据下载错误码提示用户
     */
    private void showDownloadErrorToast(int reason) {
        // Maps a worker failure reason to a message resource and shows it as a toast. Reasons
        // outside the listed ones return without a toast: for example, 304 shows the I/O error
        // text, while 307 shows nothing.
        String message;
        switch (reason) {
            case -1:
            case 313:
                message = getString(R.string.txt_download_network_environment_error);
                break;
            case 301:
            case 302:
            case 303:
                message = getString(R.string.txt_download_network_return_error);
                break;
            case 304:
                message = getString(R.string.txt_download_io_error);
                break;
            case 305:
                message = getString(R.string.txt_download_network_conn_error);
                break;
            default:
                return;
        }
        CommonUtil.showToast(message);
    }

    /**
     * 将任务放入等待队列
     */
    void moveToWaitingQueue(String gameKey, DownloadRecord record) {
        // Marks the record with waiting state 8 and saves it before queuing, so the database
        // reflects the wait. The record is added to its game's waiting list only once per id, and
        // the game key is added to pendingKeys only once.
        ArrayList<DownloadRecord> records = waitingRecords.get(gameKey);
        record.downloadState = 8;
        saveRecord(record);
        if (records == null) {
            ArrayList<DownloadRecord> newRecords = new ArrayList<DownloadRecord>();
            newRecords.add(record);
            waitingRecords.put(gameKey, newRecords);
            if (!pendingKeys.contains(gameKey)) {
                pendingKeys.add(gameKey);
            }
        } else {
            if (!containsRecord(records, record)) {
                records.add(record);
            }
            if (!pendingKeys.contains(gameKey)) {
                pendingKeys.add(gameKey);
            }
        }
        // The id is the game key's hash, the same id DownloadCallback shows progress under.
        // Cancelling it removes the progress notification while the game waits.
        NotificationHelper.getManager().cancel(GameKeys.keyOf(record.gameId, record.pkgName).hashCode());
        DownloadEventHelper.notifyStateChanged(record);
    }

    /**
     * 暂停指定的全部任务并清空映射
     */
    void pauseRecords(Map<String, ArrayList<DownloadRecord>> recordMap, boolean cancelNotification,
        boolean pendingResume) {
        // For each game it cancels the worker tasks, writes the paused state and error state of
        // every record, sums their progress, updates or removes the game's notification, and sends
        // listeners one progress event for the first record with the summed bytes. The map is
        // cleared only after the loop.
        for (Map.Entry<String, ArrayList<DownloadRecord>> entry : recordMap.entrySet()) {
            int notificationId = entry.getKey().hashCode();
            ArrayList<DownloadRecord> records = entry.getValue();
            // A pending resume is stored as state 9 instead of 2.
            int state = 2;
            if (pendingResume) {
                state = 9;
            }
            if (records != null && records.size() > 0) {
                long totalFileLength = 0;
                long totalDownloadedBytes = 0;
                for (int i = 0; i < records.size(); i++) {
                    DownloadRecord downloadRecord = records.get(i);
                    worker.cancelTask(downloadRecord.id);
                    // A record whose bytes have reached its length is flagged as succeeded, and
                    // onComplete then returns early for it. A record with 0 bytes and length 0
                    // also passes this test.
                    if (downloadRecord.downloadedBytes >= downloadRecord.fileLength) {
                        downloadRecord.isDownSuccess = true;
                    }
                    // The network is read for each record. With a pending resume off Wi-Fi the
                    // error state is 200, which updatePausedNotification shows as a network
                    // interruption. Otherwise it is 100.
                    if (pendingResume && NetworkType.WIFI
                        != NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance())) {
                        downloadRecord.errorState = 200;
                    } else {
                        downloadRecord.errorState = 100;
                    }
                    // Type 0 rows are updated by game id and package, other types by their row id.
                    // Both writes include the error state, which saveRecord does not.
                    if (downloadRecord.type == 0) {
                        recordDao.updateByGame(downloadRecord.gameId, downloadRecord.pkgName,
                            downloadRecord.downloadedBytes, downloadRecord.fileLength, state, downloadRecord.errorState);
                    } else {
                        recordDao.updateById(downloadRecord.id, downloadRecord.downloadedBytes,
                            downloadRecord.fileLength, state, downloadRecord.errorState);
                    }
                    totalDownloadedBytes += downloadRecord.downloadedBytes;
                    totalFileLength += downloadRecord.fileLength;
                }
                DownloadRecord firstRecord = records.get(0);
                // When the notification is not cancelled, it is rewritten as paused, then removed
                // from the cache and shown once more. Later callbacks then no longer find it in
                // the cache.
                if (cancelNotification) {
                    removeNotification(notificationId, true);
                } else {
                    updatePausedNotification(notificationId, records);
                    removeNotification(notificationId, false);
                }
                // Only the first record's in-memory state is changed here. The others were changed
                // only in the database.
                if (pendingResume) {
                    firstRecord.downloadState = 9;
                } else {
                    firstRecord.downloadState = 2;
                }
                DownloadEventHelper.onProgress(firstRecord, totalDownloadedBytes, totalFileLength);
            }
        }
        // Callers pass downloadingRecords or waitingRecords, so this empties that whole map.
        recordMap.clear();
    }

    /**
     * 是否可以开始该下载任务
     */
    boolean canStartTask(DownloadRecord record) {
        // At most two games may run at once, because countRunningTasks counts games and not
        // records. A type 1 record may start beyond that limit only while its game has a running
        // type 0 record. If its game has records but none running, the limit applies. If its game
        // has no active records, it cannot start. Example: with games A and B running, a type 1
        // record of A, whose type 0 is running, gets true, while one of game C gets false.
        if (record.type == 1) {
            String gameKey = GameKeys.keyOf(record.gameId, record.pkgName);
            ArrayList<DownloadRecord> records = downloadingRecords.get(gameKey);
            if (records != null && records.size() != 0) {
                for (DownloadRecord downloadRecord : records) {
                    if (downloadRecord.type == 0 && worker.isTaskRunning(downloadRecord.id)) {
                        return true;
                    }
                }
                return countRunningTasks() < 2;
            }
            return false;
        }
        // Every type other than 1 may start when zero or one game is running.
        return countRunningTasks() < 2;
    }

    /**
     * Whether the record has to start over: nothing of it was fetched, or its file no longer
     * holds the bytes it claims.
     */
    boolean needsRedownload(DownloadRecord record) {
        // Example: a record claiming 500 bytes whose file holds 300 needs a fresh download, as
        // does any record with 0 bytes or no file.
        File file = new File(worker.fileOf(record));
        return record.downloadedBytes <= 0 || !file.exists() || file.length() < record.downloadedBytes;
    }

    /**
     * Starts the record's task now when the running limit allows it, else queues it behind the
     * running games.
     */
    void resumeDownloadTask(String gameKey, DownloadRecord record) {
        // When the running limit is reached, the record is queued behind the running games.
        if (canStartTask(record)) {
            startDownloadTask(record);
        } else {
            moveToWaitingQueue(gameKey, record);
        }
    }

    /**
     * 开始下载任务
     */
    void startDownloadTask(DownloadRecord record) {
        // Puts the record into its game's active list, replacing any entry with the same id by
        // moving it to the end. The loop index equals the list size only when no entry matched, so
        // a new id, or an empty list, gets appended.
        String gameKey = GameKeys.keyOf(record.gameId, record.pkgName);
        ArrayList<DownloadRecord> records = downloadingRecords.get(gameKey);
        if (records == null) {
            records = new ArrayList<DownloadRecord>();
            downloadingRecords.put(gameKey, records);
        }
        int i;
        for (i = 0; i < records.size(); i++) {
            DownloadRecord downloadRecord = records.get(i);
            if (downloadRecord.id == record.id) {
                records.remove(downloadRecord);
                records.add(record);
                break;
            }
        }
        if (i == records.size()) {
            records.add(record);
        }
        // A record already in state 3, the state onComplete sets, stays listed but is not handed
        // to the worker again.
        if (record.downloadState != 3) {
            try {
                String appName;
                // Non-type-0 records take the notification title from the first record of the
                // game's list.
                if (record.type == 0) {
                    appName = record.appName;
                } else {
                    appName = records.get(0).appName;
                }
                // State 0 and error state 100 are set before the task is added. Only the state
                // reaches the database here, because saveRecord does not store the error state.
                record.downloadState = 0;
                record.errorState = 100;
                saveRecord(record);
                // An existing callback from the worker is reused so the game keeps one
                // notification object. For non-type-0 records the new record inherits the bytes
                // and length the callback had tracked. The notification is put back into the cache
                // in case a pause removed it.
                DownloadCallback callback = (DownloadCallback) worker.getCallback(record.id);
                if (callback != null) {
                    if (record.type == 0) {
                        callback.record = record;
                    } else {
                        record.downloadedBytes = callback.record.downloadedBytes;
                        record.fileLength = callback.record.fileLength;
                        callback.record = record;
                    }
                    notifications.put(GameKeys.keyOf(record.gameId, record.pkgName).hashCode(), callback.notification);
                } else {
                    // A new callback looks up the game's cached notification, or creates one.
                    callback = new DownloadCallback(record, appName);
                }
                worker.addTask(record, callback);
                // Listeners get the progress stored in the database, with 0 for any missing JSON
                // key. Any exception here, JSON or otherwise, is only logged.
                JSONObject status = recordDao.getProgressJson(record.gameId, record.pkgName);
                DownloadEventHelper.onProgress(record,
                    status.has("downloadBytes") ? status.getLong("downloadBytes") : 0,
                    status.has("downloadLength") ? status.getLong("downloadLength") : 0);
            } catch (Exception e) {
                StatLogger.debug(e);
            }
        }
    }

    /**
     * 下载完成后的自动安装处理
     */
    private void onDownloadComplete(DownloadRecord record) {
        // The "auto_install" preference defaults to true. The statistic is sent in both cases,
        // install runs only when the preference is on, and the queue refresh always follows so a
        // waiting game can take the freed slot.
        boolean autoInstall = AppEnvironment.getInstance().getPreferences().getBoolean("auto_install", true);

        // 安装进行统计
        StatEvent stat = StatEvent.create("act_install_auto_stat");
        stat.put("isAuto", autoInstall ? "auto" : "none");
        stat.put("gameId", String.valueOf(record.gameId));
        stat.put("downloadId", String.valueOf(record.id));
        StatReporter.report("ctDownload", stat);

        if (autoInstall) {
            InstallManager.getInstance().install(record, InstallStatUtil.getTopActivityName(this));
        }
        refreshDownloadState();
    }

    /**
     * 保存下载任务状态
     */
    final void saveRecord(DownloadRecord record) {
        // Persists only bytes, length and state. Callers that must store the error state, such as
        // pauseRecords, onComplete and onError, call the DAO directly.
        if (record.type == 0) {
            recordDao.updateByGame(record.gameId, record.pkgName, record.downloadedBytes, record.fileLength,
                record.downloadState);
        } else {
            recordDao.updateById(record.id, record.downloadedBytes, record.fileLength, record.downloadState);
        }
    }

    /**
     * 计算 当前真正下载的任务数，不包括等待任务
     */
    final int countRunningTasks() {
        // Counts games with at least one running record, breaking after the first hit in each
        // game. Example: one game with three running records and another with one gives 2.
        int count = 0;
        for (ArrayList<DownloadRecord> records : downloadingRecords.values()) {
            if (records != null) {
                for (DownloadRecord record : records) {
                    if (worker.isTaskRunning(record.id)) {
                        count++;
                        break;
                    }
                }
            }
        }

        StatLogger.info("runningTaskCount=" + count);
        return count;
    }

    // 将下载记录交给任务线程处理
    private void enqueueRecord(DownloadRecord record, boolean addQueue) {
        // Posting keeps new records in order with the pause, stop and resume tasks on the same
        // thread.
        taskThread.post(new DownloadRecordRunnable(this,record, addQueue));
    }

    /**
     * 某个任务是否已经加入队列
     */
    private static boolean containsRecord(List<DownloadRecord> records, DownloadRecord record) {
        // Records match by id alone.
        boolean isContains = false;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).id == record.id) {
                isContains = true;
                break;
            }
        }

        return isContains;
    }

    /**
     * 暂停所有下载任务
     */
    public final void pauseAllTasks(boolean addQueue, boolean needNotify) {
        // Runs on the task thread. onDestroy instead runs PauseAllTask inline, because it quits
        // that thread right afterwards.
        taskThread.post(new PauseAllTask(this,addQueue, needNotify));
    }

    /**
     * 停止下载任务
     */
    public final void stopDownloadTask(final int gameId, final String pkgName, final boolean needNotify) {
        StatLogger.info("Download#stopDownloadTask");

        // The stop is posted, so it runs after whatever is already queued on the task thread.
        taskThread.post(new StopDownloadTask(this,gameId, pkgName, needNotify));
    }

    /**
     * 停止下载任务
     */
    public final void stopDownloadTaskWithQueue(int gameId, String pkgName, boolean needNotify, boolean addQueue) {
        // Only delegates to stopDownloadTask, which posts the work.
        stopDownloadTask(gameId, pkgName, addQueue);
    }

    /**
     * 更新通知栏为暂停状态
     */
    private void updatePausedNotification(int notificationId, List<DownloadRecord> records) {
        // Acts only when the game still has a cached notification. It sums every record's bytes
        // and length into a percent, writes a paused title with a resume button, and sets the
        // notification as auto-cancel. The rewritten notification is not shown here. The caller's
        // removeNotification(id, false) posts it.
        Notification notification = notifications.get(notificationId);
        if (notification != null) {
            NotificationHelper.getManager().cancel(notificationId);

            long progress = 0;
            long fileLength = 0;
            for (DownloadRecord record : records) {
                progress += record.downloadedBytes;
                fileLength += record.fileLength;
            }
            double percent = CommonUtil.getPercent(progress, fileLength);

            DownloadNotification builder = new DownloadNotification(application);
            builder.setFlags(128);
            builder.setNotificationInfoWithProgress(records.get(0).appName
                , (records.get(0).errorState == 200
                    ? " 暂停下载(网络中断)" : "已暂停")
                , R.drawable.icon_notify_pause, (int) percent);

            notification.tickerText = (records.get(0).errorState == 200
                ? records.get(0).appName + " 暂停下载(网络中断)" : records.get(0).appName + " 暂停下载");
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = builder.updateRemoteViews(notification.contentView);
            setNotificationAction(notification, records.get(0), 2);
        }
    }

    /**
     * Gives a game's notification the action its state offers, sent back to this service as
     * "notify_btn_action": the button of a running download pauses it (1), that of a paused one
     * resumes it (2); a tap on a failed download retries it (3), on a finished one installs it (4).
     */
    private void setNotificationAction(Notification notification, DownloadRecord record, int action) {
        // Actions below 3 show the button and bind the intent to it, leaving the generic content
        // intent for taps on the body. Actions 3 and above hide the button and make the whole
        // notification send the action instead.
        PendingIntent pendingIntent = getActionIntent(this, record.gameId, record.pkgName, action);
        boolean button = action < 3;
        notification.contentView.setViewVisibility(R.id.btnNotifAction, button ? View.VISIBLE : View.GONE);
        if (button) {
            notification.contentView.setTextViewText(R.id.btnNotifAction,
                getString(action == 1 ? R.string.notify_btn_pause : R.string.notify_btn_resume));
            notification.contentView.setOnClickPendingIntent(R.id.btnNotifAction, pendingIntent);
        }
        notification.contentIntent = button ? CommonUtil.getContentIntent() : pendingIntent;
    }

    /**
     * The intent that brings a notification's action on the game back to this service as
     * "notify_btn_action". PendingIntent matching ignores extras: the type keeps the games apart,
     * the request code the actions.
     */
    public static PendingIntent getActionIntent(Context context, int gameId, String pkgName, int action) {
        // Using the game id as the intent type makes the intents of different games differ under
        // Intent.filterEquals, and the request code keeps the actions apart. FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching intent, and FLAG_IMMUTABLE is added on API 23 and
        // above. Example: pausing game 42 gives type "42" and request code 1.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("notify_btn_action", action);
        intent.putExtra("gameId", gameId);
        intent.putExtra("pkgName", pkgName);
        intent.setType(String.valueOf(gameId));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(context, action, intent, flags);
    }

    /**
     * 继续下载指定任务
     */
    public final void resumeDownloadTask(int gameId, String pkgName) {
        // Resumes are posted, so they run in order after earlier queue work.
        taskThread.post(new ResumeDownloadTask(this, gameId, pkgName));
    }

    /**
     * 续传DB中全部下载任务记录
     */
    public final void resumeAllDownloads() {
        // Posts one resume per stored record, so a game with several records gets several resume
        // tasks. Null entries are skipped.
        List<DownloadRecord> records = this.recordDao.getAllRecords();
        for (int i = 0; i < records.size(); i++) {
            DownloadRecord downloadRecord = records.get(i);
            if (downloadRecord != null) {
                resumeDownloadTask(downloadRecord.gameId, downloadRecord.pkgName);
            }
        }
    }

    /**
     * 暂停一个游戏的下载
     */
    public final void pauseDownload(DownloadRecord record) {
        // Runs on the calling thread, not on the task thread. An active game is paused from
        // downloadingRecords. A game that has only waiting records is first taken out of
        // pendingKeys and waitingRecords. Each record is cancelled and saved as state 2. The error
        // state 100 stays in memory only, since saveRecord does not store it.
        String gameKey = GameKeys.keyOf(record.gameId, record.pkgName);
        List<DownloadRecord> records = downloadingRecords.get(gameKey);
        if (records == null && waitingRecords.containsKey(gameKey)) { // 在预队列中
            pendingKeys.remove(gameKey);
            records = waitingRecords.remove(gameKey);
        }
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                DownloadRecord downloadRecord = records.get(i);
                worker.cancelTask(downloadRecord.id);
                downloadRecord.downloadState = 2;
                downloadRecord.errorState = 100;
                saveRecord(downloadRecord);
            }
            downloadingRecords.remove(gameKey);
        }

        // The notification is always cancelled, even when the game had no listed records.
        int notificationId = gameKey.hashCode();
        removeNotification(notificationId, true);
        DownloadEventHelper.onStatusChanged(record, 2);

        // The refresh lets a waiting game take the slot this game freed.
        refreshDownloadState(); // 刷新状态
        PullUpManager.cancelPullUp(record.gameId);
        PullUpManager.clearPullUp(record.gameId);
    }

    /**
     * 更新下载状态
     */
    final void refreshDownloadState() {
        // Queue promotion runs on the task thread after any work already posted.
        taskThread.post(new PendingDownloadRunner(this));
    }

    /**
     * 处理网络变化
     */
    private void onNetworkStateChanged() {
        // Reacts to transitions between the stored and the current network type, then stores the
        // current one for the next comparison.
        NetworkType state = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance());

        // Entering Wi-Fi resets the retry count and sends a request to host 1. onRequestFinished
        // then resumes all stored downloads.
        if (networkState != NetworkType.WIFI && state == NetworkType.WIFI) {
            requestRetryCount = 0;

            String url = NetHostManager.getHost(1).getHostUrl();
            NetRequestManager.getInstance().sendRequest(NetRequestFactory.createRequest(url), this);
        }

        StatLogger.info("Download#LastNetworkState: %s, %s", networkState, state.toString());

        // Examples: WIFI to MOBILE pauses all tasks, and MOBILE to UNAVAILABLE pauses them too,
        // while UNAVAILABLE to MOBILE changes nothing. The pause is posted only when the worker
        // holds tasks.
        if ((networkState == NetworkType.WIFI && state != NetworkType.WIFI)
            || (networkState != NetworkType.UNAVAILABLE && state == NetworkType.UNAVAILABLE)) {
            if (worker.getTaskCount() > 0) {
                pauseAllTasks(false, true);
            }
        }

        networkState = state;
    }

    /**
     * 删除下载进度通知
     */
    private void removeNotification(int notificationId, boolean isCancel) {
        // The notification always leaves the cache. With isCancel it is dismissed. Otherwise its
        // last content is posted again, so it stays visible but is no longer updated through the
        // cache.
        Notification notification = notifications.remove(notificationId);
        if (isCancel) {
            NotificationHelper.getManager().cancel(notificationId);
        } else if (notification != null) {
            NotificationHelper.show(notificationId, notification);
        }
    }

    /**
     * 下载任务状态回调，更新通知栏
     */
    final class DownloadCallback implements DownloadProgressListener {
        /**
         * Shared with the notifications cache under the game key's hash, so all records of one
         * game drive the same notification.
         */
        Notification notification;
        private String appName;
        private int notificationId;
        private String gameKey;
        /**
         * startDownloadTask can replace this record when a task is reused.
         */
        DownloadRecord record;
        private DownloadNotification notificationBuilder;

        /**
         * Reuses the game's cached notification when there is one. Otherwise it builds one with
         * the generic content intent and an initial content view, and caches it under the same id.
         */
        public DownloadCallback(DownloadRecord record, String appName) {
            this.record = record;
            this.appName = appName;
            this.gameKey = GameKeys.keyOf(record.gameId, record.pkgName);
            this.notificationId = gameKey.hashCode();
            this.notification = notifications.get(notificationId);

            if (notificationBuilder == null) {
                notificationBuilder = new DownloadNotification(DownloadService.this);
            }

            if (notification == null) {
                Context ctx = getApplicationContext();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
                builder.setSmallIcon(NotificationHelper.getSmallIconRes());
                builder.setContentIntent(CommonUtil.getContentIntent());
                builder.setContent(notificationBuilder.updateRemoteViews(null));
                notification = builder.build();
                notifications.put(notificationId, notification);
            }
        }

        @Override
        public final synchronized void onFinish() {
            StatLogger.info("Download#onPrepare");

            record.downloadState = 0;
            record.errorState = 100;

            // 刷新任务状态
            if (record.type == 0) {
                recordDao.updateByGame(record.gameId, record.pkgName, -1L, -1L, 0);
            } else {
                recordDao.updateById(record.id, -1L, -1L, 0);
            }
            List<DownloadRecord> records = downloadingRecords.get(gameKey);

            boolean isReadyAll = true;
            if (records != null && records.size() > 0) {
                for (int i = 0; i < records.size(); i++) {
                    DownloadRecord downloadRecord = records.get(i);
                    if (downloadRecord.downloadState != 0) {
                        isReadyAll = false;
                        break;
                    }
                    if (downloadRecord.type == 1) {
                        isReadyAll = false;
                        break;
                    }
                }
            } else {
                return;
            }

            // 全部任务就绪时才更新通知栏
            if (isReadyAll) {
                // Reported here, once the whole game is ready, rather than once per record.
                StatDownloadReporter.getInstance().report(DownloadService.this, record.gameId, 0, "startDown");
                // 更新通知栏
                JSONObject status = DownloadService.this.recordDao.getProgressJson(record.gameId, record.pkgName);
                long downloadedBytes = 0, fileLength = 0;
                try {
                    downloadedBytes = status.has("downloadBytes") ? status.getLong("downloadBytes") : 0;
                    fileLength = status.has("downloadLength") ? status.getLong("downloadLength") : 0;
                } catch (JSONException e) {
                    StatLogger.error(e);
                }
                DownloadEventHelper.onProgress(record, downloadedBytes, fileLength);

                // The preparing notification cannot be cleared by the user and carries a pause
                // button.
                notificationBuilder.setFlags(32);
                notificationBuilder.setNotificationInfo(appName, application.getString(R.string.text_download_prepare),
                    R.drawable.icon_notify_download);

                notification.contentView = notificationBuilder.updateRemoteViews(notification.contentView);

                notification.flags = Notification.FLAG_NO_CLEAR;
                notification.tickerText = appName + application.getString(R.string.text_download_prepare);
                setNotificationAction(notification, record, 1);
                NotificationHelper.show(notificationId, notification);
            }
        }

        @Override
        public final synchronized void onProgress(long downloadedBytes, long fileLength, long speed) {
            StatLogger.info("Download#onProgressUpdate downloadedBytes: %d, fileLength: %d, speed:%d", downloadedBytes,
                fileLength, speed);

            if (fileLength == 0) {
                return;
            }

            record.downloadSpeed = speed;
            record.downloadedBytes = downloadedBytes;
            record.downloadState = 1;
            saveRecord(record);

            List<DownloadRecord> records = downloadingRecords.get(gameKey);
            long totalDownloadedBytes = 0;
            long totalFileLenghth = 0;
            int totalSpeed = 0;
            boolean totalHasProgress = true;
            if (records != null) {

                for (int i = 0; i < records.size(); i++) {
                    DownloadRecord downloadRecord = records.get(i);
                    totalDownloadedBytes += downloadRecord.downloadedBytes;
                    totalFileLenghth += downloadRecord.fileLength;
                    totalSpeed += downloadRecord.downloadSpeed;
                    // The loop stops early here, and the partial sums are never used because
                    // nothing is shown.
                    if (downloadRecord.downloadState <= 0) {
                        totalHasProgress = false;
                        break;
                    }
                }
            } else {
                return;
            }
            if (totalHasProgress) {
                // 防止进度大于总大小
                if (totalFileLenghth - totalDownloadedBytes < 0) {
                    StatLogger.warn(
                        "Download#downloadLength(%d) less then downloadProgress(%d)"
                        , totalFileLenghth, totalDownloadedBytes);
                    // Caps the shown progress just under the total. Example: length 100000 with
                    // 100500 downloaded shows 100000 - 10 = 99990.
                    totalDownloadedBytes = totalFileLenghth - totalFileLenghth / 10000;
                }

                record.errorState = 100;
                // 通知栏更新进度
                if (totalFileLenghth > 0) {
                    record.errorState = 100;
                    DownloadEventData data = new DownloadEventData(record, totalDownloadedBytes, totalFileLenghth,
                        totalSpeed);
                    // The same progress goes to other processes over IPC and to local listeners.
                    IPCNotificationTransfer.sendNotification("base_biz_download_event_progress_update",
                        "download_event_data", data);
                    DownloadEventHelper.onProgressWithSpeed(record, totalDownloadedBytes, totalFileLenghth, totalSpeed);
                    double percent = CommonUtil.getPercent(totalDownloadedBytes, totalFileLenghth);
                    String subtitle = CommonUtil.formatFileSize(totalSpeed) + "/s";
                    if (totalSpeed > 0) {
                        // Remaining seconds are the bytes left divided by the summed speed.
                        // Example: 50000000 bytes left at 1000000 bytes/s gives 50, which is shown
                        // only when above 0.
                        int left = (int) ((totalFileLenghth - totalDownloadedBytes) / totalSpeed);
                        if (left > 0) {
                            subtitle += "(剩" + DateUtils.formatDuration(left) + ")";
                        }
                    }

                    notificationBuilder.setFlags(64);
                    notificationBuilder.setNotificationInfoWithProgress(appName, subtitle,
                        R.drawable.icon_notify_download, (int) percent);
                    notification.contentView = notificationBuilder.updateRemoteViews(notification.contentView);

                    notification.flags = Notification.FLAG_NO_CLEAR;
                    notification.tickerText = "";
                    setNotificationAction(notification, record, 1);
                    NotificationHelper.show(notificationId, notification);
                }
            }

        }

        @Override
        public final synchronized void onComplete(long downloadedBytes, long fileLength, long speed, String realLocalPath) {
            StatLogger.info("Download#onComplete#downloadedBytes:" + downloadedBytes + " fileLength:" + fileLength);

            record.downloadState = 3;
            record.downloadSpeed = 0;
            record.downloadedBytes = downloadedBytes;
            if (record.type == 0) {
                recordDao.updateByGame(record.gameId, record.pkgName, downloadedBytes, fileLength, 3, 100);
                // 缓存真实路径
                AppEnvironment.getInstance().getPreferences().putString(GameKeys.keyOf(record.gameId, record.pkgName),
                    realLocalPath);

                // A record already flagged returns here, whether by an earlier completion or by
                // pauseRecords, so it neither counts again nor runs the whole-game check below.
                if (record.isDownSuccess) {
                    return;
                }
                StatAggregator.getInstance().recordKeyCounted(
                    "downapksuccess`" + record.gameId + "`" + fileLength + "`" + speed, true);
                DownloadStatistics.reportOverAll(record, 1);
                record.isDownSuccess = true;
            } else {
                recordDao.updateById(record.id, downloadedBytes, fileLength, 3);

                if (record.isDownSuccess) {
                    return;
                }
                StatAggregator.getInstance().recordKeyCounted(
                    "downdatasuccess`" + record.gameId + "`" + record.id + "`" + fileLength + "_" + speed,
                    true);
                DownloadStatistics.reportOverAll(record, 1);
                record.isDownSuccess = true;
            }

            // Only the last record of a game to finish sees all records in state 3 and triggers
            // completion.
            List<DownloadRecord> records = downloadingRecords.get(gameKey);
            if (records != null) {
                boolean isReadyAll = true;
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).downloadState != 3) {
                        isReadyAll = false;
                        break;
                    }
                }
                if (isReadyAll) {
                    StatAggregator.getInstance().recordKeyCounted(
                        "downsuccess`" + record.gameId + "`" + fileLength + "`" + speed + "_"
                            + CompressChecker.getCompressFlag(record.chId), true);
                    final DownloadRecord firstRecord = records.get(0);

                    // The install prompt, tapped as action 4, is shown only when auto-install is
                    // off. With auto-install on, the notification is left as it was.
                    if (!AppEnvironment.getInstance().getPreferences().getBoolean("auto_install", true)) {
                        notificationBuilder.setFlags(512);
                        // 提示安装
                        notificationBuilder.setNotificationInfo(appName,
                            application.getString(R.string.text_download_complete), R.drawable.icon_notify_install);
                        notification.tickerText = appName + application.getString(R.string.text_download_complete);
                        notification.flags = Notification.FLAG_NO_CLEAR;
                        notification.contentView = notificationBuilder.updateRemoteViews(notification.contentView);
                        setNotificationAction(notification, firstRecord, 4);
                        NotificationHelper.show(notificationId, notification);
                    }

                    // The game leaves the active map before onDownloadComplete refreshes the
                    // queue, so its slot counts as free.
                    downloadingRecords.remove(gameKey);
                    DownloadEventHelper.notifyStateChanged(firstRecord);
                    onDownloadComplete(firstRecord);
                }
            }
        }

        @Override
        public final synchronized void onError(long downloadedBytes, int reason) {
            // Per-reason failure counts are recorded only when the record's error state was still
            // 100. A record that already failed holds its cause and is not counted again.
            boolean waiting = record.errorState == 100;
            record.downloadedBytes = downloadedBytes;
            record.errorState = 900;
            record.downloadState = 4;

            StatDownloadReporter.getInstance().report(DownloadService.this, record.gameId, reason, "downFail");
            DownloadStatistics.reportOverAll(record, 2);
            if (reason == 307) {
                // Space figures are in MB: for example, 524288000 bytes divided by 1024 twice
                // gives 500.0.
                String dir = new File(record.appDestPath).getParent();
                float avail = StorageUtil.getAvailableSize(dir) / 1024f / 1024f;
                float total = StorageUtil.getTotalSize(dir) / 1024f / 1024f;

                float downloadLength = record.downloadedBytes / 1024f / 1024f;
                float fileLength = record.fileLength / 1024f / 1024f;

                StorageUtil.StoragePaths storagePath = StorageUtil.getStoragePaths(
                    BrivoViaClientApplication.getInstance());
                String sdCardPath;
                // The SD figures use the first internal path when DownloadHelper.isPathAllowed
                // accepts the directory, and the first external path otherwise.
                if (DownloadHelper.isPathAllowed(storagePath, dir)) {
                    sdCardPath = storagePath.internalPaths.get(0);
                } else {
                    sdCardPath = storagePath.externalPaths.get(0);
                }

                float availSD = StorageUtil.getAvailableSize(sdCardPath) / 1024f / 1024f;
                float totalSD = StorageUtil.getTotalSize(sdCardPath) / 1024f / 1024f;

                int gameId = record.gameId;
                StatEvent stat = StatEvent.create("act_307_download_error");
                stat.put("avail", CommonUtil.decimalFormat.format(avail)); // 剩余空间
                stat.put("fileTotal", CommonUtil.decimalFormat.format(fileLength)); // 文件大小
                stat.put("downloaded", CommonUtil.decimalFormat.format(downloadLength)); // 已经下载字节数
                stat.put("total", CommonUtil.decimalFormat.format(total)); // 磁盘空间
                stat.put("availSD", CommonUtil.decimalFormat.format(availSD)); // 存储卡剩余空间
                stat.put("totalSD", CommonUtil.decimalFormat.format(totalSD)); // 存储卡总空间
                stat.put("gameId", String.valueOf(gameId)); // 游戏id
                stat.put("path", dir); // 目标目录
                StatReporter.report("ctDownload", stat);
            }

            int cause;
            // Reason to cause: 300 gives 201; 301 to 305 give 301; 306 and 308 give 304; 307 gives
            // 303; 309 and 311 give 302; anything else gives 900. Example: reason 305 is stored as
            // cause 301, counted as a read failure, and shows the connection-error toast.
            switch (reason) {
                case 300:
                    cause = 201;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`wrong_status_code`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 301:
                    cause = 301;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`zero_content_length`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 302:
                    cause = 301;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`wrong_content_type`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 303:
                    cause = 301;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`wrong_resume_state`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 304:
                    cause = 301;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`write_data_exception`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 305:
                    cause = 301;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`read_data_exception`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 306:
                case 308:
                    cause = 304;
                    break;
                case 307:
                    cause = 303;
                    break;
                case 309:
                    cause = 302;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`length_not_match`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                case 311:
                    cause = 302;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`network_unavailable`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
                default:
                    cause = 900;
                    if (waiting) {
                        StatAggregator.getInstance().recordKeyCounted(
                            "downloadfailed`unknown_error`" + record.gameId + "`0_" + reason, true);
                    }
                    break;
            }

            showDownloadErrorToast(reason);

            // Stores the mapped cause as the error state. Type 0 rows are updated by game, others
            // by id.
            if (record.type == 0) {
                recordDao.updateByGame(record.gameId, record.pkgName, downloadedBytes, record.fileLength,
                    record.downloadState, cause);
            } else {
                recordDao.updateById(record.id, downloadedBytes, record.fileLength, record.downloadState, cause);
            }

            StatLogger.error(">>>> onError reason:" + DownloadEventHelper.describe(record));

            // The in-memory error state takes the cause only after the database write, replacing
            // the 900 set above.
            record.errorState = cause;
            // The stop is posted to the task thread, so the game's list is still intact for the
            // sums below.
            stopDownloadTaskWithQueue(record.gameId, record.pkgName, true, true);

            List<DownloadRecord> records = downloadingRecords.get(gameKey);

            // Falls back to this record's own figures when the game has no active records.
            long totalDownloadedBytes = record.downloadedBytes;
            long totalFileLength = record.fileLength;
            if (records != null && records.size() > 0) {
                totalDownloadedBytes = 0;
                totalFileLength = 0;
                for (DownloadRecord r : records) {
                    totalDownloadedBytes += r.downloadedBytes;
                    totalFileLength += r.fileLength;
                }
            }

            // 上报状态
            DownloadEventHelper.onProgress(record, totalDownloadedBytes, totalFileLength);
            // Auto-cancel lets the user dismiss the retry prompt, unlike the running notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            notificationBuilder.setFlags(256);
            notificationBuilder.setNotificationInfo(appName,
                application.getString(R.string.text_download_retry), R.drawable.icon_notify_retry);
            notification.contentView = notificationBuilder.updateRemoteViews(notification.contentView);
            notification.tickerText = "";
            setNotificationAction(notification, record, 3);

            NotificationHelper.show(notificationId, notification);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        resumeAllDownloads();
        refreshDownloadState();
    }

    @Override
    public void onRequestError(Request request, Bundle data, int errorType, int statusCode, String errMsg) {
        if (requestRetryCount < 5) {
            requestRetryCount++;
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(0, requestRetryCount * 1000);
            }
        } else {
            if (worker != null && worker.getTaskCount() > 0) {
                pauseAllTasks(false, true);
            }
        }
    }

    @Override
    public void onNotify(Event event) {
        if ("base_biz_network_state_changed".equals(event.name)) {
            onNetworkStateChanged();
        }
    }
}
