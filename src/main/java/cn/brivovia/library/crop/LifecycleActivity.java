/*
 * An activity that keeps a list of listeners and calls the matching hook on each one after the
 * framework's own onStart, onStop or onDestroy has run. The hooks do nothing by default, so a
 * listener overrides only the ones it needs. Listeners stay registered until they are removed.
 */
package cn.brivovia.library.crop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An activity that tells its listeners when it starts, stops and is destroyed, so work it runs
 * in the background (with a progress dialog) can follow it.
 */
public class LifecycleActivity extends Activity {

    /**
     * Told of the activity's life: showDialog when it starts, hideDialog when it stops,
     * finishTask when it is destroyed.
     */
    public abstract static class LifecycleListener {
        public void showDialog() {
        }

        public void hideDialog() {
        }

        public void finishTask() {
        }
    }

    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public void addLifecycleListener(LifecycleListener listener) {
        // A listener added twice is still called only once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterating over a copy lets a hook remove listeners during the loop, as CleanupRunnable
        // does, without a ConcurrentModificationException.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.showDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is not cleared after destruction; listeners stay in it until
        // removeLifecycleListener is called.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.finishTask();
        }
    }
}
