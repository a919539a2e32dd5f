/*
 * Stand-in for the UC crash SDK (com.uc.crashsdk.export), which cannot be had. It does the SDK's
 * Java side: a default uncaught-exception handler that writes a crash log (header, cached infos,
 * the app's callback infos, the stack) into the logs folder and counts the crash; the exit type of
 * the previous run, kept in a state file; the crash counts handed to the client on
 * reportCrashStats. It has no native part: crashSoLoaded only records the call.
 */
package com.uc.crashsdk.export;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashApi {

    /** The previous run ended normally (or there was none). */
    public static final int EXIT_NORMAL = 1;
    /** The previous run ended in a Java crash. */
    public static final int EXIT_CRASH = 2;
    /** The previous run ended unexpectedly while in the foreground. */
    public static final int EXIT_UNEXP_FOREGROUND = 5;
    /** The previous run ended unexpectedly while in the background. */
    public static final int EXIT_UNEXP_BACKGROUND = 6;

    /** Crash type of a Java crash in the foreground, in onAddCrashStats. */
    public static final int TYPE_JAVA_CRASH_FOREGROUND = 3;
    /** Crash type of a Java crash in the background. */
    public static final int TYPE_JAVA_CRASH_BACKGROUND = 4;
    /** Crash type of an unexpected exit, counted once enableUnexpCrashStat was called. */
    public static final int TYPE_UNEXP_EXIT = 10;

    /** Info callback type: the callback's text goes into Java crash logs. */
    static final int INFO_JAVA = 16;

    private final CustomInfo info;
    private final VersionInfo version;
    private final ICrashClient client;
    private final String processName;
    private final File logDir;
    private final File stateFile;
    private final File countsFile;
    private final int lastExitType;
    private final Map<String, String> headerInfo = new LinkedHashMap<>();
    private final Map<String, Integer> callbacks = new LinkedHashMap<>();
    private final Map<String, ArrayDeque<String>> cachedInfo = new LinkedHashMap<>();
    private final Map<String, Integer> cachedCapacity = new LinkedHashMap<>();
    private boolean soLoaded;
    private boolean mainProcess;
    private boolean foreground;
    private boolean unexpStatEnabled;

    private CrashApi(Context context, CustomInfo info, VersionInfo version, ICrashClient client) {
        this.info = info;
        this.version = version;
        this.client = client;
        this.processName = context.getApplicationInfo().processName;
        this.logDir = new File(context.getFilesDir(), info.mCrashLogsFolderName);
        File tagDir = new File(context.getFilesDir(), info.mTagFilesFolderName);
        tagDir.mkdirs();
        this.stateFile = new File(tagDir, "state");
        this.countsFile = new File(tagDir, "crash_counts");
        this.lastExitType = readLastExitType();
        writeState("running " + (foreground ? 1 : 0));
    }

    /**
     * Creates the SDK and, when javaLog is true, installs its handler of uncaught exceptions.
     *
     * @param crashUrl not used: this SDK uploads nothing, the app does
     */
    public static CrashApi createInstance(Context context, CustomInfo info, VersionInfo version,
                                          ICrashClient client, String crashUrl, boolean javaLog,
                                          boolean nativeLog, boolean unexpLog) {
        final CrashApi api = new CrashApi(context, info, version, client);
        // nativeLog and unexpLog are ignored: this stub catches no native crash and writes no log
        // of an unexpected exit, while the real SDK does both when they are true.
        if (javaLog) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    api.onJavaCrash(thread, throwable);
                    if (api.info.mCallJavaDefaultHandler && previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
        }
        return api;
    }

    public void crashSoLoaded() {
        // Only records the call; the real SDK starts catching native crashes once its native
        // library is loaded, but this stub never catches them.
        soLoaded = true;
    }

    /**
     * @param types which logs get the callback's text (16: Java crashes)
     */
    public void registerInfoCallback(String name, int types) {
        synchronized (callbacks) {
            // Only the Java bit (16) of types is ever checked here, since this stub writes Java
            // logs alone; the real SDK also adds the text to the other log types the bits select.
            callbacks.put(name, types);
        }
    }

    /**
     * Creates a cached info that keeps its last capacity values.
     */
    public void createCachedInfo(String name, int capacity, int types) {
        synchronized (cachedInfo) {
            // types is ignored: every cached info goes into each Java crash log, while the real
            // SDK writes it only into the log types selected.
            cachedInfo.put(name, new ArrayDeque<String>());
            cachedCapacity.put(name, capacity);
        }
    }

    public void addCachedInfo(String name, String value) {
        synchronized (cachedInfo) {
            ArrayDeque<String> values = cachedInfo.get(name);
            if (values != null) {
                values.addLast(value);
                while (values.size() > cachedCapacity.get(name)) {
                    values.removeFirst();
                }
            }
        }
    }

    public void addHeaderInfo(String key, String value) {
        synchronized (headerInfo) {
            headerInfo.put(key, value);
        }
    }

    public void setMainProcess() {
        mainProcess = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        writeState("running " + (foreground ? 1 : 0));
    }

    /**
     * Marks the run as ended normally.
     */
    public void onExit() {
        writeState("exit");
    }

    /**
     * A new install has no previous run: its crash counts are dropped.
     */
    public void setNewInstall() {
        countsFile.delete();
    }

    public void enableUnexpCrashStat() {
        unexpStatEnabled = true;
    }

    public int getLastExitType() {
        return lastExitType;
    }

    /**
     * Hands the crash counts kept since the last report to the client, by process and type, and
     * then forgets them.
     *
     * @param clear whether the counts are forgotten once handed on
     */
    public void reportCrashStats(boolean clear) {
        Map<String, Integer> counts = readCounts();
        if (unexpStatEnabled && (lastExitType == EXIT_UNEXP_FOREGROUND || lastExitType == EXIT_UNEXP_BACKGROUND)) {
            counts.merge(processName + "\t" + TYPE_UNEXP_EXIT, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String[] key = entry.getKey().split("\t");
            client.onAddCrashStats(key[0], Integer.parseInt(key[1]), entry.getValue());
        }
        if (clear) {
            countsFile.delete();
        }
    }

    void onJavaCrash(Thread thread, Throwable throwable) {
        writeState("crash");
        Map<String, Integer> counts = readCounts();
        int type = foreground ? TYPE_JAVA_CRASH_FOREGROUND : TYPE_JAVA_CRASH_BACKGROUND;
        counts.merge(processName + "\t" + type, 1, Integer::sum);
        writeCounts(counts);

        StringBuilder log = new StringBuilder();
        log.append("Version: ").append(version.mVersion).append(' ').append(version.mSubVersion)
                .append(" (").append(version.mBuildSeq).append(")\n");
        log.append("Process: ").append(processName).append(mainProcess ? " (main)" : "").append('\n');
        log.append("Time: ").append(new Date()).append("\n\n");
        synchronized (headerInfo) {
            for (Map.Entry<String, String> entry : headerInfo.entrySet()) {
                log.append(entry.getKey()).append(entry.getValue()).append('\n');
            }
        }
        synchronized (cachedInfo) {
            for (Map.Entry<String, ArrayDeque<String>> entry : cachedInfo.entrySet()) {
                log.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        synchronized (callbacks) {
            for (Map.Entry<String, Integer> entry : callbacks.entrySet()) {
                if ((entry.getValue() & INFO_JAVA) != 0) {
                    log.append(entry.getKey()).append('\n').append(client.onGetCallbackInfo(entry.getKey())).append('\n');
                }
            }
        }
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        log.append("Thread: ").append(thread.getName()).append('\n').append(stack);

        logDir.mkdirs();
        File file = new File(logDir, info.mCrashLogPrefix + "_" + version.mVersion + "_"
                + System.currentTimeMillis() + "_java.log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(log.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        deleteOldLogs();
        client.onLogGenerated(file, "java");
    }

    private void deleteOldLogs() {
        File[] logs = logDir.listFiles();
        if (logs != null && logs.length > info.mMaxCrashLogFilesCount) {
            Arrays.sort(logs, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i < logs.length - info.mMaxCrashLogFilesCount; i++) {
                logs[i].delete();
            }
        }
    }

    private int readLastExitType() {
        String state = readText(stateFile);
        if (state == null || state.equals("exit")) {
            return EXIT_NORMAL;
        }
        if (state.equals("crash")) {
            return EXIT_CRASH;
        }
        return state.endsWith("1") ? EXIT_UNEXP_FOREGROUND : EXIT_UNEXP_BACKGROUND;
    }

    private Map<String, Integer> readCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String text = readText(countsFile);
        if (text != null) {
            for (String line : text.split("\n")) {
                int tab = line.lastIndexOf('\t');
                if (tab > 0) {
                    counts.put(line.substring(0, tab), Integer.parseInt(line.substring(tab + 1)));
                }
            }
        }
        return counts;
    }

    private void writeCounts(Map<String, Integer> counts) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            text.append(entry.getKey()).append('\t').append(entry.getValue()).append('\n');
        }
        writeText(countsFile, text.toString());
    }

    private void writeState(String state) {
        writeText(stateFile, state);
    }

    private static String readText(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeText(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the state is lost, as after a storage failure on a device
        }
    }
}
