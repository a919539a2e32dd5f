/*
 * Reads, writes and deletes the stats text file kept beside a package. DownloadWorker writes a
 * line of four space-separated numbers while fetching. getDownloadStats turns that line back into
 * the elapsed time and the byte counts, and the delete helpers remove the package together with
 * its stats.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The files of a download: the package and, while it is being fetched, its stats file beside it
 * ("<package>.cfg": start time, bytes fetched, bytes in all, and the time of the last write),
 * which {@link DownloadWorker} keeps up to date.
 */
final class DownloadFileUtil {

    static final String STATS_SUFFIX = ".cfg";

    private DownloadFileUtil() {
    }

    /**
     * The stats of an unfinished download: {milliseconds spent, bytes fetched, bytes in all};
     * null when the package has no stats file.
     */
    static long[] getDownloadStats(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path + STATS_SUFFIX);
        if (!file.isFile()) {
            return null;
        }
        // At most 256 bytes are read, which is room enough for four long values and their spaces;
        // for a shorter file the buffer matches its size exactly.
        byte[] bytes = new byte[(int) Math.min(file.length(), 256)];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A single read may return fewer bytes; a count of -1 becomes 0, which gives an empty
            // string and so too few fields.
            int n = in.read(bytes);
            String[] fields = new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim().split(" ");
            // A truncated or empty file gives null, never partial stats.
            if (fields.length < 4) {
                return null;
            }
            long start = Long.parseLong(fields[0]);
            long last = Long.parseLong(fields[3]);
            // The elapsed time is the last write minus the start: the line "1000 500 2000 4000"
            // gives {3000, 500, 2000}.
            return new long[]{last - start, Long.parseLong(fields[1]), Long.parseLong(fields[2])};
        } catch (IOException | NumberFormatException e) {
            // A file that cannot be read, or whose numbers do not parse, counts as having no
            // stats.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // read already
                }
            }
        }
    }

    /** Writes the stats of a download being fetched. */
    static void writeStats(String path, long startTime, long downloadedBytes, long fileLength) {
        // The current time becomes the fourth field, and getDownloadStats subtracts the start time
        // from it.
        FileUtil.writeText(path + STATS_SUFFIX, startTime + " " + downloadedBytes + " " + fileLength + " "
                + System.currentTimeMillis());
    }

    /** Deletes the package of the record and its stats file. */
    static void deleteRecordFiles(DownloadRecord record) {
        if (record != null) {
            deleteFile(record.appDestPath);
        }
    }

    /** Deletes a package and its stats file. */
    static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        // The stats file is deleted first and its result is not checked; only the package's
        // deletion is returned.
        new File(path + STATS_SUFFIX).delete();
        return new File(path).delete();
    }
}
