/*
 * Writes StartupState.started and StartupState.pullUpHandled under fixed keys in save, and ORs
 * them back in restore. Both methods do nothing when given a null Bundle.
 */
package cn.brivovia.gamemanager.startup;

import android.os.Bundle;

/**
 * Keeps the launch flags across a restart of the process: an activity saves them with its state,
 * and the restored activity brings them back, so a restored app is not launched a second time.
 */
public final class StartupStateStore {
    private static final String KEY_STARTED = "startup_state_started";
    private static final String KEY_PULL_UP_HANDLED = "startup_state_pull_up_handled";

    private StartupStateStore() {
    }

    public static void save(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putBoolean(KEY_STARTED, StartupState.started);
        outState.putBoolean(KEY_PULL_UP_HANDLED, StartupState.pullUpHandled);
    }

    /**
     * A flag already set in this process stays set.
     */
    public static void restore(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean gives false for a missing key, and |= means a restore can only set flags,
        // never clear them: a process with started true and a bundle holding false keeps true.
        StartupState.started |= savedInstanceState.getBoolean(KEY_STARTED);
        StartupState.pullUpHandled |= savedInstanceState.getBoolean(KEY_PULL_UP_HANDLED);
    }
}
