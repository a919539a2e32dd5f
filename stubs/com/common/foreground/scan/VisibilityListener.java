/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: the listener of its
 * permission check.
 */
package com.common.foreground.scan;

/**
 * Told the outcome of a check: true when the app may install packages.
 */
public interface VisibilityListener {
    void onStateChanged(boolean granted);
}
