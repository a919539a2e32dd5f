/*
 * Stand-in for the UC crash SDK (com.uc.crashsdk.export), which cannot be had: the app's side of
 * the SDK.
 */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    /**
     * Text added to a crash log for a registered info callback (its name is crashMsg).
     */
    String onGetCallbackInfo(String crashMsg);

    void onCrashRestarting(boolean restarting);

    /**
     * A crash log was written; logType is "java".
     */
    void onLogGenerated(File file, String logType);

    /**
     * Counts of the crashes of one process since the last report, by crash type (3: Java crash
     * in the foreground, 4: in the background, 10: unexpected exit).
     */
    boolean onAddCrashStats(String processName, int type, int count);
}
