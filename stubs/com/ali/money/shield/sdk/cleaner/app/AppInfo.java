/*
 * Stand-in for the cleaner SDK (com.ali.money.shield.*), which cannot be had: an app or package
 * file a scan found.
 */
package com.ali.money.shield.sdk.cleaner.app;

/**
 * An app, or a package file of one: its package, name, file and size in bytes.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    public String path;
    public long size;
}
