/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: the runner of its
 * engine.
 */
package com.common.had.core.program;

import com.common.had.core.engine.HadEngine;
import com.common.had.core.setup.SetupController;

/**
 * Runs the engine once the setup has started it.
 */
public final class ProgramRunner {
    public final HadEngine engine;

    public ProgramRunner(HadEngine engine) {
        this.engine = engine;
    }

    /** Starts the engine; here there is nothing to run. */
    public void start(SetupController controller) {
    }
}
