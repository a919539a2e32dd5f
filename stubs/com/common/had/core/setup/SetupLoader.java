/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: the loader of its
 * plug-in, of which there is none here; the runner is started directly.
 */
package com.common.had.core.setup;

import android.content.Context;

import com.common.had.core.program.ProgramRunner;

/**
 * Loads the SDK's plug-in from the path and starts the runner with it.
 */
public final class SetupLoader {

    private SetupLoader() {
    }

    public static void load(Context context, String path, ProgramRunner runner, boolean update) {
        if (runner != null) {
            runner.start(null);
        }
    }
}
