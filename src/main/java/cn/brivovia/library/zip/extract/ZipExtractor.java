/*
 * Runs at most one extraction at a time per instance. extractTo claims the shared UnzipState under
 * its lock, and extract then streams every entry into the target folder, updating progress as
 * bytes are written. At the end, extract records the result and error and frees the state under
 * the same lock. Callers set runAsync before extractTo to choose between a daemon thread and the
 * calling thread, and read state to follow progress. isValid is a separate check that opens the
 * archive once.
 */
package cn.brivovia.library.zip.extract;

import cn.brivovia.library.zip.exception.UnzipException;
import cn.brivovia.library.zip.state.UnzipState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip archive into a folder, on the calling thread or (with {@link #runAsync}) on a
 * thread of its own, keeping its progress and outcome in {@link #state}.
 */
public final class ZipExtractor {

    /**
     * Read by threads that follow progress; the object also serves as the lock for changes of
     * state.
     */
    public final UnzipState state = new UnzipState();
    /** Extracts on a thread of its own; extractTo then returns at once. */
    public boolean runAsync;

    private final String zipPath;

    public ZipExtractor(String zipPath) {
        this.zipPath = zipPath;
    }

    /** Whether the file is a zip archive that can be read. */
    public boolean isValid() {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            // An archive that opens but has no entries counts as invalid.
            return zip.size() > 0;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(zip);
        }
    }

    /**
     * Extracts the archive into the folder. Progress and outcome go to {@link #state}.
     *
     * @throws UnzipException when an extraction is running already
     */
    public void extractTo(final String dir) throws UnzipException {
        // The check and the claim happen under one lock, so two concurrent callers cannot both
        // start. The previous result, progress and error are cleared for the new run.
        synchronized (state) {
            if (state.state == UnzipState.STATE_BUSY) {
                throw new UnzipException("extraction of " + zipPath + " is running");
            }
            state.state = UnzipState.STATE_BUSY;
            state.result = UnzipState.RESULT_NONE;
            state.progress = 0;
            state.error = null;
        }
        if (runAsync) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    extract(dir);
                }
            }, "ZipExtractor");
            // A daemon thread does not keep the JVM alive if extraction is still running when all
            // other threads have ended.
            thread.setDaemon(true);
            thread.start();
        } else {
            extract(dir);
        }
    }

    private void extract(String dir) {
        ZipFile zip = null;
        Throwable error = null;
        try {
            zip = new ZipFile(zipPath);
            // The canonical form resolves .. and links, so the containment check below compares
            // real paths.
            File root = new File(dir).getCanonicalFile();
            long total = 0;
            // A first pass sums the declared sizes as the base for progress; unknown sizes (-1)
            // count as 0.
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                total += Math.max(0, e.nextElement().getSize());
            }
            long done = 0;
            // One 16 KiB buffer is reused for every entry.
            byte[] buffer = new byte[16 * 1024];
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File target = new File(root, entry.getName()).getCanonicalFile();
                // Only paths strictly inside root pass; an entry such as ../x resolves outside and
                // fails the whole extraction with an IOException.
                if (!target.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                // Parent folders are created even when the archive lists no directory entries for
                // them.
                mkdirs(target.getParentFile());
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: total 200 and done 50 gives 25. The cap at 100 covers archives
                        // whose undeclared sizes let done pass total, and the long arithmetic
                        // keeps large archives from overflowing.
                        state.progress = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    }
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
            // Reaching here means every entry was written, so progress ends at 100 even when total
            // was 0.
            state.progress = 100;
        } catch (IOException | RuntimeException e) {
            error = e;
        } finally {
            closeQuietly(zip);
        }
        // Error, result and READY are set together under the lock, with READY last, so a caller
        // that sees READY also sees the matching result.
        synchronized (state) {
            state.error = error;
            state.result = error == null ? UnzipState.RESULT_SUCCESS : UnzipState.RESULT_FAILED;
            state.state = UnzipState.STATE_READY;
        }
    }

    private static void mkdirs(File dir) throws IOException {
        // An existing folder is accepted; a failed mkdirs becomes an IOException that fails the
        // extraction.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /**
     * Close failures are ignored so that cleanup in finally blocks never replaces the outcome
     * already reached.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do with it
            }
        }
    }
}
