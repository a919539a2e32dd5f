/*
 * Each file is read whole, prefixed with a type line, Base64-encoded and sent as an
 * UploadCrashLogRequest whose UploadCallback deletes that file on success.
 */
package cn.brivovia.framework.monitor.crash.log;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import cn.brivovia.framework.monitor.crashlog.CrashFileUtils;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.UploadCrashLogRequest;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;
import java.nio.file.Files;

/**
 * Uploads the ANR stack-trace files the jank monitor wrote, each as one Base64 crash log, and
 * deletes each file once the server has taken it (state code 2000000); a failed upload keeps the
 * file for the next start.
 */
public final class AnrLogReporter {
    public Context context;

    public AnrLogReporter(Context context) {
        this.context = context;
    }

    /**
     * @param files the stack-trace files, or null when their folder is missing
     * @param type  2: ANR traces, 3: jank traces (goes into the log's first line)
     */
    public void reportAnrLogs(File[] files, int type) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                byte[] data = Files.readAllBytes(file.toPath());
                // An empty file is skipped without upload and stays on disk.
                if (data.length == 0) {
                    continue;
                }
                // Example: type 2 gives the 8-byte head type: 2 followed by a newline, so a
                // 100-byte trace becomes 108 bytes before encoding.
                byte[] head = ("type: " + type + "\n").getBytes();
                byte[] log = new byte[head.length + data.length];
                System.arraycopy(head, 0, log, 0, head.length);
                System.arraycopy(data, 0, log, head.length, data.length);
                // The callback carries the file, so the outcome of this upload decides about this
                // file alone.
                new UploadCrashLogRequest(Base64.encodeToString(log, Base64.DEFAULT))
                        .execute(new UploadCallback(file));
            } catch (Exception e) {
                // A file that cannot be read or sent is logged and the loop goes on to the next.
                StatLogger.error(e);
            }
        }
    }

    static final class UploadCallback implements RequestManager.RequestCallback {
        final File file;

        UploadCallback(File file) {
            this.file = file;
        }

        @Override
        public void onRequestFinished(Request request, Bundle bundle) {
            // A null bundle or any other code leaves the file for a later run.
            if (bundle != null && bundle.getLong("code") == 2000000L) {
                CrashFileUtils.deleteFile(file);
            }
        }

        /**
         * An error leaves the file in place too.
         */
        @Override
        public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMsg) {
        }
    }
}
