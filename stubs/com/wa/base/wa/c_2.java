/*
 * Stand-in for the WA statistics SDK (com.wa.*), which cannot be had: the SDK's persistence
 * trigger.
 */
package com.wa.base.wa;

/**
 * Persists the events the SDK holds in memory.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * @param reason why the app asks for it (8: the process may end soon)
     */
    public static void a(int reason) {
        com.wa.base.wa.a.a_2.persist();
    }
}
