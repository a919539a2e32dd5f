/*
 * Drives app startup. initGenericFramework assembles the framework context, environment,
 * notification center, UI controller and message dispatcher, then loads modules. initSocLibs runs
 * per-process setup. MainActivity launches pass through handleLaunch or handlePullUpLaunch into
 * dispatchLaunch, which chooses between showing a splash and forwarding a pull-up intent, then
 * queues InitCompleteTask. When the splash ends, handleSplashFinish or a callback class forwards
 * the pull-up intent, opens the guide, or jumps home. All of this is coordinated through static
 * flags in StartupState and in this class, so the order of launch, splash and delayed-init calls
 * decides the outcome.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Printer;

import cn.brivovia.agoo.adapt.AgooAppReceiver;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.AppStatusAdapter;
import cn.brivovia.framework.adapter.ForegroundRegistry;
import cn.brivovia.framework.adapter.FrameworkLogAdapter;
import cn.brivovia.framework.adapter.FrameworkThreadAdapter;
import cn.brivovia.framework.adapter.MainModule;
import cn.brivovia.framework.adapter.ModuleAdapter;
import cn.brivovia.framework.adapter.ModuleConfigLoader;
import cn.brivovia.framework.adapter.PageRouterAdapter;
import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.startup.StartupState;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.startup.launch.env.SoDependentInitializer;
import cn.brivovia.gamemanager.startup.launch.task.InitState;
import cn.brivovia.gamemanager.startup.launch.stat.SplashStats;
import cn.brivovia.gamemanager.startup.launch.task.StartupTask;
import cn.brivovia.gamemanager.startup.launch.task.StartupTaskCallback;
import cn.brivovia.gamemanager.startup.launch.task.TaskCallbacks;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkController;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;
import cn.brivovia.genericframework.basic.MessageDispatchCallback;
import cn.brivovia.genericframework.basic.MessageDispatcher;
import cn.brivovia.genericframework.basic.NotificationCenter;
import cn.brivovia.genericframework.core.FrameworkConfig;
import cn.brivovia.genericframework.core.FrameworkEnv;
import cn.brivovia.genericframework.core.FrameworkOptions;
import cn.brivovia.genericframework.module.BaseModule;
import cn.brivovia.genericframework.module.ModuleInfo;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.module.ModulePackageInfo;
import cn.brivovia.genericframework.ui.UiController;
import cn.brivovia.library.adapter.LibraryAdapter;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.maso.MasoInitializer;
import cn.brivovia.library.security.KeyDecoder;
import cn.brivovia.library.security.SecurityChecker;
import cn.brivovia.library.security.SecurityState;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.SecurityCheckStat;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.wa.WaStatAdapter;
import cn.brivovia.library.storage.cache.FrameworkCache;
import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.AppInfoUtil;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.library.util.SoLibraryChecker;
import cn.brivovia.modules.message.PushMessageReceiver;

import com.aligame.gamemanager.supreme.R;
import com.taobao.accs.ACCSManager;

import org.android.agoo.xiaomi.MiPushRegistar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责 AppLaunch 的 初始化逻辑 / 包括初始化任务调度等方法
 */
public class StartupHelper {


    /**
     * Guards initGenericFramework. It is set only at the end of that body, so if an earlier step
     * throws, the next call runs the whole setup again.
     */
    private static boolean initialized = false;

    /**
     * Refreshed from CommonUtil on every dispatchLaunch. sendPullUpBundle, postDelayInit and
     * isQuickDownload read the value from the latest launch.
     */
    private static boolean quickDownloadEnabled;
    /**
     * The app has never been opened on this device before this start: the splash's end shows
     * the guide, which then goes home.
     */
    private static boolean firstRun;
    /**
     * Makes initDeferred run initSocLibs at most once. It is set only after initSocLibs returns,
     * so a throw leaves it false.
     */
    private static boolean DeferredInitDone = false;

    /**
     * Created lazily by runAfterInit. As a CopyOnWriteArrayList, the loop in runPendingTasks walks
     * a snapshot taken when the loop starts.
     */
    private static List<StartupTask> pendingTasks;
    //标识DelayInitRunnable是否启动
    private static boolean delayInitScheduled = false;

    /**
     * 执行启动任务
     *
     * @param title         任务标题（未使用）
     * @param cmd           要执行的任务
     * @param callback      任务回调
     * @param numOfRetry    未使用
     * @param timeOfPerTask 未使用
     */
    public static void runInitTask(String title, StartupTask cmd, StartupTaskCallback callback, int numOfRetry, int timeOfPerTask) {
        // The callback matters only when the task is queued, and the queued call always passes 5
        // and 2 whatever the caller gave. In the INITING or INITED states the task is handed
        // straight to a StartupTaskJob and the callback is dropped.
        StartupTaskManager init = StartupTaskManager.getInstance();
        InitState state = init.getInitState();
        // 初始化进行中或已完成时直接调度执行任务
        // 否则加入任务队列
        if (state == InitState.INITING || state == InitState.INITED) {
            TaskScheduler.execute(new StartupTaskJob(init, EventType.OTHER, EventPriority.HIGHER, cmd));
        } else {
            init.addTask(null, cmd, callback, 5, 2);
        }
    }

    /**
     * Once StartupState.initFinished is true, the task runs on TaskExecutor. Before that it waits
     * in pendingTasks until runPendingTasks is called.
     */
    public static void runAfterInit(StartupTask task) {
        if (StartupState.initFinished) {
            TaskExecutor.getInstance().execute((new InitTaskRunnable(task)));
        } else {
            if (pendingTasks == null) {
                pendingTasks = new CopyOnWriteArrayList<>();
            }
            pendingTasks.add(task);
        }

    }

    /**
     * Runs the queued tasks in insertion order on the caller's thread and then clears the list. If
     * a task throws, the loop stops and the list is not cleared.
     */
    public static void runPendingTasks() {
        if (pendingTasks != null && pendingTasks.size() > 0) {
            for (StartupTask r : pendingTasks) {
                r.execute();
            }
            pendingTasks.clear();
        }
    }

    /**
     * 初始化 genericframework：加载模块配置，组装框架各组件并初始化所有模块，
     * 最后注册 appstat
     */
    public static void initGenericFramework() {
        //防止多次初始化
        if (!initialized) {
            // Two guards apply: this class's initialized flag covers the whole method, and
            // FrameworkContext's own initialized flag covers only the wiring block below.
            Context application = BrivoViaClientApplication.getInstance();
            FrameworkEnv.getInstance().appContext = application;
            //读取模块配置
            final ModuleInfo[] moduleConfigs =
                    ModuleConfigLoader.loadModuleConfigs(application, FrameworkConfig.moduleConfigPath);
            // A null result from the loader becomes an empty array, so the length and the
            // arraycopy below need no null check.
            ModuleConfigLoader.moduleConfigs = (moduleConfigs != null) ? moduleConfigs : new
                    ModuleInfo[0];
            // MainModule always takes index 0 and the loaded configs are shifted up by one. With 3
            // loaded configs the array has length 4: the MainModule at 0 and the configs at 1 to
            // 3. With none loaded it holds only the MainModule.
            final ModuleInfo[] configs =
                    new ModuleInfo[ModuleConfigLoader.moduleConfigs.length + 1];
            BaseModule module = new MainModule();
            ModulePackageInfo packageInfo = new ModulePackageInfo();
            packageInfo.packageName = application.getPackageName();
            module.packageInfo = packageInfo;
            configs[0] = module;
            System.arraycopy(ModuleConfigLoader.moduleConfigs, 0, configs, 1, ModuleConfigLoader.moduleConfigs.length);

            FrameworkContext fc = FrameworkContext.getInstance();
            final FrameworkOptions.Builder options = new FrameworkOptions.Builder();
            options.debug = false;
            options.logAdapter = new FrameworkLogAdapter();
            options.cache = new FrameworkCache();
            options.threadAdapter = new FrameworkThreadAdapter();
            options.moduleAdapter = new ModuleAdapter();

            // The moduleAdapter of this options object is the one handed to the ModuleManager
            // below.
            final FrameworkOptions factory = new FrameworkOptions(options);

            if (!fc.initialized) {
                fc.initialized = true;
                if (configs.length != 0 && application != null) {
                    //初始化插件
                    FrameworkContext.prepare();
                    FrameworkContext.setOptions(factory);
                    FrameworkEnv.getInstance().appContext = application;
                    fc.moduleManager = new ModuleManager();
                    fc.moduleManager.moduleAdapter = factory.moduleAdapter;
                    fc.controller = new FrameworkController();
                    // The environment holds the notification center and the application context.
                    // The controller, notification center, UI controller and module manager are
                    // then cross-linked, so every one of them reaches the same environment and
                    // module manager.
                    FrameworkEnvironment environment = new FrameworkEnvironment();
                    NotificationCenter notificationCenter = new NotificationCenter();
                    environment.notificationCenter = notificationCenter;
                    environment.context = application;
                    notificationCenter.controller = fc.controller;
                    fc.controller.environment = environment;
                    fc.controller.moduleManager = fc.moduleManager;
                    fc.controller.notificationCenter = notificationCenter;
                    // 初始化UI
                    UiController runtime = new UiController();
                    runtime.environment = environment;
                    runtime.moduleManager = fc.moduleManager;
                    environment.uiController = runtime;

                    MessageDispatcher dispatcher = new MessageDispatcher();
                    // Handler(Callback) binds to the calling thread's Looper, so this method must
                    // run on a thread that has one, or the constructor throws. Messages on that
                    // thread are routed back to this dispatcher through MessageDispatchCallback.
                    dispatcher.handler = new Handler(new MessageDispatchCallback(dispatcher));
                    environment.messageDispatcher = dispatcher;
                    fc.moduleManager.controller = fc.controller;
                    fc.moduleManager.uiController = runtime;
                    // 初始化所有模块
                    if (fc.moduleManager.loadModules(configs)) {
                        // 初始化成功后发送启动消息
                        environment.sendMessageSync("fr_msg_launcher_invoke");
                    }
                }
            }

            // 初始化appstat
            StatLogConfig config = StatLogConfig.getInstance();
            // Runs outside the FrameworkContext guard. StatLogConfig is registered for the
            // log-config event whenever this class has not finished initializing, even if another
            // caller already set up the framework context.
            FrameworkContext.getInstance().getEnvironment().registerNotification(AppEnv.getInstance().getLogConfigEventName(), config);
            initialized = true;
        }
    }

    public static boolean checkProcess(Context application) {
        boolean result = true;

        long startCheckSo = System.currentTimeMillis();

        // A result of 0 means the check passed. Any other value is a failure code that is reported
        // as it is.
        int flag = SecurityChecker.check(application);

        // Both branches report the flag together with the elapsed milliseconds. For example, a
        // check that takes 35 ms and returns 2 reports (2, 35), and the method returns false.
        // SecurityState.passed is only ever set to true here.
        if (flag == 0) {
            SecurityState state = SecurityState.getInstance();
            state.passed = true;

            SecurityCheckStat.report(flag, System.currentTimeMillis()
                    - startCheckSo);
        } else {
            SecurityCheckStat.report(flag, System.currentTimeMillis()
                    - startCheckSo);
            result = false;
        }
        return result;
    }

    /**
     * 初始化 maso 网络组件
     */
    public static void initMasoNetwork(Context context) {
        MasoInitializer.init(context);
    }

    /**
     * 初始化channel service
     */
    public static void initAccs(Context context) {
        // A null context makes this a no-op. The bind time is measured in milliseconds and
        // reported as "duration" on the act_accs_init event. Any Exception is swallowed, and if
        // bindApp throws, the stat is skipped because it comes after the bind.
        if (context != null) {
            long before = System.currentTimeMillis();
            try {
                ACCSManager.setMode(context, 3);

                String appKey = "YOUR_ACCS_APP_KEY";
                String appTag = "brivovia";

                ACCSManager.bindApp(context, appKey, appTag, new AgooAppReceiver());

                long cost = System.currentTimeMillis() - before;
                StatEvent dataBuilder = StatEvent.create("act_accs_init");
                dataBuilder.put("duration", cost + "");

                StatReporter.report("ctAgoo", dataBuilder);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the push id and key from string resources. The key is Base64-decoded without line
     * wrapping and then passed through KeyDecoder.decrypt before registration. A malformed
     * resource value makes Base64.decode throw IllegalArgumentException.
     */
    public static void initXiaomiPush(Context context) {
        // 小米推送初始化，key 在资源中以 Base64 形式存放
        MiPushRegistar.register(context,
                context.getString(R.string.mi_push_id),
                KeyDecoder.decrypt(Base64.decode(context.getString(R.string.mi_push_key),
                        Base64.NO_WRAP)));
    }

    // 延迟初始化
    public static void initDeferred() {
        if (DeferredInitDone)
            return;
        initSocLibs();
        DeferredInitDone = true;
    }

    public static void scheduleDeferredInit() {
        // Posting to the main looper makes initSocLibs run on the main thread on a later loop
        // turn, whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DeferredInitRunnable());
    }

    /**
     * Does nothing while delayed init is disabled. Otherwise a DelayedInitRunnable fires after
     * delay ms, and the scheduled flag decides whether the splash state is checked at that time.
     */
    public static void scheduleDelayedInit(long delay, boolean scheduled) {
        if (StartupTaskManager.isDelayInitDisabled()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayedInitRunnable(scheduled), delay);
    }

    public static void sendDelayInit() {
        // The disable flag is checked again when the notification is sent, so disabling after
        // scheduling still suppresses a send that is already pending.
        if (StartupTaskManager.isDelayInitDisabled()) {
            return;
        }
        FrameworkContext.getInstance().getEnvironment().sendNotification("DELAY_INIT", null);
    }

    public static boolean isDelayInitScheduled() {
        return delayInitScheduled;
    }

    public static void initWaStat() {
        // 仅在主进程、子进程和 channel 进程初始化 wa 统计
        if (ProcessManager.getInstance().isMainProcess()
                || ProcessManager.getInstance().isSubProcess()
                || ProcessManager.getInstance().isChannelProcess()) {
            try {
                com.wa.base.wa.a.a_2.a(BrivoViaClientApplication.getInstance(), new WaStatAdapter());
            } catch (Throwable th) {
            }
        }
    }

    public static void initAdapter(Context application) {
        LibraryAdapter.init();
    }

    /**
     * Returns 0, 1 or 2 from MessageLogPrinter. For a queue whose only pending message is what=100
     * naming MainActivity, the result is 1. If a second message follows, it becomes 0. If the
     * first message is anything else, it is 2.
     */
    public static int detectStartType() {
        long startTime = System.currentTimeMillis();
        final int res[] = {0};
        // new Handler() binds to the current thread's Looper, so the dump reads that thread's
        // queue. On a thread without a Looper the constructor throws before the try block.
        Handler handler = new Handler();
        res[0] = 0;

        Printer printer = new MessageLogPrinter(res);
        try {
            // The dump writes one line per pending message to the printer. If it throws, the
            // exception is swallowed and the method returns whatever res[0] holds at that point.
            handler.dump(printer, "v");
        } catch (Exception e) {
        }
        // Logs the result, how long the dump took, and the time elapsed since
        // BrivoViaClientApplication.launchTime.
        Log.d("init_time#", "isStartMainProcessViaActivity res[0]:" + res[0] + " time:" +
                (System.currentTimeMillis() - startTime)
                + " cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.launchTime));
        return res[0];
    }


    /**
     * 检查当前线程消息队列中是否有启动支付页面的消息
     */
    public static boolean isPayActivityStarting() {
        // Uses the same dump technique as detectStartType, so the same Looper precondition
        // applies. The result stays false if no matching line appears or if the dump throws.
        final boolean res[] = {false};
        Handler handler = new Handler();

        Printer printer = new PayActivityPrinter(res);
        try {
            handler.dump(printer, "v");
        } catch (Exception e) {
        }
        return res[0];
    }

    public static void handleLaunch(MainActivity activity, Intent intent) {
        //今天是否已启动过
        boolean launchedToday = DateUtils.isToday(AppEnvironment.getInstance().getPreferences().getLong("pref_last_startup_time",
                0L));
        if (launchedToday) {
            intent.putExtra("startup_launch_type", 2);
        } else {
            intent.putExtra("startup_launch_type", 0);
        }

        CacheManager.getInstance().getKVBoolean("imrunning", true);

        // The timestamp is written after the check, so a second launch on the same day gets type
        // 2.
        AppEnvironment.getInstance().getPreferences().putLong("pref_last_startup_time", System.currentTimeMillis());

        dispatchLaunch(activity, intent);
    }

    /**
     * Always launch type 1, and unlike handleLaunch it does not update pref_last_startup_time.
     */
    public static void handlePullUpLaunch(MainActivity activity, Intent intent) {
        intent.putExtra("startup_launch_type", 1);
        dispatchLaunch(activity, intent);
    }

    /**
     * 启动前的处理：解析拉起 intent，决定闪屏与拉起逻辑，记录启动时间
     *
     * @param activity
     * @param intent
     */
    private static void dispatchLaunch(MainActivity activity, Intent intent) {
        quickDownloadEnabled = CommonUtil.isQuickDownloadLaunch();

        boolean isUrlJumpIntent = false;
        if (intent != null) {
            Uri uri = intent.getData();
            // A deep link with the app's scheme and host is turned into a PULLUP intent with its
            // skip flags copied into extras.
            if (uri != null && "ngsupreme"
                    .equals(uri.getScheme()) && "web.gamehub.example".equals(uri.getHost())) {
                intent.setAction("com.aligame.gamemanager.supreme.action.PULLUP");
                intent.putExtra("request", "url_jump_intent");
                boolean skipSplash = uri.getBooleanQueryParameter("skipSplash", false);
                boolean skipHome = uri.getBooleanQueryParameter("skipHome", false);
                intent.putExtra("skip_splash", skipSplash);
                intent.putExtra("skip_home", skipHome);
                // 修改为http的地址
                String url = intent.getDataString();
                intent.putExtra("url_jump_url", "http" + url.substring(url.indexOf(":"), url
                        .length()));

                isUrlJumpIntent = true;
            }
        }

        //launchType 0 为普通启动，1 为拉起
        int launchType = 0;
        boolean showDefaultSplash = false;
        boolean showRemoteSplash = false;
        // In quick-download mode the launch is always type 1 and showDefaultSplash stays false.
        // Otherwise the type is 1 when a default splash is due or the intent is a pull-up, and 0
        // otherwise.
        if (!quickDownloadEnabled) {
            showDefaultSplash = SplashManager.shouldShowDefaultSplash();
            if (showDefaultSplash || CommonUtil.isPullUpIntent(intent)) {
                launchType = 1;
            }
        } else {
            launchType = 1;
        }
        // Starts out true and can become false only on a plain type-0 launch with neither a
        // recommend intent nor a pending pull-up. A recommend intent also marks the pull-up intent
        // for clearing, and a pending pull-up selects the remote splash.
        boolean hasPullUpIntent = true;
        boolean needClearPullUpIntent = false;
        if (launchType == 0) {
            // intent 小推，大推判断
            if (CommonUtil.isRecommendIntent(intent)) {
                needClearPullUpIntent = true;
                hasPullUpIntent = true;
            } else if (CommonUtil.hasPendingPullUp()) {
                showRemoteSplash = true;
                hasPullUpIntent = true;
            } else {
                hasPullUpIntent = false;
            }
        }
        // handleSplashFinish reads this flag later to decide between forwarding the intent and
        // going home.
        StartupState.hasPullUpIntent = hasPullUpIntent;

        // 判断是否跳过闪屏
        boolean skipSplash = intent.getBooleanExtra("skip_splash", false);
        // 将所有的启动时候的统计，放在这一起统计
        boolean showSplash = showDefaultSplash || showRemoteSplash;
        if (hasPullUpIntent) {
            String url = intent.getStringExtra("url_jump_url");
            // The stat job runs asynchronously. The url is null unless the intent was a deep link,
            // and showSplash is used only by this job.
            TaskScheduler.execute(new PullUpStatJob("StartupHelper[pullUpStat]",
                    EventType.OTHER, url, isUrlJumpIntent,
                    needClearPullUpIntent, showSplash));
        }

        if (launchType != 0) {
            BehaviorStat.getInstance().addDowhatStat("拉起", new String[0]);
        }

        // Handles a plain launch after startup has already happened. A pull-up intent is forwarded
        // and this activity is closed without animation. If a splash is still up, skipHomeJump and
        // fastDelayInit are set and the method returns early, which skips the first-start block
        // and the InitCompleteTask queueing.
        if (StartupState.started && launchType == 0) {
            if (StartupState.started) {
                if (hasPullUpIntent) {
                    // 将拉起 intent 交给 handle_splash_pull_up 处理
                    sendPullUpBundle(intent);
                    if (activity instanceof MainActivity) {
                        activity.overridePendingTransition(0, 0);
                        activity.finish();
                    }
                }
                if (StartupState.splashShowing
                        && StartupState.hasPullUpIntent) {
                    StartupState.skipHomeJump = true;
                    StartupState.fastDelayInit = true;
                    return;
                }
            }
        } else {
            boolean splashFinish = SplashManager.isSplashFinished();
            boolean showRemoteSplash2 = SplashManager.shouldShowRemoteSplash();
            // When the splash is skipped, splashShowing is set true so handleSplashFinish runs as
            // it would after a splash; its normal paths clear the flag again. The delayed init is
            // then posted right away.
            if (skipSplash) {
                StartupState.splashShowing = true;
                handleSplashFinish(activity, true);
                postDelayInit();
            } else if (showRemoteSplash2 && !splashFinish && !hasPullUpIntent) {
                if (!hasPullUpIntent && showRemoteSplash2) {
                    StartupState.splashShowing = true;
                    MainActivity.showSplash(activity, "REMOTE_SPLASH",
                            true);
                }
            } else {
                // 显示默认闪屏
                StartupState.splashShowing = true;
                // The third argument is true only when the splash has not finished and there is no
                // pull-up intent.
                MainActivity.showSplash(activity, "DEFAULT_SPLASH",
                        !splashFinish && !hasPullUpIntent);
            }
        }
        // Runs only on the first dispatch in this process. firstRun is true only when
        // pref_last_open_client has never been written. It is then overwritten with the current
        // time, so later process starts see false.
        if (!StartupState.started) {
            StartupState.started = true;
            AppUtil.getChannelId(BrivoViaClientApplication.getInstance());
            StatLogger.debug("StyleKit### need show custom skin:" + false);
            firstRun = AppEnvironment.getInstance().getPreferences().getLong("pref_last_open_client", 0L) == 0L;
            /**记录app最后一次正常启动的时间*/
            AppEnvironment.getInstance().getPreferences().putLong("pref_last_open_client", System.currentTimeMillis());
        }
        // Reached on every dispatch except the early return above. Depending on the manager's
        // state, the task runs at once or waits in the queue, so repeat launches report startup
        // stats again.
        runInitTask(null, new InitCompleteTask(),
                TaskCallbacks.DEFAULT, 5, 2);

    }


    /**
     * 按进程类型执行延迟初始化
     */
    public static void initSocLibs() {
        // Main and sub processes get framework and library setup, the channel process gets the
        // security check and channel binding, and any other process does nothing.
        if (ProcessManager.getInstance().isMainProcess() || ProcessManager.getInstance().isSubProcess()) {
            SplashStats info = SplashStats.getInstance();
            // initCost is set only once, to the milliseconds since SplashStats.startTime. With
            // startTime 1000 and now 3500 it becomes 2500, and later calls keep that value while
            // it is positive.
            long currentTime = System.currentTimeMillis();
            currentTime -= SplashStats.getInstance().startTime;
            if (info.initCost <= 0) {
                info.initCost = currentTime;
            }
            SoDependentInitializer initializer = SoDependentInitializer.getInstance();

            if (ProcessManager.getInstance().isMainProcess() || ProcessManager.getInstance().isSubProcess()) {
                FrameworkContext.getInstance();
                FrameworkContext.setPageRouter(new PageRouterAdapter());
            }
            // The channel runs in its own process (below); what comes down it is handed to the
            // main process, where the receiver relays it.
            if (ProcessManager.getInstance().isMainProcess()) {
                ACCSManager.registerMessageListener(PushMessageReceiver.getInstance());
            }

            // When libraries are missing, the initializer is registered as a listener for the
            // notification named here and a repair is started instead of calling init directly.
            if (SoLibraryChecker.isSoMissing()) {
                Log.i("soc#", "lack so");
                FrameworkContext.getInstance().getEnvironment().registerNotification(
                        "base_biz_webview_event_set_favorite_info", initializer);
                SoLibraryChecker.repairSo();
            } else {
                Log.i("soc#", "so count ok");
                initializer.init();
            }
        } else if (ProcessManager.getInstance().isChannelProcess()) {
            // The channel is bound whatever checkProcess returns.
            checkProcess(BrivoViaClientApplication.getInstance());
            initAccs(BrivoViaClientApplication.getInstance());
        }
    }

    /***
     * 把intent封装成bundle传输出去
     * @param intent
     */
    private static void sendPullUpBundle(Intent intent) {
        // The intent travels under the "intent" key to handle_splash_pull_up. The splash is
        // dismissed next, and handle_quick_download follows only in quick-download mode.
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        FrameworkContext.getInstance().getEnvironment().sendMessage("handle_splash_pull_up", bundle);
        SplashManager.dismissSplash();
        if (quickDownloadEnabled) {
            FrameworkContext.getInstance().getEnvironment().sendMessage("handle_quick_download", null);
        }
    }

    public static void postStartupStat() {
        TaskScheduler.execute(new StartupStatJob(StartupHelper.class, EventType.OTHER));
    }

    public static void reportStartupStats() {
        // The activation block runs only while neither the activate flag nor the upgrade flag is
        // set, and it then sets the activate flag, so it runs once. With the upgrade flag set, the
        // user is marked as not an activate user. With only the activate flag set, nothing
        // changes.
        boolean hasReportUpgrade = AppEnvironment.getInstance()
                .getPreferences().getBoolean("pref_key_has_stat_upgrade", false);
        // 第一次激活用户才会走这
        if (!AppEnvironment.getInstance().getPreferences().getBoolean("pref_key_has_stat_activate", false) && !hasReportUpgrade) {
            String chl = AppUtil.getChannelId(BrivoViaClientApplication.getInstance());
            String deviceId = AppUtil.getUuid();
            String VERSION = AppInfoUtil.getVersion(BrivoViaClientApplication.getInstance());

            // Channel, device id and version are joined with backticks into a single counted key.
            StatAggregator.getInstance().recordKeyCounted("activate" + "`" + chl + "`" + deviceId + "`" + VERSION, true);

            String device = Build.MODEL;
            String system = Build.VERSION.RELEASE;
            String language = CommonUtil.getLanguage(BrivoViaClientApplication.getInstance());
            StatAggregator.getInstance().recordKeyCounted("baseinformation" + "`" + device + "`" + system + "`" + language, true);

            StatReporter.report("forced", StatEvent.create("activate"));
            AppEnvironment.getInstance().getPreferences().putBoolean("pref_key_has_stat_activate", true);
            AppEnvironment.getInstance().getPreferences().putBoolean("pref_key_is_activate_user", true);
        } else if (hasReportUpgrade) {
            AppEnvironment.getInstance().getPreferences().putBoolean("pref_key_is_activate_user", false);
        }

        // The device-specs alarm is scheduled on every call while pref_posted_device_specs is
        // false.
        if (!AppEnvironment.getInstance().getPreferences().getBoolean("pref_posted_device_specs", false)) {
            AlarmScheduler.getInstance(BrivoViaClientApplication.getInstance()).schedule();
        }

        //统计
        StatAggregator.getInstance().recordKeyCounted("startup` " + AppUtil.getUuid() + "``", true);
        StatAggregator.getInstance().recordTwoFields("startup_backup_stat", "case3");
        long lastPuhsTime = AppEnvironment.getInstance().getPreferences().getLong("notifications_push_last_time", 0L);
        // This method never writes notifications_push_last_time, so the force-push broadcast is
        // sent on each call until that value falls on today.
        if (!DateUtils.isToday(lastPuhsTime)) {
            StatLogger.debug("UserGuide#broadcastForNotificationPushService NOTIFICATION_FORCE_PUSH_TYPE");
            Intent intent = new Intent();
            intent.setAction("com.aligame.gamemanager.supreme.notifications.push.force");
            BrivoViaClientApplication.getInstance().sendBroadcast(intent);
        }
        StatEvent startupData = StatEvent.create("wa_startup");
        startupData.put("pos", "main");
        StatReporter.report("forced", startupData);

    }

    private static void jumpToHome(Activity activity) {
        StatLogger.info("StartupHelper# jump2HomeFragment.");
        // The extras may be null and are passed as they are to HomeFragment. The activity then
        // closes without a transition animation.
        Bundle bundle = activity.getIntent().getExtras();
        FrameworkContext.getInstance().getEnvironment().startFragment(
                "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                bundle, false,
                2);
        activity.overridePendingTransition(0, 0);
        activity.finish();

    }

    /***
     * 闪屏结束后的处理：处理拉起 intent 或跳转首页
     * @param activity
     * @param finish
     */
    public static void handleSplashFinish(Activity activity, boolean finish) {
        Intent intent = activity.getIntent();
        if (StartupState.hasPullUpIntent) {
            // Launches from the recent-tasks list carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, and
            // such a launch does not replay the pull-up. A null intent counts as not from history.
            boolean flags = intent != null && ((intent.getFlags() & Intent
                    .FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
            if (!flags) {
                // 有拉起 intent，并且不是从最近任务启动
                StartupState.pullUpHandled = true;
                sendPullUpBundle(intent);
                // 标记拉起 intent 已处理
                StartupState.hasPullUpIntent = false;
                int backStackEntryCount = FrameworkContext.getInstance().getEnvironment().getFragmentStackSize();
                // With at most one fragment on the stack, MainActivity is closed after 1000 ms
                // through a UI job; otherwise it is closed immediately.
                if (backStackEntryCount <= 1) {
                    TaskScheduler.postDelayed(1000L,
                            new FinishMainActivityJob(EventType.UI, activity));
                } else {
                    finishMainActivity(activity);
                }
            } else if (StartupState.skipHomeJump) {
                // The skipHomeJump flag set by dispatchLaunch is consumed here, and this return
                // leaves splashShowing unchanged.
                StartupState.skipHomeJump = false;
                return;
            } else {
                jumpToHome(activity);
            }
        } else {
            if (StartupState.skipHomeJump) {
                StartupState.skipHomeJump = false;
                return;
            } else if (firstRun) {
                // 首次启动：新手引导，结束时（HomeJumpCallback）进入首页
                firstRun = false;
                FrameworkContext.getInstance().getEnvironment().startFragment(
                        "cn.brivovia.gamemanager.startup.fragment.GuideFragment", new Bundle(), false, 0);
            } else {
                jumpToHome(activity);
            }
        }
        // Reached on every path except the two skipHomeJump returns.
        StartupState.splashShowing = false;
    }

    private static void finishMainActivity(Activity activity) {
        // Only MainActivity instances are closed; null or any other activity is left alone.
        if (activity != null && activity instanceof MainActivity) {
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

    public static boolean isQuickDownload() {
        return quickDownloadEnabled;
    }

    public static void postDelayInit() {
        // The default delay is 2000 ms, or 500 ms when a pull-up was handled outside
        // quick-download mode, and fastDelayInit overrides both with 400 ms. The disable flag is
        // not checked here but in sendDelayInit when the runnable fires.
        long delay = 2000;
        if (StartupState.pullUpHandled
                && !quickDownloadEnabled) {
            delay = 500;
        }
        TaskScheduler.postDelayed(
                StartupState.fastDelayInit ? 400 : delay,
                new DelayInitRunnable());
        delayInitScheduled = true;
    }

    /**
     * A single shared DurationTracker, which registerStatListener adds to ForegroundRegistry.
     */
    private static final AppStatusAdapter.AppStatusListener statListener = new DurationTracker();

    public static void registerStatListener() {
        ForegroundRegistry.getInstance().addListener(statListener);
    }

    /**
     * Ignores isImage and always jumps home without touching any StartupState flag.
     */
    public static final class HomeJumpCallback implements StartupHelper.StartupCallback {

        private Activity activity;

        public HomeJumpCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCallback(boolean isImage) {
            jumpToHome(activity);
        }
    }

    /**
     * Clears splashShowing first, then either consumes skipHomeJump or jumps home. Unlike
     * handleSplashFinish, it ignores pull-up intents and firstRun.
     */
    public static final class SplashFlagCallback implements StartupHelper.StartupCallback {
        private Activity activity;

        public SplashFlagCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCallback(boolean isImage) {
            StartupState.splashShowing = false;
            if (StartupState.skipHomeJump) {
                StartupState.skipHomeJump = false;
                return;
            } else {
                jumpToHome(activity);
            }
        }

    }

    /**
     * Hands the full splash-end handling to handleSplashFinish, passing isImage as its second
     * argument.
     */
    public static final class SplashCallback implements StartupHelper.StartupCallback {
        private Activity activity;

        public SplashCallback(Activity activity) {
            this.activity = activity;
        }


        @Override
        public final void onCallback(boolean isImage) {
            handleSplashFinish(activity, isImage);
        }
    }

    /**
     * The single hook the splash and guide call when they finish; isImage is passed through to the
     * implementation.
     */
    public interface StartupCallback {
        void onCallback(boolean isImage);
    }
}
