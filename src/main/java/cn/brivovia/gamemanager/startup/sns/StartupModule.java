/*
 * Base class whose constructor registers each new instance with StartupTaskRunner, so creating a
 * subclass object is enough to have it started later.
 */
package cn.brivovia.gamemanager.startup.sns;

import android.content.Context;

/**
 * A part of the app that starts after the launch: it registers itself with
 * {@link StartupTaskRunner} when made, and the runner calls onCreateCore and then onStart once the
 * app has enabled it.
 */
public abstract class StartupModule {

    /**
     * Registration happens in the base constructor, before any subclass constructor body runs; the
     * runner calls back only later, from run.
     */
    protected StartupModule() {
        StartupTaskRunner.getInstance().register(this);
    }

    protected abstract void onCreateCore(Context context);

    protected abstract void onStart(Context context);

    protected abstract void onStop(Context context);
}
