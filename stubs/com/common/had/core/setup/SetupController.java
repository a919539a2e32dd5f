/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: the setup of its
 * engine.
 */
package com.common.had.core.setup;

import android.content.Context;

import com.common.foreground.HadManager;
import com.common.had.core.program.ProgramRunner;

/**
 * Starts the SDK's runner, directly or through a loaded plug-in.
 */
public final class SetupController {
    public final Context context;
    public HadManager manager;
    public boolean enabled;
    /** The runner set up with the SDK's engine (HadManager.program). */
    public ProgramRunner runner;

    public SetupController(Context context) {
        this.context = context;
        this.runner = new ProgramRunner(null);
    }
}
