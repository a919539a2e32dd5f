/*
 * Sets up the app's process at launch: attachBaseContext stores the singleton, records the launch
 * time and times MultiDex.install, then onCreate hands off to InnerWrapper. InnerWrapper installs
 * crash handling, starts stats, the generic framework and image loading, and copies the startup
 * timings into SplashStats. Network setup, deferred init, dynamic config, stat upload and the jank
 * monitor run only in the main process. Every process then sets up SVG and placeholder providers,
 * may preload pay, and queues HadInstaller. Because attachBaseContext runs before onCreate,
 * getInstance is already non-null when InnerWrapper calls it.
 */
package cn.brivovia.framework;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.brivovia.gamemanager.SvgIconProvider;
import cn.brivovia.drawable.ui.PlaceholderProvider;
import cn.brivovia.framework.adapter.ForegroundRegistry;
import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.monitor.crash.CrashHandler;
import cn.brivovia.framework.monitor.crash.CrashManager;
import cn.brivovia.framework.monitor.crash.CrashSdkImpl;
import cn.brivovia.framework.monitor.crash.stat.CrashMonitorCallback;
import cn.brivovia.framework.monitor.crash.foreground.ForegroundMonitor;
import cn.brivovia.framework.monitor.jank.JankMonitor;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.gamemanager.startup.sns.StartupTaskRunner;
import cn.brivovia.gamemanager.startup.launch.stat.SplashStats;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.installer.HadInstaller;
import cn.brivovia.library.stat.StatUploadScheduler;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.toast.CustomToast;
import cn.brivovia.library.uilib.generic.base.UiGenericConfig;
import cn.brivovia.library.util.ReflectUtil;
import cn.brivovia.library.util.UrlUtil;
import cn.elravo.svg.SvgLoader;

import com.uc.webview.export.annotations.Jni;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BrivoViaClientApplication extends Application {

    /**
     * Assigned in attachBaseContext, so getInstance returns null before that callback has run.
     */
    private static BrivoViaClientApplication instance;
    /**
     * Wall-clock millis taken in attachBaseContext; onCreate copies it into SplashStats.startTime.
     */
    public static long launchTime;
    /**
     * Duration of MultiDex.install in millis; for example, launchTime 1000 and a finish at 1180
     * give 180.
     */
    public static long multidexCostTime;
    private String logTag = "brivoviaApp";

    @Jni
    class InnerWrapper {
        /**
         * Runs once in each process, whether core, main or other, and branches on ProcessManager
         * checks, so steps outside those checks run in every process.
         */
        void onCreate(BrivoViaClientApplication application) {
            StartupHelper.initAdapter(application);
            if (ProcessManager.getInstance().isCoreProcess()) {
                UrlUtil.init();
                Log.i(logTag, "Core Process start");
            } else if (ProcessManager.getInstance().isMainProcess()) {
                Log.i(logTag, "Main Process start");
            }
            // Records whether the crash SDK started; it ends up in foregroundMonitor.enabled.
            boolean monitorEnabled;
            ForegroundMonitor foregroundMonitor = ForegroundMonitor.InstanceHolder.getInstance();
            CrashManager crashManager = CrashManager.getInstance();

            crashManager.context = application;
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.context = application;
            // The previous default handler must be read before it is replaced, or CrashHandler
            // would store itself as the handler to fall back to.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // A crash SDK that was already assigned is kept; CrashSdkImpl is used only when none
            // is set.
            if (crashManager.crashSdk == null) {
                crashManager.crashSdk = CrashSdkImpl.getInstance();
            }
            // On failure, crashManager's monitor and reporter stay unset and the foreground
            // monitor is disabled.
            if (!crashManager.crashSdk.initCrashSdk(application)) {
                StatLogger.error("initCrash error.");
                monitorEnabled = false;
            } else {
                crashManager.foregroundMonitor = ForegroundMonitor.InstanceHolder.getInstance();
                crashManager.statsReporter = CrashMonitorCallback.InstanceHolder.getInstance();
                // These are two separate checks, so a process gets whichever crash setup matches
                // its role: crash checks for the main process, unexpected-crash stats in the
                // foreground for the core process.
                if (ProcessManager.getInstance().isMainProcess()) {
                    crashManager.crashSdk.setMainProcess();
                    crashManager.initialized = true;
                    crashManager.scheduleCrashCheck();
                }
                if (ProcessManager.getInstance().isCoreProcess()) {
                    crashManager.crashSdk.enableUnexpCrashStat();
                    crashManager.crashSdk.setForeground(true);
                }
                ForegroundRegistry.getInstance().addListener(crashManager.foregroundMonitor);
                monitorEnabled = true;
            }
            foregroundMonitor.enabled = monitorEnabled;
            StartupHelper.initWaStat();
            // Taken after initWaStat, so initTime covers only the generic framework and image
            // loader setup; for example, 5000 here and 5300 at the subtraction give 300.
            long initStartTs = System.currentTimeMillis();
            StartupHelper.initGenericFramework();
            ImageLoaderConfig.getInstance().init(application);
            // Startup timings are only recorded once
            SplashStats launchStats = SplashStats.getInstance();
            if (launchStats.startTime <= 0L) {
                launchStats.startTime = launchTime;
            }
            SplashStats multidexStats = SplashStats.getInstance();
            if (multidexStats.multidexTime <= 0L) {
                multidexStats.multidexTime = multidexCostTime;
            }
            SplashStats initStats = SplashStats.getInstance();
            long initCostTime = System.currentTimeMillis() - initStartTs;
            if (initStats.initTime <= 0L) {
                initStats.initTime = initCostTime;
            }
            if (ProcessManager.getInstance().isMainProcess()) {
                StartupHelper.checkProcess(application);
                if (StatLogger.isDebug()) {
                    // The devtool class is looked up by name at runtime and only when StatLogger
                    // is in debug, so this code has no compile-time link to it.
                    ReflectUtil.invokeStatic("cn.brivovia.devtool.DevToolFacade",
                            "init", false,
                            new Class[]{Context.class},
                            new Object[]{application});
                }
                StartupHelper.initMasoNetwork(application);

                // Start type 0 runs deferred init now, 1 only schedules it, and any other value
                // runs it now and also schedules a delayed init after 2000 ms.
                int startType = StartupHelper.detectStartType();
                if (startType == 0) {
                    StartupHelper.initDeferred();
                } else if (startType == 1) {
                    StartupHelper.scheduleDeferredInit();
                } else {
                    StartupHelper.initDeferred();
                    StartupHelper.scheduleDelayedInit(2000L, false);
                }

                StartupTaskRunner.getInstance().setEnabled(true);

                DynamicConfigCenter.getInstance().init();
                StatUploadScheduler.start();
                JankMonitor jankMonitor = JankMonitor.getInstance();
                jankMonitor.context = application;
                // The monitor gets its context and executor before it registers for notifications
                // and starts. One worker thread with an unbounded queue runs jank tasks one at a
                // time, in the order they are submitted.
                jankMonitor.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", jankMonitor);
                jankMonitor.startJankCheck();
            }

            // From here on the code runs in every process, after the main-process setup.
            SvgLoader.init(BrivoViaClientApplication.getInstance());
            UiGenericConfig.setPlaceholderProvider(new PlaceholderProvider());
            SvgLoader.setProvider(new SvgIconProvider());

            // The pay preload message is sent synchronously, so it is handled before onCreate goes
            // on.
            if (StartupHelper.isPayActivityStarting()) {
                Log.d("init_time#", "isStartPayActivity is true");
                FrameworkContext.getInstance().getEnvironment().sendMessageSync("pay_msg_preload_sync");
            }

            TaskScheduler.execute(
                    new HadInstaller(EventType.OTHER,
                            BrivoViaClientApplication.getInstance()));
        }
    }


    @Jni
    class InnerWrapper4Tips {
        /**
         * The toast's dismiss listener is a ToastActionListener, whose onAction kills the current
         * process.
         */
        public void show(Context application, int resId, int type) {
            CustomToast toast = CustomToast.makeTextWithContent(application,
                    application.getString(resId),
                    "",
                    type);
            toast.dismissListener = new ToastActionListener(this);
            toast.show();
        }

    }
    public static BrivoViaClientApplication getInstance() {
        return instance;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        new InnerWrapper().onCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Logged before anything else, so each process's start shows its pid.
        Log.i("ModuleLoader", "pid:" + Process.myPid());
        super.attachBaseContext(base);
        // The launch clock starts only after super.attachBaseContext has returned.
        launchTime = System.currentTimeMillis();
        instance = this;
        MultiDex.install(this);
        // Measured right after MultiDex.install, so it covers that call alone.
        multidexCostTime = System.currentTimeMillis() - launchTime;
    }
}
