/*
 * Stand-in for the cleaner SDK (com.ali.money.shield.*), which cannot be had: its junk records.
 */
package com.ali.money.shield.sdk.cleaner.core;

/**
 * What a scan found to remove.
 */
public final class JunkData {

    private JunkData() {
    }

    /** A file or folder of junk and its size in bytes. */
    public static final class JunkFile {
        public final String path;
        public final long size;

        public JunkFile(String path, long size) {
            this.path = path;
            this.size = size;
        }
    }
}
