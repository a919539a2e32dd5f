/*
 * Passes app foreground and background changes on to the crash manager's foreground flag, but only
 * once enabled has been set to true. Until then both callbacks do nothing.
 */
package cn.brivovia.framework.monitor.crash.foreground;

import cn.brivovia.framework.monitor.crash.CrashManager;

public final class ForegroundMonitor implements ForegroundCallback {
    public boolean enabled = false;

    /**
     * The instance is created when this nested class first loads, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final void onForeground() {
        if (enabled) {
            CrashManager.getInstance().setForeground(true);
        }
    }

    @Override
    public final void onBackground() {
        if (enabled) {
            CrashManager.getInstance().setForeground(false);
        }
    }
}
