/*
 * A process-wide flag set and cleared by the home page's lifecycle callbacks and readable from
 * anywhere. It is volatile so that a read on any thread sees the latest call.
 */
package cn.brivovia.library.util;

/**
 * Whether the home page is alive: from its creation to its destruction.
 */
public final class AppLifecycleHelper {

    private static volatile boolean homeAlive;

    private AppLifecycleHelper() {
    }

    public static void onHomeCreated() {
        homeAlive = true;
    }

    public static void onHomeDestroyed() {
        homeAlive = false;
    }

    public static boolean isHomeAlive() {
        return homeAlive;
    }
}
