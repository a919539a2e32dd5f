/*
 * Static checks run before extracting an archive. prepare measures the extracted size, makes sure
 * the target folder exists, and compares that size against the free space StorageUtil reports.
 * getDirName tells whether the archive unpacks into a single top-level folder. Each method opens
 * the archive with ZipFile, reads only its entry table, and closes it again in a finally block.
 */
package cn.brivovia.library.zip;

import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip archive helpers.
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /** What {@link #prepare(String, File)} found out before an extraction. */
    public static final class PrepareResult {
        /** The folder can be written and has room for the extracted files. */
        public boolean ok;
        /** The archive. */
        public String path;
        /** Bytes the archive holds once extracted. */
        public long sourceSize;
        /** Bytes free on the folder's storage; -1 when unknown. */
        public long freeSize;
        /** Bytes of the folder's storage; -1 when unknown. */
        public long totalSize;
    }

    /**
     * Checks that the archive can be extracted into the folder: the folder exists (it is
     * created) and its storage has room for the extracted size. An archive that cannot be read
     * needs no room here; extracting it fails on its own.
     */
    public static PrepareResult prepare(String zipPath, File dir) {
        // Fields are filled in order: first the size (which opens the archive), then the folder,
        // then the storage figures for the folder's path.
        PrepareResult result = new PrepareResult();
        result.path = zipPath;
        result.sourceSize = extractedSize(zipPath);
        if (!dir.isDirectory()) {
            // The folder is created before measuring so StorageUtil queries an existing path; if
            // creation fails, the isDirectory test below makes ok false.
            dir.mkdirs();
        }
        result.freeSize = StorageUtil.getAvailableSize(dir.getAbsolutePath());
        result.totalSize = StorageUtil.getTotalSize(dir.getAbsolutePath());
        // Example: 50 MB extracted with 40 MB free gives false. An unknown free size (-1) gives
        // false even for an unreadable archive, whose -1 size counts as 0.
        result.ok = dir.isDirectory() && result.freeSize >= Math.max(0, result.sourceSize);
        return result;
    }

    /**
     * The folder the archive's files lie in when all of them lie in one top-level folder; null
     * otherwise, or when the archive cannot be read.
     */
    public static String getDirName(String zipPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            String top = null;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                // Every entry must start with a folder name followed by '/'. A root-level file
                // such as a.txt, or a leading slash (index 0), makes the answer null.
                int slash = name.indexOf('/');
                if (slash <= 0) {
                    return null;
                }
                String first = name.substring(0, slash);
                if (top == null) {
                    // The first entry fixes the folder; e.g. game/ and game/a.png give game, while
                    // adding other/b.png gives null. An archive with no entries also gives null.
                    top = first;
                } else if (!top.equals(first)) {
                    return null;
                }
            }
            return top;
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                    // read already
                }
            }
        }
    }

    /** Bytes the archive holds once extracted; -1 when it cannot be read. */
    static long extractedSize(String zipPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            long size = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // Entries of unknown size report -1 and count as 0, so the sum can fall short of
                // the real total.
                size += Math.max(0, e.nextElement().getSize());
            }
            return size;
        } catch (IOException e) {
            return -1;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                    // read already
                }
            }
        }
    }
}
