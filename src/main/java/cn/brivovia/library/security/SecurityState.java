/*
 * Holds one process-wide flag in an eagerly built singleton. The flag is false until code sets it,
 * and being volatile, a write on one thread is seen by readers on other threads.
 */
package cn.brivovia.library.security;

/**
 * The outcome of the start's security check in this process.
 */
public final class SecurityState {
    private static final SecurityState INSTANCE = new SecurityState();

    /**
     * The security check passed.
     */
    public volatile boolean passed;

    private SecurityState() {
    }

    public static SecurityState getInstance() {
        return INSTANCE;
    }
}
