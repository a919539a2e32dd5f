/*
 * Stand-in for the UC crash SDK (com.uc.crashsdk.export), which cannot be had: the SDK's settings.
 */
package com.uc.crashsdk.export;

public class CustomInfo {
    /** Folder, under the app's files folder, the crash logs are written to. */
    public String mCrashLogsFolderName = "crashlogs";
    /** Folder, under the app's files folder, of the SDK's own state (exit type, counts). */
    public String mTagFilesFolderName = "crashtags";
    /** Whether the handler that was the default before the SDK's is called after a Java crash. */
    public boolean mCallJavaDefaultHandler = false;
    /**
     * Never read here, like the four settings after it; the real SDK acts on them.
     */
    public boolean mUnexpOnlyAnr = false;
    /** Start of each crash log's file name. */
    public String mCrashLogPrefix = "crash";
    public boolean mUploadUcebuCrashLog = true;
    public boolean mZipLog = false;
    public long mUnexpDelayMillSeconds = 0;
    public boolean mCopyCrashLogToSdcard = false;
    /** The oldest logs beyond this many are deleted when a new one is written. */
    public int mMaxCrashLogFilesCount = 10;
}
