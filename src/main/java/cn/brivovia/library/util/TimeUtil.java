/*
 * Supplies the timestamp put into requests, read straight from the device's wall clock.
 */
package cn.brivovia.library.util;

/**
 * The time the app's requests state.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The current time in milliseconds as sent to the server; the app keeps no offset to the
     * server's clock, so this is the device clock.
     */
    public static long getServerTime() {
        // The value moves when the user changes the device clock; it is not monotonic.
        return System.currentTimeMillis();
    }
}
