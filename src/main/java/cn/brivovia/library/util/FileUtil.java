/*
 * File deletion, free-space checks and UTF-8 text writes. Deletion walks a folder depth first so
 * that each folder is empty by the time it is deleted; writing goes through one private method
 * that opens, writes, flushes and always closes the stream.
 */
package cn.brivovia.library.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * File helpers.
 */
public final class FileUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private FileUtil() {
    }

    /**
     * Deletes a file, or a folder with everything in it; with keepRoot a folder itself stays and
     * only its content goes. False when something could not be deleted.
     */
    public static boolean deleteFile(File file, boolean keepRoot) {
        if (file == null || !file.exists()) {
            // A file that is already gone counts as deleted, so null and missing files return
            // true.
            return true;
        }
        boolean deleted = true;
        if (file.isDirectory()) {
            // listFiles is null when the folder cannot be listed; then only the folder itself is
            // tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps going after a failure, so as much as possible is deleted and the
                    // result is false if any part failed.
                    deleted &= deleteFile(child, false);
                }
            }
        }
        if (!keepRoot || !file.isDirectory()) {
            deleted &= file.delete();
        }
        return deleted;
    }

    /** Deletes the file (or folder, with its content) at the path; an empty path deletes nothing. */
    public static boolean deleteFile(String path) {
        return path == null || path.length() == 0 || deleteFile(new File(path), false);
    }

    /** Whether the storage holding the path has at least size bytes free. */
    public static boolean hasEnoughSpace(String path, long size) {
        return StorageUtil.getAvailableSize(path) >= size;
    }

    /** Replaces the file's content with the text (UTF-8); false on failure. */
    public static boolean writeText(String path, String text) {
        return write(path, text, false);
    }

    /** Adds the text (UTF-8) at the end of the file, creating it if needed; false on failure. */
    public static boolean appendText(String path, String text) {
        return write(path, text, true);
    }

    private static boolean write(String path, String text, boolean append) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(path, append), UTF_8);
            // Null text writes nothing; without append the file is still emptied, since
            // FileOutputStream truncates it on open.
            writer.write(text == null ? "" : text);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtil.closeQuietly(writer);
        }
    }
}
