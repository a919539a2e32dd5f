/*
 * Runs posted Runnables one at a time on a single looper thread, in posting order, holding early
 * posts in a list until the thread is alive; post and onLooperPrepared share one lock, so that
 * list is flushed once and always ahead of later tasks.
 */
package cn.brivovia.library.task;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * One worker thread that runs the Runnables posted to it one after another, in order; quit()
 * ends it. Runnables posted before start() wait and run first once it is started.
 */
public class TaskThread extends HandlerThread {

    private Handler handler;
    /** Posted before the thread was started. */
    private final List<Runnable> early = new ArrayList<Runnable>();

    public TaskThread() {
        super("TaskThread");
    }

    public synchronized void post(Runnable task) {
        if (handler == null) {
            if (!isAlive()) {
                early.add(task);
                return;
            }
            // getLooper waits until the started thread has its looper.
            handler = new Handler(getLooper());
            for (Runnable waiting : early) {
                handler.post(waiting);
            }
            early.clear();
        }
        handler.post(task);
    }

    @Override
    protected synchronized void onLooperPrepared() {
        // Flushes tasks posted before start when no post came after it to make the handler.
        if (handler == null && !early.isEmpty()) {
            handler = new Handler(getLooper());
            for (Runnable waiting : early) {
                handler.post(waiting);
            }
            early.clear();
        }
    }
}
