/*
 * Holds one flag that IpcClient's constructor sets; it never goes back to false.
 */
package cn.brivovia.framework.ipc;

/**
 * The state of the IPC layer in this process: it is up once the first IPC call has been made.
 */
public final class IpcManager {
    private static final IpcManager INSTANCE = new IpcManager();

    /**
     * Volatile so a flag set on one thread is seen by readers on others.
     */
    private volatile boolean initialized;

    private IpcManager() {
    }

    public static IpcManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    void setInitialized() {
        initialized = true;
    }
}
