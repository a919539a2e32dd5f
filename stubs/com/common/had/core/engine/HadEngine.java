/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: its engine, which
 * here keeps the install callback and watches no installs.
 */
package com.common.had.core.engine;

import android.content.Context;

import com.common.foreground.HadManager;
import com.common.had.callback.InstallCallback;

/**
 * Holds what the SDK would report installs to.
 */
public final class HadEngine {
    public final HadManager manager;
    public final Context context;
    public final InstallCallback callback;
    /** What the app's setup thread locks on. */
    public Object lock;

    public HadEngine(HadManager manager, Context context, InstallCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }
}
