/*
 * Callbacks for crash handler setup in the main and core processes, crash counts, exit type,
 * foreground time and generated logs.
 */
package cn.brivovia.framework.monitor.crash.stat;

public interface CrashHandler {
    void onCrashHandleInCore();

    void onCrashHandleInMain();

    boolean onAddCrashStats(String processName, int exceptionType, int count);

    void onExitType(int exitType);

    void onForegroundTimeSet(long foregroundTime);

    void onLogGenerated(String logType);
}
