/*
 * Stand-in for the UC jank/ANR monitor (com.uc.a.*), which cannot be had. It times every dispatch
 * of the main looper (through the looper's message logging) and reports the slow ones; a watchdog
 * thread reports the stack of the watched thread once it has been in one dispatch past the ANR
 * time.
 */
package com.uc.a;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

public final class a_2 {

    /** Dispatches at least this long (ms) are reported to the result callback. */
    static final long SLOW_DISPATCH_MS = 500;

    private volatile e resultCallback;
    private volatile long dispatchStart;
    private volatile String dispatching;
    private Thread watchdog;

    a_2() {
    }

    /**
     * Starts timing the main looper's dispatches.
     */
    public void a() {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String line) {
                if (line.startsWith(">>>>>")) {
                    dispatching = line;
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (line.startsWith("<<<<<") && dispatchStart > 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    e callback = resultCallback;
                    if (callback != null && cost >= SLOW_DISPATCH_MS) {
                        callback.a(new d(cost, dispatching));
                    }
                }
            }
        });
    }

    public void a(e callback) {
        this.resultCallback = callback;
    }

    /**
     * Watches the thread with the given id: once one dispatch has lasted anrTimeMs, the listener
     * gets the thread's stack, once per dispatch.
     */
    public synchronized void a(Context context, final b listener, final int anrTimeMs, final long threadId) {
        if (watchdog != null) {
            return;
        }
        watchdog = new Thread("jank-watchdog") {
            @Override
            public void run() {
                long reportedStart = 0;
                while (true) {
                    try {
                        Thread.sleep(Math.max(100, anrTimeMs / 4));
                    } catch (InterruptedException ie) {
                        return;
                    }
                    long start = dispatchStart;
                    if (start > 0 && start != reportedStart && SystemClock.uptimeMillis() - start >= anrTimeMs) {
                        reportedStart = start;
                        listener.a(stackOf(threadId));
                    }
                }
            }
        };
        watchdog.setDaemon(true);
        watchdog.start();
    }

    static String stackOf(long threadId) {
        StringBuilder trace = new StringBuilder();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey().getId() == threadId) {
                trace.append('"').append(entry.getKey().getName()).append("\"\n");
                for (StackTraceElement element : entry.getValue()) {
                    trace.append("    at ").append(element).append('\n');
                }
            }
        }
        return trace.toString();
    }
}
