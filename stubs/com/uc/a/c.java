/*
 * Stand-in for the UC jank/ANR monitor (com.uc.a.*), which cannot be had: the monitor's entry.
 */
package com.uc.a;

public final class c {
    private static final a_2 monitor = new a_2();

    private c() {
    }

    public static a_2 a() {
        return monitor;
    }
}
