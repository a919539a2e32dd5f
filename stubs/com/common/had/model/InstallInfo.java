/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: an install it
 * watched.
 */
package com.common.had.model;

/**
 * The install the app asked for.
 */
public class InstallInfo {
    public String id;
    public String packageName;
    public String gameId;
    public String appName;
    /** The package that was to be installed. */
    public ApkInfo apkInfo;

    @Override
    public String toString() {
        return "InstallInfo{id=" + id + ", packageName=" + packageName + ", gameId=" + gameId + "}";
    }
}
