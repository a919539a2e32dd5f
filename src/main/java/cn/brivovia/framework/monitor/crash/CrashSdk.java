package cn.brivovia.framework.monitor.crash;

import android.content.Context;

/**
 * Process-wide crash SDK wrapper. initCrashSdk must succeed before the other methods are called,
 * because the implementation uses its instance without checks.
 */
public interface CrashSdk {
    /**
     * Init the CrashSDK
     */
    public boolean initCrashSdk(Context context);

    /**
     * Do delay init
     */
    public void delayInit();

    /**
     * Add cached info
     */
    public void addCachedInfo(String key, String value);

    /**
     * Mark the current process as the main process
     */
    public void setMainProcess();

    /**
     * Notify the CrashSDK of the exit
     */
    public void onExit();

    /**
     * 新安装
     */
    public void onNewInstall();

    /**
     * Enable unexpected Crash statistic
     */
    public void enableUnexpCrashStat();

    /**
     * Return the status of the last exit
     */
    public int getLastExitType();

    /**
     * Report the crash stats
     */
    public void reportCrashStats();

    /**
     * Set the state of foreground
     */
    public void setForeground(boolean b);
}
