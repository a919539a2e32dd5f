/*
 * Stand-in for the UC jank/ANR monitor (com.uc.a.*), which cannot be had: one slow dispatch of the
 * main looper.
 */
package com.uc.a;

public class d {
    /** How long the dispatch took, in milliseconds. */
    public long d;
    /** What the looper was dispatching. */
    public String message;

    d(long cost, String message) {
        this.d = cost;
        this.message = message;
    }

    @Override
    public String toString() {
        return d + " ms: " + message;
    }
}
