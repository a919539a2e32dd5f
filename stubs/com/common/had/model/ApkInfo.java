/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: a package file.
 */
package com.common.had.model;

/**
 * A package file: its size in bytes, as text.
 */
public class ApkInfo {
    public String size;
}
