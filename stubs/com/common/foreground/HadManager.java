/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: the holder of its
 * parts, which the app sets up once.
 */
package com.common.foreground;

import android.content.Context;

import com.common.had.core.engine.HadEngine;
import com.common.had.core.program.ProgramRunner;
import com.common.had.core.setup.SetupController;

/**
 * The SDK's parts, set up by the app once per process.
 */
public final class HadManager {
    public static HadManager instance;
    public static SetupController setupController;
    public static HadEngine engine;
    public static ProgramRunner program;
    public static Context context;

    /** Finishes the setup of the parts; here they need nothing more. */
    public static void initialize() {
    }
}
