/*
 * Stand-in for the UC jank/ANR monitor (com.uc.a.*), which cannot be had: told each slow dispatch.
 */
package com.uc.a;

public interface e {
    void a(d engineData);
}
