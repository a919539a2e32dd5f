package cn.brivovia.gamemanager.download;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches the packages of the download tasks over HTTP into their files (with a stats file
 * beside each while it is unfinished, see {@link DownloadFileUtil}), each task on a thread of its
 * own, and reports to the task's listener: onFinish when it starts (prepares), onProgress
 * while bytes arrive, then onComplete or onError. A file that already holds the first bytes is
 * continued with a range request. A cancelled task ends without reporting.
 * <p>
 * Error reasons: 300 an HTTP status other than 200/206, 301 no content, 302 a page instead of a
 * package, 303 the server did not continue at the asked offset, 304 the file cannot be written,
 * 305 the connection broke while reading, 306 no url, 307 no room left on the storage, 308 the
 * file cannot be opened, 309 fewer or more bytes than announced, 311 no network.
 */
final class DownloadWorker {

    static final int ERROR_STATUS = 300;
    static final int ERROR_ZERO_LENGTH = 301;
    static final int ERROR_CONTENT_TYPE = 302;
    static final int ERROR_RESUME = 303;
    static final int ERROR_WRITE = 304;
    static final int ERROR_READ = 305;
    static final int ERROR_NO_URL = 306;
    static final int ERROR_NO_SPACE = 307;
    static final int ERROR_OPEN_FILE = 308;
    static final int ERROR_LENGTH = 309;
    static final int ERROR_NO_NETWORK = 311;

    /** Least time between two progress reports of a task. */
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final int TIMEOUT_MS = 15000;

    private final Map<Integer, Task> tasks = new ConcurrentHashMap<Integer, Task>();
    private ExecutorService executor;
    private Context context;
    /** Folder for a task whose record names no file. */
    private String downloadDir;

    synchronized void start() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "DownloadWorker-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    void init(Context context, String downloadDir) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.downloadDir = downloadDir;
    }

    /** Starts fetching the record's package; a task already running for its id is replaced. */
    synchronized void addTask(DownloadRecord record, DownloadProgressListener listener) {
        start();
        Task old = tasks.remove(record.id);
        if (old != null) {
            old.cancel();
        }
        Task task = new Task(record, listener);
        tasks.put(record.id, task);
        executor.execute(task);
    }

    /** Stops the task of the id, if any; it reports nothing more. */
    void cancelTask(int id) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.cancel();
        }
    }

    /** The listener of the task of the id, while it runs; null otherwise. */
    DownloadProgressListener getCallback(int id) {
        Task task = tasks.get(id);
        return task == null ? null : task.listener;
    }

    boolean isTaskRunning(int id) {
        return tasks.containsKey(id);
    }

    int getTaskCount() {
        return tasks.size();
    }

    /** Stops every task and the threads. */
    synchronized void quit() {
        for (Integer id : tasks.keySet()) {
            cancelTask(id);
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The file a record's package is written to. */
    String fileOf(DownloadRecord record) {
        if (!TextUtils.isEmpty(record.appDestPath)) {
            return record.appDestPath;
        }
        String name = record.pkgName + '_' + record.id + (record.type == 0 ? ".apk" : ".zip");
        return new File(downloadDir, name).getAbsolutePath();
    }

    private final class Task implements Runnable {
        final DownloadRecord record;
        final DownloadProgressListener listener;
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;

        Task(DownloadRecord record, DownloadProgressListener listener) {
            this.record = record;
            this.listener = listener;
        }

        /** Waits for a start, write or progress report under way, so that none comes after the cancel. */
        void cancel() {
            synchronized (this) {
                cancelled = true;
            }
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        @Override
        public void run() {
            String path = fileOf(record);
            long done = 0;
            try {
                // under the cancel's lock: a task replaced before it ran reports no start over the
                // state its successor reports
                synchronized (this) {
                    if (cancelled) {
                        return;
                    }
                    listener.onFinish();
                }
                if (TextUtils.isEmpty(record.appUrl)) {
                    fail(0, ERROR_NO_URL);
                    return;
                }
                if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
                    fail(0, ERROR_NO_NETWORK);
                    return;
                }
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    fail(0, ERROR_OPEN_FILE);
                    return;
                }
                // Bytes already in the file count only when the record says they were fetched.
                long offset = file.exists() && record.downloadedBytes > 0 && file.length() >= record.downloadedBytes
                        ? record.downloadedBytes : 0;
                done = fetch(file, offset);
            } catch (RuntimeException e) {
                StatLogger.error(e);
                fail(done, ERROR_READ);
            } finally {
                tasks.remove(record.id, this);
            }
        }

        /** Fetches the package from the offset on; returns the bytes the file holds. */
        private long fetch(File file, long offset) {
            HttpURLConnection c;
            long done = offset;
            try {
                c = (HttpURLConnection) new URL(record.appUrl).openConnection();
                connection = c;
                c.setConnectTimeout(TIMEOUT_MS);
                c.setReadTimeout(TIMEOUT_MS);
                if (offset > 0) {
                    c.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int status = c.getResponseCode();
                if (cancelled) {
                    return done;
                }
                if (status == 416 && offset > 0 && ("bytes */" + offset).equals(c.getHeaderField("Content-Range"))) {
                    // The file holds the whole package already (a task restarted after its last byte).
                    new File(file.getAbsolutePath() + DownloadFileUtil.STATS_SUFFIX).delete();
                    tasks.remove(record.id, this);
                    listener.onComplete(offset, offset, 0, file.getAbsolutePath());
                    return done;
                }
                if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                    fail(done, ERROR_STATUS);
                    return done;
                }
                if (offset > 0 && status == HttpURLConnection.HTTP_OK) {
                    // The server sends the whole package again: start the file over.
                    offset = 0;
                    done = 0;
                } else if (status == HttpURLConnection.HTTP_PARTIAL && rangeStart(c) != offset) {
                    fail(done, ERROR_RESUME);
                    return done;
                }
                String type = c.getContentType();
                if (type != null && (type.startsWith("text/") || type.contains("json"))) {
                    fail(done, ERROR_CONTENT_TYPE);
                    return done;
                }
                long length = c.getContentLengthLong();
                if (length <= 0) {
                    fail(done, ERROR_ZERO_LENGTH);
                    return done;
                }
                long total = offset + length;
                File dir = file.getAbsoluteFile().getParentFile();
                long free = StorageUtil.getAvailableSize(dir.getAbsolutePath());
                if (free >= 0 && free < length) {
                    fail(done, ERROR_NO_SPACE);
                    return done;
                }
                return copy(c, file, offset, total);
            } catch (IOException e) {
                if (!cancelled) {
                    StatLogger.warn(e);
                    fail(done, context != null && !NetworkUtil.isNetworkAvailable(context)
                            ? ERROR_NO_NETWORK : ERROR_READ);
                }
                return done;
            } finally {
                HttpURLConnection open = connection;
                if (open != null) {
                    open.disconnect();
                }
            }
        }

        private long copy(HttpURLConnection c, File file, long offset, long total) throws IOException {
            RandomAccessFile out;
            try {
                out = new RandomAccessFile(file, "rw");
                out.setLength(offset);
                out.seek(offset);
            } catch (IOException e) {
                fail(offset, ERROR_OPEN_FILE);
                return offset;
            }
            long done = offset;
            long started = System.currentTimeMillis();
            long lastReport = 0;
            byte[] buffer = new byte[16 * 1024];
            InputStream in = null;
            try {
                in = c.getInputStream();
                while (!cancelled) {
                    int n = in.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    // under the cancel's lock: once cancel() returns, the file grows no more
                    synchronized (this) {
                        if (cancelled) {
                            break;
                        }
                        try {
                            out.write(buffer, 0, n);
                        } catch (IOException e) {
                            fail(done, ERROR_WRITE);
                            return done;
                        }
                    }
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        DownloadFileUtil.writeStats(file.getAbsolutePath(), started, done, total);
                        report(done, total, speed(done - offset, now - started));
                    }
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // the copy's outcome is known already
                    }
                }
                out.close();
            }
            if (cancelled) {
                return done;
            }
            long speed = speed(done - offset, System.currentTimeMillis() - started);
            if (done != total) {
                DownloadFileUtil.writeStats(file.getAbsolutePath(), started, done, total);
                fail(done, ERROR_LENGTH);
                return done;
            }
            new File(file.getAbsolutePath() + DownloadFileUtil.STATS_SUFFIX).delete();
            report(done, total, speed);
            tasks.remove(record.id, this);
            listener.onComplete(done, total, speed, file.getAbsolutePath());
            return done;
        }

        private synchronized void report(long done, long total, long speed) {
            if (!cancelled) {
                listener.onProgress(done, total, speed);
            }
        }

        private void fail(long done, int reason) {
            if (!cancelled) {
                tasks.remove(record.id, this);
                listener.onError(done, reason);
            }
        }
    }

    /** Bytes per second. */
    static long speed(long bytes, long millis) {
        return millis <= 0 ? bytes : bytes * 1000 / millis;
    }

    /** The first byte of a partial answer, from its Content-Range ("bytes 100-199/200"). */
    static long rangeStart(HttpURLConnection c) {
        String range = c.getHeaderField("Content-Range");
        if (range == null) {
            return -1;
        }
        int start = range.indexOf(' ') + 1;
        int dash = range.indexOf('-', start);
        try {
            return Long.parseLong(range.substring(start, dash).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
