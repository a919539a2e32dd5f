/*
 * Reads this process's name once, on the first getInstance, and answers which kind of process it
 * is by checking for a colon and the :core and :channel suffixes.
 */
package cn.brivovia.framework.ipc;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Which of the app's processes this is, from the real process name: the main process is named
 * after the package, the others "package:suffix" (":core" keeps the downloads and settings,
 * ":channel" the push channel, any other suffix is a sub process).
 */
public final class ProcessManager {
    private static final String CORE_SUFFIX = ":core";
    private static final String CHANNEL_SUFFIX = ":channel";

    /**
     * Double-checked locking on the class; volatile makes the finished instance visible to other
     * threads.
     */
    private static volatile ProcessManager instance;

    private final String processName;

    private ProcessManager(String processName) {
        // A name that cannot be read becomes empty, for which every is* check answers false.
        this.processName = processName == null ? "" : processName;
    }

    public static ProcessManager getInstance() {
        if (instance == null) {
            synchronized (ProcessManager.class) {
                if (instance == null) {
                    instance = new ProcessManager(readProcessName());
                }
            }
        }
        return instance;
    }

    private static String readProcessName() {
        // API 28 and up ask the platform; older versions read /proc/self/cmdline, where the name
        // ends at the first zero byte.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        InputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            // Only the first 256 bytes are read; at end of stream read returns -1, the loop never
            // runs and the name is empty.
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8").trim();
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isMainProcess() {
        // Example: a name with no colon is the main process; pkg:core is the core process, and
        // pkg:web is a sub process.
        return processName.length() > 0 && processName.indexOf(':') < 0;
    }

    public boolean isCoreProcess() {
        return processName.endsWith(CORE_SUFFIX);
    }

    public boolean isChannelProcess() {
        return processName.endsWith(CHANNEL_SUFFIX);
    }

    /**
     * Any other process of the app.
     */
    public boolean isSubProcess() {
        return processName.indexOf(':') >= 0 && !isCoreProcess() && !isChannelProcess();
    }
}
