/*
 * Runs as a sticky background service that fetches notice messages from a server, stores them in
 * the notifications_tb table, and for each one decides whether to show it now, set an alarm for
 * later, or mark it expired. onCreate starts the helpers that live as long as the service: an
 * app-launch monitor, a local HTTP server on port 9998, a package add/remove receiver, alarm event
 * 1008, and a broadcast that repeats every ten minutes. onDestroy takes them down again.
 * onStartCommand passes each intent action to StartCommandTask on a task scheduler, and results of
 * request 1601 come back through onRequestFinished into RequestResultTask.
 * addNotificationsByJsArray saves each result and hands it to showNotify, which uses
 * doSomeNotifyJob or notificationsShowType, and notifyObject finally picks a notification id and
 * marks the row shown. State shared across these calls is mDao, the rotating mNotifyIdList, the
 * cached msgId-to-notifyId map and the mReceiveNotifications switch.
 */
package cn.brivovia.gamemanager.system.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.netgame.notification.NotificationScheduler;
import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.notify.NotificationDao;
import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationItem;
import cn.brivovia.gamemanager.notify.NotificationResult;
import cn.brivovia.gamemanager.pullup.PullUpHttpServer;
import cn.brivovia.gamemanager.pullup.PullUpServer;
import cn.brivovia.gamemanager.pullup.PullUpSocketService;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.gamemanager.system.receiver.NotificationsReceiver;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.hybird.api.bridge.data.FollowDataBridge;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.CacheUtil;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.TimeUtil;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.forum.helper.ForumMessageHelper;

import com.aligame.gamemanager.supreme.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心服务
 */
@SuppressLint("SimpleDateFormat")
public class NotificationsPushService extends Service implements IAlarmEvent, NotificationListener, RequestManager.RequestCallback {

    private static final int RETRY_COUNT = 3;
    private BrivoViaClientApplication mApp;
    public static final String KEY_FROM = "from";

    public static final String NOTIFICATIONS_TYPE = "notifications_type"; //Display type.
    public static final String NOTIFICATIONS_ID = "notifications_id"; //ID for notification message.
    public static final String NOTIFICATIONS_TARGETLOCATION = "notifications_targert_location";

    public static final int NOTIFICATION_FORUM_REPLY_MSG = 1008660;//回帖
    public static final int NOTIFICATION_BOOK_ACTIVE_INFO_MSG = 1008670;//手遊訂閱推消息
    public static final int NOTIFICATION_TICKET_EXPIRED = 1008620;//手遊禮券即將過期
    public static final int NOTIFICATION_STAR_REPLY_MSG = 1008680;
    public static final int NOTIFICATION_BOX_MSG = 1009700;
    public static final int NOTIFICATION_COMMENT_MSG = 1009690;

    /**
     * Status codes used both in NotificationItem.status and in the status column; new or re-sent
     * messages are written as WAITSHOW, notifyObject writes SHOWED to the table, and
     * showNotify/doSomeNotifyJob set EXPIRED on the item when its window has passed.
     */
    public static final int NOTIFICATIONS_STATUS_WAITSHOW = 0; //Waiting to display
    public static final int NOTIFICATIONS_STATUS_SHOWED = 1; //Showed
    public static final int NOTIFICATIONS_STATUS_EXPIRED = 2; //Has expired

    public static final int NETGAME_NOTIFICATION = 1; //game-operated notification
    public static final int NORMAL_NOTIFICATION = 0; //normal notification

    /**
     * Compared against typeId: type 1 always gets notify id 1008613 in notifyObject, and type 2
     * may be held back in notificationsShowType.
     */
    public static final int NOTIFICATIONS_SHOW_TYPE_1 = 1;
    public static final int NOTIFICATIONS_SHOW_TYPE_2 = 2;
    public static final int NOTIFICATIONS_SHOW_TYPE_3 = 3;
    public static final int NOTIFICATIONS_SHOW_TYPE_4 = 4;
    public static final int NOTIFICATIONS_SHOW_TYPE_5 = 5;
    public static final int NOTIFICATIONS_SHOW_TYPE_6 = 6;

    public static final String NOTIFICATION_FORCE_PUSH_TYPE = "com.aligame.gamemanager.supreme.notifications.push.force";

    public static final String NOTIFICATION_PUSH_START_SERVICE_TYPE = "com.aligame.gamemanager.supreme.notifications.push.start.service";

    /**
     * Action of the one-shot alarms set by setShowAlarm, one per message that must be shown later.
     */
    public static final String NOTIFICATION_TO_SHOW_TYPE = "com.aligame.gamemanager.supreme.notifications.showNotification";
    public static final String NOTIFICATION_TO_NETGAME_SHOW_TYPE = "com.aligame.gamemanager.supreme.notifications.showNetGameNotification";
    public static final String NOTIFICATION_TO_NETGAMEGIFTTIME_TYPE = "com.aligame.gamemanager.supreme.notifications.checkNetGameGiftTime";
    /**
     * Action of the ten-minute repeating broadcast scheduled in onCreate.
     */
    public static final String NOTIFICATION_TO_SYNC_FOLLOW_TYPE = "com.aligame.gamemanager.supreme.notifications.syncFollow";
    public static final String NOTIFICATION_TO_SYNC_FOLLOW_NOTIFY_LOGIN_SUCCESS_TYPE = "com.aligame.gamemanager.supreme.notifications.syncFollowNotify.login";// 订阅列表同步广播

    public static final String NOTIFICATION_PUSH_TYPE = "com.aligame.gamemanager.supreme.notifications.push";
    public static final String PULL_UP_ACTION = "cn.brivovia.gamemanager.pullup";
    /**
     * Table name spliced into the raw INSERT in addNotificationsByJsArray, so it must match the
     * table NotificationDao reads.
     */
    public static final String NOTIFICATIONS_TABLE_NAME = "notifications_tb";

    public static final String NOTIFICATION_RESET_INTERVAL = "com.aligame.gamemanager.supreme.notifications.reset.interval";
    public static final String ALARMMANEGER_PUSH_DATA = "content://cn.brivovia.gamemanager/1";
    public static final String VALUE_PROCESS = "linux_proc";
    public static final String RUNNING_SERVICE_NAME = "cn.brivovia.gamemanager.system.service.NotificationsPushService";

    public static final String PREF_KEY_NOTIFICATION_PUSH_INTERVAL = "pre_key_notification_push_interval";
    public static final String PREF_KEY_NOTIFICATION_CONFIG_INTERVAL = "pre_key_notification_config_interval";
    public static final String PREF_KEY_NOTIFICATION_INTERVAL_LAST_CHANGED_TIME = "pre_key_notification_interval_last_changed_time"; //last modified time.

    public static final String PREF_KEY_APP_LIST_HASHCODE = "pre_key_app_list_hashcode";

    private long mInterval; //notification push time interval.
    /**
     * Set once in onCreate and used by addNotificationsByJsArray, notifyObject and
     * getWaitShowNotificationsToShow, so none of them may run before onCreate.
     */
    NotificationDao mDao;
    private AppLaunchService mAppLaunchService;
    private NotificationsReceiver mNotificationsReceiver;
    /**
     * Network type sampled once at creation, not refreshed in this class.
     */
    NetworkType mLastNetWorkState;
    private PullUpSocketService mSocketServer;

    /**
     * Two notify ids used in turn: notifyObject takes the head and moves it to the tail. From
     * [1008611, 1008612] the first message gets 1008611, the second 1008612, and a third gets
     * 1008611 again.
     */
    private List<Integer> mNotifyIdList = new ArrayList<>(Arrays.asList(1008611, 1008612));
    /**
     * msgId-to-notifyId map loaded from the cache key "notifications_msgid_mate_notifyid" in
     * onCreate. notifyObject reuses an entry here, so a message shown again keeps its earlier id;
     * new entries are saved to the cache, not to this object.
     */
    private JSONObject mMsgIdMateNotifyId;
    /**
     * Re-read from "pref_receive_notifications" (default true) on every start command that has an
     * action; when false, notifyObject shows nothing and leaves the row status alone.
     */
    private boolean mReceiveNotifications = true;
    /**
     * Cleared by the first onStartCommand, whatever the intent carries.
     */
    private boolean mIsFirstStart = true;

    /**
     * Promotes the given service to foreground with an ongoing, non-auto-cancelling notification
     * that uses the app icon. The notification id is the class's hash code, and any Throwable,
     * such as a missing permission or builder failure, is only logged so the caller carries on.
     */
    @TargetApi(5)
    static void setForeground(Service service) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.icon);
            service.startForeground(NotificationsPushService.class.hashCode(), builder.build());
        } catch (Throwable e) {
            //TODO : add stat
            StatLogger.debug(e);
        }
    }

    /**
     * Binding is refused; the service is driven only through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StatLogger.info("Notify#NotificationsPushService onCreate");
        mApp = (BrivoViaClientApplication) getApplication();

        // Same start-up as an AppLaunchService would do: stamp createTime, mark it running,
        // register its receiver for screen, time, timezone and tick broadcasts plus the two custom
        // pause/resume actions, then start monitoring; onDestroy undoes this through the same
        // context and receiver.
        mAppLaunchService = new AppLaunchService(this);
        AppLaunchService appLaunchService = this.mAppLaunchService;
        StatLogger.info("AppLaunch#AppLaunchService onCreate");
        AppLaunchService.createTime = System.currentTimeMillis();
        appLaunchService.isPaused = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("AppLaunchServicePAUSE");
        filter.addAction("AppLaunchServiceRESUME");
        // A SecurityException on registration is logged and monitoring still starts, just without
        // these broadcasts.
        try {
            appLaunchService.context.registerReceiver(appLaunchService.receiver, filter);
        } catch (SecurityException e) {
            StatLogger.debug(e);
        }
        appLaunchService.startMonitor();

        mSocketServer = new PullUpSocketService(this);
        PullUpSocketService socketServer = this.mSocketServer;
        StatLogger.info("%s SocketService onCreate", "PullUp#");
        // Binds the local HTTP server to port 9998; if start() throws IOException the error is
        // logged and the service runs on without it, while onDestroy still tries to close its
        // socket.
        socketServer.httpServer = new PullUpHttpServer(socketServer, 9998);
        try {
            socketServer.httpServer.start();
        } catch (IOException e) {
            StatLogger.error("%s SocketService mNanoHTTPD start error : %s", "PullUp#", e);
        }

        // The DAO must exist before anything below or any start command can save or show messages.
        mDao = DbHelper.getDao(NotificationDao.class);
        mLastNetWorkState = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance());

        // Registers this service for alarm code 1008, the only code that checkTime accepts and
        // handleAlarmEvent acts on.
        registerAlarmEvent();

        // Restores the ids given out by earlier runs so a message keeps the same notification slot
        // across restarts.
        mMsgIdMateNotifyId = CacheUtil.loadJson("notifications_msgid_mate_notifyid");

        // PACKAGE_ADDED and PACKAGE_REMOVED carry a package: data URI, so the filter needs the
        // "package" scheme or it would never match; any failure here is logged and creation
        // continues.
        try {
            mNotificationsReceiver = new NotificationsReceiver();
            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addDataScheme("package");
            registerReceiver(mNotificationsReceiver, intentFilter);
        } catch (Exception e) {
            StatLogger.trace(e);
        }

        // On API 23 and below the service goes foreground; on API 18 to 23 FakeService is started
        // as well.
        if (Build.VERSION.SDK_INT <= 23) {
            setForeground(this);
            if (Build.VERSION.SDK_INT > 17) {
                startService(new Intent(this, FakeService.class));
            }
        }

        // A fixed request code (1000) with FLAG_UPDATE_CURRENT means every onCreate builds the
        // same PendingIntent, so the repeating alarm below replaces the earlier one instead of
        // adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                1000,
                NotificationHelper.createIntent(this, NOTIFICATION_TO_SYNC_FOLLOW_TYPE, "NetGameNotifications"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC does not wake the device: the first broadcast is due 600000 ms (ten minutes)
            // after creation, then every ten minutes, and while the device sleeps it is delivered
            // at the next wake.
            alarmManager.setRepeating(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + 600000L,
                    600000L,
                    pendingIntent);
        }

        // The net-game reminders are scheduled from their own DAO, separate from mDao.
        NotificationScheduler.scheduleNotifications(this, NotificationScheduler.getNotificationDao());
    }

    private void registerAlarmEvent() {
        BrivoViaAlarmController.registerAlarmEvent(1008, this);
    }

    private void unRegisterAlarmEvent() {
        BrivoViaAlarmController.unregisterAlarmEvent(1008);
    }

    /**
     * Tears down what onCreate set up: alarm event, package receiver, launch monitor, then the
     * HTTP server.
     */
    @Override
    public void onDestroy() {
        StatLogger.info("Notify#NotificationsPushService onDestroy");

        unRegisterAlarmEvent();

        unregisterReceiver(mNotificationsReceiver);

        AppLaunchService appLaunchService = this.mAppLaunchService;
        appLaunchService.context.unregisterReceiver(appLaunchService.receiver);
        appLaunchService.stopMonitor();

        PullUpSocketService socketServer = this.mSocketServer;
        StatLogger.info("%s SocketService onDestroy", "PullUp#");
        PullUpServer httpServer = socketServer.httpServer;
        // The server socket is closed before joining the server thread. Any exception, whether a
        // null server or an interrupted join, is logged so that super.onDestroy still runs.
        try {
            ServerSocket serverSocket = httpServer.serverSocket;
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    StatLogger.trace(e);
                }
            }
            httpServer.serverThread.join();
        } catch (Exception e) {
            StatLogger.trace(e);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        //【消息中心】notification
        if (intent == null) {
            mIsFirstStart = false;
            return START_STICKY;
        }
        final String action = intent.getAction();
        if (action == null) {
            mIsFirstStart = false;
            return START_STICKY;
        }
        StatLogger.debug("Notify#NotificationsPushService onStartCommand action: %s", action);
        mIsFirstStart = false;

        StatLogger.trace("Notify#onStartComman Action:" + action);
        // Read here so a change to the user's setting takes effect at the next command.
        mReceiveNotifications = AppEnvironment.getInstance().getPreferences().getBoolean("pref_receive_notifications", true);
        // All action-specific work runs off the calling thread inside StartCommandTask, which gets
        // this service, the intent and its action.
        TaskScheduler.execute(new StartCommandTask(this, EventType.NETWORK, intent, action));

        return START_STICKY;
    }

    /**
     * Returns pref_init_time only while the current time is before pref_init_time_valida, else 0.
     * With init 1000 and validity 5000, a time of 4000 gives 1000 and 6000 gives 0; a storage
     * error also gives 0.
     */
    private long getInitTime() {
        try {
            SimpleDataStorage prefs = AppEnvironment.getInstance().getPreferences();
            long initTime = prefs.getLong("pref_init_time", 0);
            long initTimeValid = prefs.getLong("pref_init_time_valida", 0);
            long currentTime = System.currentTimeMillis();
            if (currentTime < initTimeValid) {
                return initTime;
            }
        } catch (Exception e) {
            StatLogger.debug(e);
        }
        return 0;
    }

    /**
     * Sends request 1601 with the server time as lastTime and the still-valid init time. This
     * service is the callback, so the reply comes back through the 1601 case of onRequestFinished.
     */
    final void getNotificationsPost() {
        NetRequestManager netReqMgr = NetRequestManager.getInstance();

        long lastTime = TimeUtil.getServerTime();
        long initTime = getInitTime();

        //Set request parameters
        Request notificationsREQ = new Request(1601);
        notificationsREQ.setRequestPath("/api/op.notice.getList");
        notificationsREQ.put("lastTime", lastTime);
        notificationsREQ.put("initTime", initTime);
        netReqMgr.sendRequest(notificationsREQ, this);

        SimpleDataStorage pref = AppEnvironment.getInstance().getPreferences();
        // The local push time is stored right after sendRequest returns, before any reply, so it
        // changes even when the request later fails.
        long lastPush = System.currentTimeMillis();
        pref.putLong("notifications_push_last_time", lastPush);
    }

    /**
     * 获取后台通知数据，并保存数据库
     */
    final void addNotificationsByJsArray(ArrayList<NotificationResult> rets) {
        // A null list does nothing: no row, no stat, no cache save.
        if (rets != null) {
            NotificationResult result;
            NotificationItem notifyItem;
            int msgId, typeId;
            String title, summary, targetLocation;
            long displayTime;
            long validStartTime, validEndTime;
            String showStartTime, showEndTime;
            // One timestamp serves the whole batch, so every item is judged against the same
            // instant.
            long nowTime = new Date().getTime();
            // A single try wraps the loop and the cache save; an exception outside the insert
            // block stops the remaining items and skips the save.
            try {
                Map<String, String> pushSet;
                String iconUrl;
                String btnText;
                String msgImgUrl;
                // Chooses which cache key receives this batch's message ids.
                boolean isNetworkPush = AppEnvironment.getInstance().getPreferences().getBoolean("notifications_push_network_state", false);
                pushSet = new HashMap<>();
                // Every msgId in this batch maps to the same batch timestamp, e.g. {"42": key,
                // "43": key}.
                String key = String.valueOf(System.currentTimeMillis());
                for (int i = 0; i < rets.size(); i++) {
                    result = rets.get(i);

                    msgId = result.msgId;
                    typeId = result.typeId;
                    title = result.title;
                    summary = result.summary;
                    displayTime = result.displayTime;
                    targetLocation = result.targetLocation;
                    validStartTime = result.validStartTime;
                    validEndTime = result.validEndTime;
                    showStartTime = result.showStartTime;
                    showEndTime = result.showEndTime;
                    iconUrl = result.iconUrl;
                    btnText = result.btnText;
                    msgImgUrl = result.msgImgUrl;
                    //create notification item data.
                    notifyItem = new NotificationItem(msgId, typeId, title, summary, displayTime, targetLocation, NOTIFICATIONS_STATUS_WAITSHOW, validStartTime, validEndTime, showStartTime, showEndTime, iconUrl, btnText, msgImgUrl);
                    //查询最新入库该消息
                    NotificationItem anotherNotifyItem = mDao.findByMsgId(msgId);

                    // Recorded before the write, so the id is listed even if the insert below
                    // fails.
                    pushSet.put(String.valueOf(notifyItem.msgId), key);

                    // The update rewrites every field and sets status back to WAITSHOW, so a
                    // re-sent message that was already shown becomes pending again.
                    if (anotherNotifyItem != null) {
                        mDao.update(
                                notifyItem.msgId,
                                notifyItem.typeId,
                                notifyItem.title,
                                notifyItem.summary,
                                notifyItem.displayTime,
                                notifyItem.targetLocation,
                                notifyItem.status,
                                notifyItem.validStartTime,
                                notifyItem.validEndTime,
                                notifyItem.showStartTime,
                                notifyItem.showEndTime,
                                notifyItem.iconUrl,
                                notifyItem.btnText,
                                notifyItem.msgImgUrl);
                    } else {
                        // INSERT OR IGNORE skips the row when it conflicts with a unique
                        // constraint. Values go in as bound parameters, so quotes in title or
                        // summary cannot alter the statement, and String.valueOf turns a null
                        // field into the text "null".
                        SQLiteDatabase db = mDao.getWritableDatabase();
                        try {
                            StringBuilder sb = CommonUtil.newStringBuilder();
                            sb.append("INSERT OR IGNORE INTO ")
                                    .append(NOTIFICATIONS_TABLE_NAME)
                                    .append(" (")
                                    .append("code")
                                    .append(", ")
                                    .append("type")
                                    .append(", ")
                                    .append("title")
                                    .append(", ")
                                    .append("content")
                                    .append(", ")
                                    .append("show_time")
                                    .append(", ")
                                    .append("url")
                                    .append(", ")
                                    .append("status")
                                    .append(", ")
                                    .append("valid_start")
                                    .append(", ")
                                    .append("valid_end")
                                    .append(", ")
                                    .append("show_start")
                                    .append(", ")
                                    .append("show_end")
                                    .append(", ")
                                    .append("logo_url")
                                    .append(", ")
                                    .append("btn_text")
                                    .append(", ")
                                    .append("msg_img_url")
                                    .append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                            // values are bound as text, as they were stored quoted before
                            db.execSQL(sb.toString(), new Object[]{
                                    String.valueOf(notifyItem.msgId),
                                    String.valueOf(notifyItem.typeId),
                                    String.valueOf(notifyItem.title),
                                    String.valueOf(notifyItem.summary),
                                    String.valueOf(notifyItem.displayTime),
                                    String.valueOf(notifyItem.targetLocation),
                                    String.valueOf(notifyItem.status),
                                    String.valueOf(notifyItem.validStartTime),
                                    String.valueOf(notifyItem.validEndTime),
                                    String.valueOf(notifyItem.showStartTime),
                                    String.valueOf(notifyItem.showEndTime),
                                    String.valueOf(notifyItem.iconUrl),
                                    String.valueOf(notifyItem.btnText),
                                    String.valueOf(notifyItem.msgImgUrl)});
                        } catch (Exception e) {
                            // A failed insert is logged and the item is still counted, reported
                            // and passed to showNotify.
                            StatLogger.debug(e);
                        }
                    }

                    // Counted key has the form "msg_receive`<msgId>`<typeId>`", e.g. msgId 42 of
                    // type 2 gives "msg_receive`42`2`".
                    StatAggregator.getInstance().recordKeyCounted(
                            "msg_receive`"
                                    + notifyItem.msgId + '`'
                                    + notifyItem.typeId + '`', true);

                    StatEvent logVideoAppFilled = StatEvent.create("act_msg_handle_rate");
                    logVideoAppFilled.put("msg_act", "msg_receive");
                    logVideoAppFilled.put("msg_code", String.valueOf(notifyItem.msgId));
                    logVideoAppFilled.put("msg_type", String.valueOf(notifyItem.typeId));
                    StatReporter.report("ctBase", logVideoAppFilled);

                    // showNotify changes the item's status in memory; only notifyObject writes a
                    // status back to the table.
                    notifyItem = showNotify(notifyItem, nowTime);
                    StatLogger.trace("Notify#NotificationsPushService addNotificationsByJsArray msg_receive`" + notifyItem.msgId + '`' + notifyItem.typeId + '`');
                }

                if (isNetworkPush) {
                    CacheUtil.saveMap(pushSet, "notifications_push_network_ids");
                } else {
                    CacheUtil.saveMap(pushSet, "notifications_push_normal_ids");
                }

            } catch (Exception e) {
                StatLogger.debug(e);
            }
        }

    }

    /**
     * 进行消息显示的相关处理
     */
    private void doSomeNotifyJob(NotificationItem notifyItem, Long sdf, long notifyItemDisplayTimeToday, long showStartTime, long showEndTime) {
        // Here sdf is the current time in ms, and showStartTime/showEndTime are today's window
        // bounds. The cases are: before the start, an alarm at start plus a random offset; within
        // ten minutes after the start, show now or set an alarm at a random point in those ten
        // minutes; later but before the end, show now; after the end, an alarm tomorrow if still
        // valid, else expired. For a 09:00–18:00 window, 12:00 shows at once and 19:00 schedules
        // tomorrow near 09:00.
        int nowToShowTime;//消息显示的时间与当前时间的关系
        int tenMinutesToShow;//当前时间与消息显示的10分钟时间的关系
        int showStartToNow;//消息显示结束与当前时间的关系

        SimpleDateFormat formatChinaFull = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

        nowToShowTime = sdf.longValue() >= showStartTime ? 1 : 0;

        Integer tenMinutes = 600000;
        tenMinutesToShow = sdf.longValue() <= (tenMinutes + showStartTime) ? 1 : 0;

        showStartToNow = sdf.longValue() < showEndTime ? 1 : 0;

        if (nowToShowTime == 0) {//如果当前时间小于消息显示时间的今天
            long toShowTime = tenMinutes + tenMinutes.longValue() >= notifyItem.validEndTime ? notifyItem.validEndTime - showStartTime : tenMinutes;

            // The random offset comes from CommonUtil.randomTime with toShowTime as its argument,
            // and it is added to today's start time.
            long rdm = CommonUtil.randomTime((int) toShowTime);
            long finalTimne = showStartTime + rdm;
            StatLogger.trace("Notify#NotificationsPushService doSomeNotifyJob have not to the display time today, random sdf= %s ,code = %d", formatChinaFull.format(finalTimne), notifyItem.msgId);
            setShowAlarm(this, notifyItem.msgId, finalTimne);
            notifyItem.status = NOTIFICATIONS_STATUS_WAITSHOW;
        } else if (tenMinutesToShow != 0) {
            //大于等于今天的消息显示时间，并且小于等于显示时间的10分钟
            //如果当前时间减去今天时间开始显示+10分钟的时间
            long rdmTime = CommonUtil.randomTime(tenMinutes);
            // Example: at 09:04 with a start of 09:00, an offset of two minutes gives 09:02,
            // already passed, so the message shows now; an offset of seven minutes gives an alarm
            // at 09:07.
            rdmTime = showStartTime + rdmTime;

            if (sdf > rdmTime) {
                //即刻显示，并更改状态为显示状态(status = 1)
                StatLogger.trace("Notify#NotificationsPushService doSomeNotifyJob greater than today's display time and in 10 minutes ago, the random time is over the current time, random sdf=%s ,code = %d", formatChinaFull.format(rdmTime), notifyItem.msgId);

                notificationsShowType(notifyItem);

                notifyItem.status = NOTIFICATIONS_STATUS_SHOWED;

            } else {
                //在10分钟内到显示
                StatLogger.trace("Notify#NotificationsPushService doSomeNotifyJob greater than today's display time and in 10 minutes ago, random sdf=%s ,code = %d", formatChinaFull.format(rdmTime), notifyItem.msgId);
                setShowAlarm(this, notifyItem.msgId, rdmTime);
                notifyItem.status = NOTIFICATIONS_STATUS_WAITSHOW;
            }

        } else if (showStartToNow != 0) {
            StatLogger.trace("Notify#NotificationsPushService doSomeNotifyJob current time greater than display time after 10 minutes and less than display end time. code = %d", notifyItem.msgId);
            notificationsShowType(notifyItem);

            notifyItem.status = NOTIFICATIONS_STATUS_SHOWED;
        } else {
            // past today's display window: schedule for tomorrow while still valid
            long afterTime = showStartTime + 86400000L;
            if (afterTime < notifyItem.validEndTime) {

                // Caps the spread by the time left before validEnd: if validEnd is four minutes
                // after tomorrow's start, the argument is four minutes rather than ten.
                long toShowTime = tenMinutes + afterTime > notifyItem.validEndTime ? notifyItem.validEndTime - afterTime : tenMinutes;

                long rdm = CommonUtil.randomTime((int) toShowTime);
                long tomorrowFinalTimne = afterTime + rdm;
                StatLogger.trace("Notify#NotificationsPushService doSomeNotifyJob tomorrow display time. random sdf=%s ,code = %d", formatChinaFull.format(tomorrowFinalTimne), notifyItem.msgId);
                setShowAlarm(this, notifyItem.msgId, tomorrowFinalTimne);
                notifyItem.status = NOTIFICATIONS_STATUS_WAITSHOW;
            } else {
                notifyItem.status = NOTIFICATIONS_STATUS_EXPIRED;
            }
        }
    }

    /**
     * Two modes: when validStartTime is set, the item must lie strictly between validStartTime and
     * validEndTime and is then placed by its daily show times; otherwise displayTime decides. A
     * parse error, for example a show time not in HH:mm:ss form, is logged and the item comes back
     * with its status unchanged.
     */
    private NotificationItem showNotify(NotificationItem notifyItem, long nowTime) {
        try {
            if (notifyItem.validStartTime != 0) {
                boolean isVaild = false;
                if (nowTime > notifyItem.validStartTime
                        && nowTime < notifyItem.validEndTime)
                    isVaild = true;

                if (isVaild) {
                    if (!notifyItem.showStartTime.equals("")
                            && !notifyItem.showEndTime.equals("")) {

                        // Both formats use the default time zone, so "today" and the window bounds
                        // are local times.
                        SimpleDateFormat formatChina = new SimpleDateFormat("yyyyMMdd");
                        SimpleDateFormat formatChinaFull = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                        //clear to zero today
                        long notifyItemDisplayTimeToday = formatChina.parse(formatChina.format(nowTime)).getTime();
                        //get display start time now
                        long showStartTime = formatChinaFull.parse(formatChina.format(nowTime) + " " + notifyItem.showStartTime).getTime();
                        // Joins today's date with the stored time of day, so a stored "18:00:00"
                        // becomes today's 18:00 in ms; the end is not moved to the next day if it
                        // is earlier than the start.
                        long showEndTime = formatChinaFull.parse(formatChina.format(nowTime) + " " + notifyItem.showEndTime).getTime();

                        doSomeNotifyJob(notifyItem,
                                nowTime,
                                notifyItemDisplayTimeToday,
                                showStartTime,
                                showEndTime
                        );

                    } else {
                        // Without show times a valid message is shown at once.
                        StatLogger.trace("Notify#NotificationsPushService showNotify if display time is null. random sdf = , code = " + notifyItem.msgId);
                        //判断时间，直接显示
                        notificationsShowType(notifyItem);
                    }
                } else {
                    notifyItem.status = NOTIFICATIONS_STATUS_EXPIRED;
                }
            } else {
                // displayTime mode: a past time means expired, a future one sets an exact alarm,
                // and zero shows at once.
                if (notifyItem.displayTime != 0) {
                    if (nowTime > notifyItem.displayTime) {
                        //否则判断是否过期
                        notifyItem.status = NOTIFICATIONS_STATUS_EXPIRED;
                    } else {
                        //设置闹铃显示
                        setShowAlarm(getApplicationContext(), notifyItem.msgId, notifyItem.displayTime);
                        notifyItem.status = NOTIFICATIONS_STATUS_WAITSHOW;
                    }
                } else {
                    //判断时间，直接显示
                    notificationsShowType(notifyItem);

                    notifyItem.status = NOTIFICATIONS_STATUS_SHOWED;
                }
            }

        } catch (Exception e) {
            StatLogger.debug(e);
        }
        return notifyItem;
    }

    /**
     * Type 2 is held back while the device is online and less than 604800000 ms (seven days) have
     * passed since pref_init_time. Installed three days ago and online, it is dropped; offline, or
     * after eight days, it falls through to default and is shown. With pref_init_time at 0 the
     * seven days lie long past, so it is shown.
     */
    final void notificationsShowType(NotificationItem notificationItem) {
        switch (notificationItem.typeId) {
            case NOTIFICATIONS_SHOW_TYPE_2:
                if (NetworkUtil.isNetworkAvailable(this) && AppEnvironment.getInstance().getPreferences().getLong("pref_init_time", 0L) + 604800000L > System.currentTimeMillis()) {
                    break;
                }
            default:
                notifyObject(notificationItem, 1008611 + notificationItem.msgId);
                break;
        }
    }

    /**
     * Does nothing when the user turned notifications off or the item is null. Otherwise it sets
     * notifyId, shows the item, marks its row SHOWED and reports a display stat. Type 1 always
     * gets 1008613; other types reuse a cached id for their msgId or take the next one from the
     * rotating list and save that pairing.
     */
    private void notifyObject(NotificationItem notificationItem, int notificationId) {
        //TODO ADD NOTIFY POLICY
        if (mReceiveNotifications && null != notificationItem) {
            //TODO : change showNotification method
            if (notificationItem.typeId == NOTIFICATIONS_SHOW_TYPE_1) {
                notificationItem.notifyId = 1008613;
            } else {
                if (mMsgIdMateNotifyId != null && mMsgIdMateNotifyId.length() > 0 && mMsgIdMateNotifyId.has(notificationItem.msgId + "")) {
                    try {
                        notificationItem.notifyId = mMsgIdMateNotifyId.getInt(notificationItem.msgId + "");
                    } catch (JSONException e) {
                        StatLogger.debug(e);
                    }
                } else {
                    notificationItem.notifyId = mNotifyIdList.get(0);
                    mNotifyIdList.remove(0);
                    mNotifyIdList.add(notificationItem.notifyId);
                    Map pushSet = new HashMap<>();
                    pushSet.put(notificationItem.msgId + "", notificationItem.notifyId + "");
                    CacheUtil.saveMap(pushSet, "notifications_msgid_mate_notifyid");
                }
            }
            NotificationHelper.showNotification(notificationItem);
            // Logs the list order after any rotation, i.e. the id the next new message will get
            // first.
            StatLogger.trace("Notify#NotificationsPushService notifyObject %d, %d", mNotifyIdList.get(0), mNotifyIdList.get(1));

            //HIT StatLog
            mDao.updateStatus(notificationItem.msgId, NOTIFICATIONS_STATUS_SHOWED);

            StatAggregator.getInstance().recordKeyCounted(
                    "msg_display`"
                            + notificationItem.msgId + '`'
                            + notificationItem.typeId + '`', true);

            StatEvent logEventAppFilled = StatEvent.create("act_msg_handle_rate");
            logEventAppFilled.put("msg_act", "msg_display");
            logEventAppFilled.put("msg_code", String.valueOf(notificationItem.msgId));
            logEventAppFilled.put("msg_type", String.valueOf(notificationItem.typeId));
            StatReporter.report("ctBase", logEventAppFilled);

            StatLogger.trace("Notify#NotificationsPushService notifyObject msg_display`" + notificationItem.msgId + '`' + notificationItem.status + '`');
        }
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm that wakes the device at pushTime and broadcasts
     * NOTIFICATION_TO_SHOW_TYPE with the msgId under "notifictionsCode". On API 19 and later set()
     * lets the system shift the delivery time somewhat.
     */
    private void setShowAlarm(Context context, int msgId, long pushTime) {

        Intent intent = NotificationHelper.createIntent(context, NOTIFICATION_TO_SHOW_TYPE, "NotificationsIn" + msgId);
        intent.putExtra("notifictionsCode", msgId);
        intent.putExtra("request", "notifictions_jump_to_page");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager mAgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAgr.set(AlarmManager.RTC_WAKEUP, pushTime, pendingIntent);
    }

    /**
     * 获取未显示的通知
     */
    final void getWaitShowNotificationsToShow() {
        // Re-runs showNotify for every pending row against one shared time, so each is shown,
        // rescheduled or marked expired; the result is not written back here, except by
        // notifyObject for shown items.
        List<NotificationItem> itemList = mDao.queryByStatus(NOTIFICATIONS_STATUS_WAITSHOW, null);
        if (itemList.size() > 0) {
            List<NotificationItem> noItemList = itemList;
            long nowTime = System.currentTimeMillis();
            for (NotificationItem item : noItemList) {
                showNotify(item, nowTime);
            }
        }
    }

    @Override
    public void onLowMemory() {
        StatLogger.info("Notify#NotificationsPushService onLowMemory");
        super.onLowMemory();
    }

    /**
     * Request 1601 (the notice list) is handled on an IO task; 12003 goes to the forum message
     * handler and is counted; every other type is ignored.
     */
    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        switch (request.getRequestType()) {

            case 1601:
                TaskScheduler.execute(new RequestResultTask(this, EventType.IO, bundle));
                break;

            case 12003:
                ForumMessageHelper.handleMessage(bundle);
                StatAggregator.getInstance().recordFourFields("bbsmsg_receive", "tzl_all", "", "");
                break;

            default:
                break;
        }
    }

    /**
     * Errors are dropped, so a failed fetch waits for the next trigger.
     */
    @Override
    public void onRequestError(Request request, Bundle bundle, int responseCode, int errorCode, String msg) {
    }

    /**
     * Accepts only alarm code 1008, the code registered in onCreate.
     */
    @Override
    public boolean checkTime(int code) {
        boolean result = false;
        switch (code) {
            case 1008:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * For 1008, stamps the check time first, then applies the stored promote-splash data if there
     * is any; an empty or missing value changes only the stamp.
     */
    @Override
    public void handleAlarmEvent(int type) {
        switch (type) {
            case 1008:
                AppEnvironment.getInstance().getPreferences().putLong(
                        "prefs_key_notification_check_promote_splash_last_time",
                        System.currentTimeMillis());

                String data = AppEnvironment.getInstance().getPreferences().getString(
                        "prefs_key_new_promote_splash_data", null);
                if (!TextUtils.isEmpty(data)) {
                    SplashManager.handlePromoteSplashData(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Events from the framework are ignored.
     */
    @Override
    public void onNotify(Event notification) {
    }

    /**
     * getInstance runs before the static user-id read; syncing only happens when that id is
     * non-zero.
     */
    final void startSyncFollowData() {
        AccountManager2.getInstance();
        int currentUid = AccountManager2.getUserId();
        if (currentUid != 0) {
            FollowDataBridge.syncFollowData(true, true, true);
        }

    }

}
