/*
 * Stand-in for the UC jank/ANR monitor (com.uc.a.*), which cannot be had: told the stack of a
 * looper thread that has been stuck past the ANR time.
 */
package com.uc.a;

public interface b {
    void a(String trace);
}
