/*
 * Holds one process-wide flag, read and written without locks through a volatile field;
 * WaStatAdapter.onInit sets it to true.
 */
package cn.brivovia.library.stat.event;

/**
 * Whether the WA statistics SDK has been initialised in this process (StartupHelper.initWaStat).
 */
public final class WaStatConfig {
    private static final WaStatConfig instance = new WaStatConfig();

    public volatile boolean enabled;

    private WaStatConfig() {
    }

    public static WaStatConfig getInstance() {
        return instance;
    }
}
