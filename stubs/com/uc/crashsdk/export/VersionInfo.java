/*
 * Stand-in for the UC crash SDK (com.uc.crashsdk.export), which cannot be had: the app version
 * written into each crash log.
 */
package com.uc.crashsdk.export;

public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildSeq;
}
