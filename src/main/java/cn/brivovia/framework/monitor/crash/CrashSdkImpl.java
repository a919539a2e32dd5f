/*
 * Implements CrashSdk over the crash library's CrashApi, held in a static field that initCrashSdk
 * creates once. initCrashSdk must succeed before anything else is called: every other method calls
 * crashApi directly, and delayInit also needs the context stored during init. Initialisation
 * chooses log and tag folder names by process, creates CrashApi with CrashManager as the callback
 * client, loads the native library, and registers three message prefixes. delayInit later adds
 * package, device and U3 core details as header info.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppPaths;
import cn.brivovia.library.util.LogSwitch;
import cn.brivovia.library.util.PackageUtil;
import cn.brivovia.web.core.U3CoreInfo;

import com.aligame.gamemanager.supreme.R;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Wrapper of CrashSDK
 */
public final class CrashSdkImpl implements CrashSdk {
    /**
     * Passed to registerInfoCallback; CrashManager.onGetCallbackInfo compares its argument with
     * CRASHMSG_UNEXP.
     */
    public static final String CRASHMSG_JNI = "brivovia jni crash:";
    public static final String CRASHMSG_EXCEPTION = "brivovia java crash:";
    public static final String CRASHMSG_UNEXP = "brivovia unexp crash:";

    /**
     * Static, so it is shared by all instances; it stays null until initCrashSdk creates it.
     */
    private static CrashApi crashApi = null;

    private Context context;

    public static CrashSdkImpl getInstance() {
        return InstanceHolder.instance;
    }

    // for load crash sdk so
    private static boolean loadCrashSo() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "loadCrashSdkSo ,process:" + AppInfoProvider.getProcessName());
        }

        // First tries loadLibrary by name, then an absolute path under the app data dir's
        // lib/armeabi. crashSoLoaded runs after whichever load succeeds; if both fail, the error
        // is logged and false is returned. crashApi must already be non-null here.
        try {
            System.loadLibrary("crashsdk");
            crashApi.crashSoLoaded();
        } catch (Throwable t) {
            try {
                System.load(AppPaths.dataDir + "/lib/armeabi/libcrashsdk.so");
                crashApi.crashSoLoaded();
            } catch (Throwable t2) {
                StatLogger.error(t2);
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean initCrashSdk(Context context) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "initCrashSDK ,process:" + AppInfoProvider.getProcessName());
        }

        // Stored first because createVersionInfo reads this.context.
        this.context = context;
        // The instance is created once per process. Later calls reuse it and only repeat the
        // library load and callback registration.
        if (CrashSdkImpl.crashApi == null) {
            CustomInfo info = new CustomInfo();
            // A process that is neither main nor core keeps CustomInfo's defaults for folder names
            // and handler flags.
            if (ProcessManager.getInstance().isMainProcess()) {
                // 主进程
                info.mCrashLogsFolderName = "BrivoViaCrashlogs";
                info.mTagFilesFolderName = "BrivoViaCrash";
                info.mCallJavaDefaultHandler = true;
            } else if (ProcessManager.getInstance().isCoreProcess()) {
                info.mCrashLogsFolderName = "NGCoreCrashlogs";
                info.mTagFilesFolderName = "NGCoreCrash";
                info.mUnexpOnlyAnr = true;
            }
            info.mCrashLogPrefix = "BrivoViaCrash";
            // disable ucebu crash log upload
            info.mUploadUcebuCrashLog = false;

            // 启用日志压缩
            info.mZipLog = true;
            // 60000 ms, that is one minute.
            info.mUnexpDelayMillSeconds = 60000;
            // 测试环境加上Debug输出
            if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                // Crash logs are copied to the sdcard only when monitor logging is switched on.
                info.mCopyCrashLogToSdcard = true;
            }
            LogSwitch.isDebug();
            info.mMaxCrashLogFilesCount = 50;
            CrashSdkImpl.crashApi = CrashApi.createInstance(
                    context, info, createVersionInfo(), CrashManager.getInstance(), "", true, true, true
            );
        }

        if (CrashSdkImpl.crashApi == null) {
            return false;
        }

        // Loading comes after instance creation because loadCrashSo calls crashApi.crashSoLoaded.
        boolean success = loadCrashSo();
        if (!success) {
            return false;
        }

        // Reached only when the native library loaded; otherwise init returns false with no
        // callbacks registered.
        CrashSdkImpl.crashApi.registerInfoCallback(CRASHMSG_JNI, 1);
        CrashSdkImpl.crashApi.registerInfoCallback(CRASHMSG_EXCEPTION, 16);
        CrashSdkImpl.crashApi.registerInfoCallback(CRASHMSG_UNEXP, 256);

        CrashSdkImpl.crashApi.createCachedInfo("operation_scene", 10, 17);

        return true;
    }

    private VersionInfo createVersionInfo() {
        VersionInfo info = new VersionInfo();
        // app version
        try {
            // If package info is missing or the lookup throws, mVersion stays unset; the build
            // sequence always comes from the string resource R.string.build.
            PackageInfo pi = PackageUtil.getPackageInfo(context, 0);
            if (pi != null) {
                info.mVersion = pi.versionName;
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }

        info.mSubVersion = "realse";
        info.mBuildSeq = context.getString(R.string.build);

        return info;
    }

    /**
     * Add each entry of the map as header info of the CrashSDK
     */
    private static void addHeaderInfoMap(HashMap<String, String> map) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "addHeaderInfoMap ,process:" + AppInfoProvider.getProcessName());
        }
        // A null crashApi or a null or empty map adds nothing. The update clause of the for loop
        // calls addHeaderInfo after the body assigns k and v, so each entry is added once, in
        // HashMap's unspecified order.
        if (crashApi != null && map != null && map.size() > 0) {
            String k, v;
            Set<String> keySet = map.keySet();
            for (Iterator<String> i = keySet.iterator(); i.hasNext(); crashApi.addHeaderInfo(k, v)) {
                k = i.next();
                v = map.get(k);
            }
        }
    }

    @Override
    public final void delayInit() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "doDelayInit ,process:" + AppInfoProvider.getProcessName());
        }

        // Each section title is added as a pair with a newline value just before its own map's
        // entries.
        crashApi.addHeaderInfo("==== Package Info ====", "\n");
        addHeaderInfoMap(AppInfoProvider.getPackageInfoMap(context));

        crashApi.addHeaderInfo("==== Device Info ====", "\n");
        addHeaderInfoMap(AppInfoProvider.getDeviceInfoMap(context));

        crashApi.addHeaderInfo("==== u3core Info ====", "\n");
        // load runs before the four getters read the core details.
        U3CoreInfo.load();
        StringBuilder sb = new StringBuilder();
        sb.append("sdk version: ").append(U3CoreInfo.getSdkVersion()).append("\n");
        sb.append("sdk buildseq: ").append(U3CoreInfo.getSdkBuildSeq()).append("\n");
        sb.append("core version: ").append(U3CoreInfo.getCoreVersion()).append("\n");
        sb.append("core buildseq: ").append(U3CoreInfo.getCoreBuildSeq());
        // All four core lines are joined into a single header key.
        crashApi.addHeaderInfo(sb.toString(), "\n");
    }

    @Override
    public final void addCachedInfo(String key, String value) {
        crashApi.addCachedInfo(key, value);
    }

    @Override
    public final void setMainProcess() {
        crashApi.setMainProcess();
    }

    @Override
    public final void onExit() {
        crashApi.onExit();
    }

    @Override
    public final void onNewInstall() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "onAppNewInstall ,process:" + AppInfoProvider.getProcessName());
        }
        crashApi.setNewInstall();
    }

    @Override
    public final void enableUnexpCrashStat() {
        crashApi.enableUnexpCrashStat();
    }

    @Override
    public final int getLastExitType() {
        // CrashCheckTask reads this value before calling reportCrashStats.
        return crashApi.getLastExitType();
    }

    @Override
    public final void reportCrashStats() {
        crashApi.reportCrashStats(true);
    }

    @Override
    public final void setForeground(boolean b) {
        crashApi.setForeground(b);
    }

    private static final class InstanceHolder {
        private static final CrashSdkImpl instance = new CrashSdkImpl();
    }

}
