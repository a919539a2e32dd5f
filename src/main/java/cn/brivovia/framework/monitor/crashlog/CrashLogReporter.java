/*
 * Gzips crash logs and uploads queued files to a server one at a time, keeping a per-day upload
 * count in the key-value table. uploadOneFile takes the head of pendingFiles, and uploadCrashLog
 * reads it into memory, Base64-encodes it and sends a request with this object as callback. The
 * callback passes the reply to TaskScheduler, whose task turns it into an UploadResult2 and
 * publishes it through resultSubject. A ResultObserver on that subject updates the queue and
 * counters and calls uploadOneFile again, so uploads run as a chain. pendingFiles and
 * resultSubject must be set, with an observer attached, before the first uploadOneFile.
 */
package cn.brivovia.framework.monitor.crashlog;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.monitor.crash.AppInfoProvider;
import cn.brivovia.framework.monitor.crash.stat.CrashMonitorCallback;
import cn.brivovia.framework.monitor.crash.stat.CrashStatReporter;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueDao;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueInfo;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.IoUtil;
import cn.brivovia.library.util.LogSwitch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.GZIPOutputStream;

public final class CrashLogReporter implements RequestManager.RequestCallback {
    private final int MAX_DAILY_UPLOADS = 200;
    private final int MAX_FAILURES_PER_FILE = 3;
    private final int MAX_TOTAL_FAILURES = 10;
    private final int MAX_FILE_SIZE = 1048576;
    private final String DATE_PATTERN = "yyMMdd";
    private final String UNAVAILABLE_VALUE = "unavailable";
    /**
     * Upload queue whose head (index 0) is the file in flight; it must be assigned before
     * uploadOneFile, which calls size() on it.
     */
    public List<File> pendingFiles = null;
    /**
     * Failures since the last success or the last dropped file; either one resets it to 0.
     */
    public int consecutiveFailures = 0;
    /**
     * Failures across this object's life; a success does not reset it.
     */
    private int totalFailures = 0;
    /**
     * Index used when dequeuing a file; it starts at 0, the head that uploadOneFile picks.
     */
    private int currentIndex = 0;
    /**
     * Name of the last file counted in crash_upload_file_count, so retries of the same file are
     * counted once.
     */
    private String lastFileName = "";
    /**
     * Must be non-null before any reply is processed, since both process methods publish through
     * it.
     */
    public ResultSubject resultSubject = null;
    public Context context;

    public CrashLogReporter(Context context) {
        this.context = context;
    }

    /**
     * Copies all of inputStream into a gzip stream in 1 KiB chunks and returns true only if
     * finish() completed; closing the gzip stream also closes outputStream, and an IOException
     * just yields false.
     */
    private static boolean compressStream(InputStream inputStream, OutputStream outputStream) {
        boolean compressed = false;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byte[] buffer = new byte[1024];
            gzipOutputStream = new GZIPOutputStream(outputStream);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                gzipOutputStream.write(buffer, 0, read);
            }
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            compressed = true;
        } catch (IOException e) {
        } finally {
            IoUtil.closeQuietly(gzipOutputStream);
        }
        return compressed;
    }

    /**
     * For each file, writes name.gz beside it and deletes the original only if compression
     * succeeded, raising crash_upload_zip_count by one per file compressed; a null or empty array
     * does nothing.
     */
    public void compressCrashLogs(File[] files) {
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                    Log.i(LogSwitch.TAG_MONITOR, "checkAndCompressCrashLog file:" + file.getName() + ",process:" + AppInfoProvider.getProcessName());
                }
                boolean compressed = false;
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath() + ".gz");
                    compressed = compressStream(fileInputStream, fileOutputStream);
                    IoUtil.closeQuietly(fileInputStream);
                    fileOutputStream.flush();
                    IoUtil.closeQuietly(fileOutputStream);
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
                if (compressed) {
                    CrashFileUtils.deleteFile(file);
                    CrashMonitorCallback.InstanceHolder.getInstance();
                    if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                        Log.i(LogSwitch.TAG_MONITOR, "statCrashLogUploadZipCount,process:" + AppInfoProvider.getProcessName());
                    }
                    StatReporter.report("corepv", StatEvent.create("crash_upload_zip_count"), 1);
                }
            }
        }
    }

    /**
     * Sends one file or discards it. A null file does nothing, which is how the daily cap ends the
     * chain. A file over 1048576 bytes (1 MiB) is counted as ng_oversize, deleted and dequeued,
     * and this returns without starting another upload. An empty file is deleted, dequeued and
     * followed at once by uploadOneFile.
     */
    private void uploadCrashLog(File file) {
        if (file != null) {
            if (file.length() > 1048576) {
                CrashStatReporter.reportEvent(StatEvent.create("ng_oversize"), 1);
                CrashFileUtils.deleteFile(file);
                this.pendingFiles.remove(this.currentIndex);
                return;
            }
            // A retry of the same file after a failure finds lastFileName equal and skips this
            // stat.
            if (!file.getName().equals(this.lastFileName)) {
                if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                    Log.i(LogSwitch.TAG_MONITOR, "statLogUploadFileCount ,process:" + AppInfoProvider.getProcessName());
                }
                StatEvent statItem = StatEvent.create("crash_upload_file_count");
                statItem.put("net_type", NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).netType);
                CrashStatReporter.reportEvent(statItem, 1);
                this.lastFileName = file.getName();
            }
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    } else {
                        break;
                    }
                }
                if (byteArrayOutputStream.size() > 0) {
                    // Flag 0 is Base64.DEFAULT, which breaks the output into lines of 76
                    // characters.
                    String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                    if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                        Log.i(LogSwitch.TAG_MONITOR, "postCrashlogToRemoteServer ,process:" + AppInfoProvider.getProcessName());
                    }
                    // This object is the callback, so the reply returns through onRequestFinished
                    // or onRequestError.
                    new cn.brivovia.library.network.net.request.UploadCrashLogRequest(encodeToString).execute(this);
                } else {
                    CrashFileUtils.deleteFile(file);
                    this.pendingFiles.remove(this.currentIndex);
                    uploadOneFile();
                }
            } catch (Exception e) {
                // A read or request failure is only logged; no result is published, so no further
                // upload follows from this call.
                StatLogger.error(e);
            } finally {
                IoUtil.closeQuietly(fileInputStream);
                IoUtil.closeQuietly(byteArrayOutputStream);
            }
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "onRequestFinished  process:" + AppInfoProvider.getProcessName() + " thread:" + Thread.currentThread().getId());
        }
        TaskScheduler.execute(new RequestFinishedTask(this, "className:CrashLogReporter,method:onRequestFinished", EventType.NETWORK, request, bundle));
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "onRequestError  process:" + AppInfoProvider.getProcessName() + " thread:" + Thread.currentThread().getId());
        }
        TaskScheduler.execute(new RequestErrorTask(this, "className:CrashLogReporter,method:onRequestError", EventType.NETWORK, request, bundle, errorType, errorCode, message));
    }

    void processRequestFinished(Request request, Bundle bundle) {
        // Bundle.getLong returns 0 when "code" is absent, which is then treated as a failure.
        long code = bundle.getLong("code");
        UploadResult2 result = new UploadResult2((byte) 0);
        result.code = code;
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "processRequestFinished  process:" + AppInfoProvider.getProcessName() + " thread:" + Thread.currentThread().getId());
        }
        // 2000000 is the success code returned by the server
        if (2000000L == code) {
            result.success = true;
        } else {
            result.success = false;
        }
        this.resultSubject.publish(result);
    }

    void processRequestError(Request request, Bundle bundle, int errorCode, int subErrorCode, String errorMessage) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "processRequestError  process:" + AppInfoProvider.getProcessName() + " thread:" + Thread.currentThread().getId());
        }
        UploadResult2 result = new UploadResult2((byte) 0);
        result.success = false;
        // result.code gets the first int argument, which onRequestError fills with errorType.
        result.code = errorCode;
        this.resultSubject.publish(result);
    }

    /**
     * Reply summary passed from the process methods to the observers: a success flag and the
     * server or error code.
     */
    private final class UploadResult2 {
        public boolean success;
        public long code;

        private UploadResult2() {
        }

        UploadResult2(byte marker) {
            this();
        }
    }

    public final class ResultSubject extends Observable {
        public ResultSubject() {
        }

        public ResultSubject(byte marker) {
            this();
        }

        /**
         * setChanged must come first, since Observable notifies only when marked changed;
         * observers run synchronously on the publishing thread.
         */
        public final void publish(UploadResult2 uploadResult) {
            setChanged();
            notifyObservers(uploadResult);
        }
    }

    /**
     * Applies one upload result to the queue and then starts the next upload, unless 10 failures
     * in total have been reached.
     */
    public final class ResultObserver implements Observer {
        public ResultObserver() {
        }

        public ResultObserver(byte marker) {
            this();
        }

        @Override
        public final void update(Observable observable, Object arg) {
            UploadResult2 result = (UploadResult2) arg;
            if (result.success) {
                if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                    Log.i(LogSwitch.TAG_MONITOR, "uploadSuccess");
                }
                CrashStatReporter.reportLogUploadResult(true, result.code);
                // The head is the file that uploadOneFile sent.
                File file = CrashLogReporter.this.pendingFiles.get(0);
                KeyValueDao keyValueDao = DbHelper.getDao(KeyValueDao.class);
                // The day's count is stored with today's yyMMdd in ext, and the stored value must
                // parse as an integer; a stored "5" becomes "6".
                String ymd = new SimpleDateFormat("yyMMdd").format(new Date());
                KeyValueInfo keyValueInfo = new KeyValueInfo();
                keyValueInfo.key = "crash_uploaded_num";
                keyValueInfo.ext = ymd.toString();
                KeyValueInfo keyValueInfo2 = keyValueDao.queryByKey("crash_uploaded_num");
                if (keyValueInfo2 != null) {
                    keyValueInfo.value = String.valueOf(Integer.parseInt(keyValueInfo2.value) + 1);
                    keyValueDao.update(keyValueInfo);
                } else {
                    keyValueInfo.value = "1";
                    keyValueDao.insert(keyValueInfo);
                }
                CrashFileUtils.deleteFile(file);
                // The head is removed both from disk and from the queue, so the next uploadOneFile
                // picks the following file.
                CrashLogReporter.this.pendingFiles.remove(0);
                CrashLogReporter.this.consecutiveFailures = 0;
            } else {
                if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                    Log.i(LogSwitch.TAG_MONITOR, "uploadFailed");
                }
                // The first two failures of a file fall through to uploadOneFile, which retries
                // the same head. Three files that each fail three times leave totalFailures at 9,
                // with all three dropped, and the next failure makes 10.
                CrashLogReporter.this.consecutiveFailures = CrashLogReporter.this.consecutiveFailures + 1;
                CrashLogReporter.this.totalFailures = CrashLogReporter.this.totalFailures + 1;
                // After 10 failures in total, failures are only reported, the file stays queued
                // and no further upload is started. Below that, the third failure in a row drops
                // the file at currentIndex and restarts the count of consecutive failures.
                if (CrashLogReporter.this.totalFailures >= 10) {
                    CrashStatReporter.reportLogUploadResult(false, result.code);
                    return;
                } else if (CrashLogReporter.this.consecutiveFailures >= 3) {
                    // The file leaves the queue but stays on disk.
                    CrashLogReporter.this.pendingFiles.remove(CrashLogReporter.this.currentIndex);
                    CrashLogReporter.this.consecutiveFailures = 0;
                    CrashStatReporter.reportLogUploadResult(false, result.code);
                }
            }
            // Reached after a success or after a failure below both limits; this starts the next
            // file or a retry of the same head.
            CrashLogReporter.this.uploadOneFile();
        }
    }

    /**
     * Picks the head of pendingFiles while today's upload count is below 200; a stored value of
     * "200" for today leaves file null, so uploadCrashLog does nothing. With an empty queue it
     * flushes the aggregated stats instead.
     */
    public void uploadOneFile() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "uploadOneFile");
        }
        if (this.pendingFiles.size() > 0) {
            String ymd = new SimpleDateFormat("yyMMdd").format(new Date());
            KeyValueDao keyValueDao = DbHelper.getDao(KeyValueDao.class);
            int uploadedCount = 0;
            KeyValueInfo keyValueInfo = keyValueDao.queryByKey("crash_uploaded_num");
            if (keyValueInfo != null) {
                if (ymd.equals(keyValueInfo.ext)) {
                    uploadedCount = Integer.parseInt(keyValueInfo.value);
                } else {
                    // A row from an earlier day is zeroed here; its ext becomes today's date on
                    // the next success.
                    keyValueInfo.value = "0";
                    keyValueDao.update(keyValueInfo);
                }
            }
            File file = null;
            if (uploadedCount < 200) {
                if (this.pendingFiles.size() > 0) {
                    file = this.pendingFiles.get(0);
                }
            }
            uploadCrashLog(file);
            return;
        }
        CrashMonitorCallback.InstanceHolder.getInstance();
        StatAggregator.getInstance().flush();
        CrashStatReporter.flushWaPersist();
    }
}
