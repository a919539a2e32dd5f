package cn.brivovia.library.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread that runs the Runnables posted to it one after another, in order. start()
 * must be called before post; quit() ends it.
 */
public class TaskThread extends HandlerThread {

    private Handler handler;

    public TaskThread() {
        super("TaskThread");
    }

    public synchronized void post(Runnable task) {
        if (handler == null) {
            // getLooper waits until the started thread has its looper.
            handler = new Handler(getLooper());
        }
        handler.post(task);
    }
}
