/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: the callback it
 * reports finished installs to.
 */
package com.common.had.callback;

import com.common.had.model.ApkInfo;
import com.common.had.model.InstallInfo;

/**
 * Told of an install the SDK watched: what was to be installed and what was installed.
 */
public interface InstallCallback {
    int getType();

    void bind(InstallInfo info, ApkInfo installed);
}
