/*
 * Stand-in for the cleaner SDK (com.ali.money.shield.*), which cannot be had: the junk an app
 * leaves, which the stand-in's scans do not look for.
 */
package com.ali.money.shield.sdk.cleaner.provider;

/**
 * The junk of one app.
 */
public class PkgJunkInfo {
}
