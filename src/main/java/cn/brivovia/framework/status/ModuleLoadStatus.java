/*
 * Keeps the code in one volatile static field, so a value set on any thread is seen by all.
 */
package cn.brivovia.framework.status;

/**
 * How module loading went: 0 not known, 1 loaded, 2 stopped for lack of storage space.
 */
public final class ModuleLoadStatus {
    private static volatile int status;

    private ModuleLoadStatus() {
    }

    public static void set(int value) {
        status = value;
    }

    public static int get() {
        return status;
    }
}
