/*
 * Downloads an app package in the background and hands it to the installer. onStartCommand checks
 * the url and file name extras and runs the download on a TaskScheduler task. That task calls
 * fetch and then either installs the file or shows a failure toast; it stops the service with that
 * start's id once it ends. fetch streams the response into a ".part" file beside the target and
 * renames it to the final name only after the whole body is written, so an unfinished download
 * never sits under the package's name.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.gamemanager.install.hijack.InstallLauncher;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app ("bundle_app_url") into the download folder under its
 * file name ("bundle_fileName") and hands it to the installer; it runs (and so counts as
 * downloading, see BusinessUtil.isUpgradeDownloading) until the package is fetched.
 */
public class UpgradeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is treated the same as missing extras.
        final String url = intent == null ? null : intent.getStringExtra("bundle_app_url");
        final String fileName = intent == null ? null : intent.getStringExtra("bundle_fileName");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            // stopSelf(startId) stops the service only if no later start has arrived, so a second
            // upgrade request keeps it alive until its own task stops it.
            stopSelf(startId);
            // START_NOT_STICKY means the system does not recreate the service if it is killed, so
            // a lost download is not retried on its own.
            return START_NOT_STICKY;
        }
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // An existing file of the same name is replaced by fetch rather than appended to.
                File file = new File(StoragePathHelper.getDownloadPath(UpgradeService.this), fileName);
                if (fetch(url, file)) {
                    InstallLauncher.installFile(UpgradeService.this, file);
                } else {
                    CommonUtil.showToast("下载新版本失败");
                }
                // Runs after both install and toast, so every started task ends its own start.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    /** Fetches the url into the file (replacing it); false when that failed. */
    static boolean fetch(String url, File file) {
        // The body goes to this side file first; the target name is only taken by a complete
        // download.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 counts as failure; nothing has been written yet, so there is no
            // part file to clean up.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The old file goes first because File.renameTo does not replace an existing file on
            // every file system. Example: an earlier package of the same name exists and is
            // deleted, then the part is renamed, giving true; if either step fails the result is
            // false.
            return (!file.exists() || file.delete()) && part.renameTo(file);
        } catch (IOException e) {
            StatLogger.warn(e);
            // Throws away whatever was partly written so the next attempt starts clean.
            part.delete();
            return false;
        } finally {
            // Runs on every path, the early non-200 return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
