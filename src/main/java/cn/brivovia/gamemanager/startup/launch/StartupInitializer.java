/*
 * Holds a completion flag and a list of listeners, both guarded by the waiting list's lock.
 * waitForComplete queues a listener until onInitComplete sets the flag. onInitComplete then copies
 * and clears the list and notifies each listener. A listener registered after that point is
 * notified at once.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.os.Looper;

import cn.brivovia.gamemanager.startup.launch.monitor.SplashCompleteListener;
import cn.brivovia.library.task.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of the start the splash waits for before it ends: the deferred init that needs the
 * app's native libraries (see SoDependentInitializer). Listeners are told on the main thread,
 * at once when the init is already complete.
 */
public final class StartupInitializer {
    private static boolean complete;
    private static final List<SplashCompleteListener> waiting = new ArrayList<>();

    private StartupInitializer() {
    }

    public static void waitForComplete(SplashCompleteListener listener) {
        synchronized (waiting) {
            if (!complete) {
                waiting.add(listener);
                return;
            }
        }
        notifyListener(listener);
    }

    /**
     * Marks the init complete and tells the waiting listeners.
     */
    public static void onInitComplete() {
        List<SplashCompleteListener> listeners;
        synchronized (waiting) {
            complete = true;
            // Copied and cleared under the lock, then notified outside it. Each waiting listener
            // is told once, and a repeated onInitComplete finds nothing to tell.
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (SplashCompleteListener listener : listeners) {
            notifyListener(listener);
        }
    }

    private static void notifyListener(final SplashCompleteListener listener) {
        // On the main thread the listener runs in place; from any other thread it is posted
        // through TaskScheduler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onComplete();
        } else {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
        }
    }
}
