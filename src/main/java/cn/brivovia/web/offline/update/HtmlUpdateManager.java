/*
 * Checks the server for newer offline H5 templates and installs them. checkUpdate guards against
 * overlapping checks with the checking flag, then runs request() at once or after a delay. The
 * network callback compares the answered version with the one read before sending, writes the
 * files through write(), and only then records the new version. done() clears the flag on every
 * outcome: success, parse error or request error.
 */
package cn.brivovia.web.offline.update;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.web.template.TemplateConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Keeps the offline H5 templates up to date: asks the server for its templates
 * (client.h5.getTemplate {version}, answer {"version", "files": {path: content}}); a newer
 * version is written to the template folder and becomes the device's version.
 */
public final class HtmlUpdateManager {

    /** Request type of the template check. */
    public static final int REQUEST_TYPE = 50094;

    private static final HtmlUpdateManager INSTANCE = new HtmlUpdateManager();

    private boolean checking;

    private HtmlUpdateManager() {
    }

    public static HtmlUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param force        check even while a check is running
     * @param delaySeconds wait this long before asking
     */
    public void checkUpdate(boolean force, int delaySeconds) {
        synchronized (this) {
            if (checking && !force) {
                return;
            }
            checking = true;
        }
        Runnable check = new Runnable() {
            @Override
            public void run() {
                request();
            }
        };
        // Seconds become milliseconds as a long, so large delays do not overflow int: 5 gives 5000
        // ms. A zero or negative delay runs the request on the caller's thread.
        if (delaySeconds > 0) {
            TaskScheduler.postDelayed(delaySeconds * 1000L, check);
        } else {
            check.run();
        }
    }

    private void request() {
        final int current = TemplateConfig.Manager.getInstance().getTemplateVersion();
        Request request = new Request(REQUEST_TYPE);
        request.setRequestPath("/api/client.h5.getTemplate");
        request.put("version", current);
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                try {
                    // A missing data string parses as an empty object, whose version is 0 and
                    // files null, so nothing is written.
                    JSONObject data = new JSONObject(bundle.getString("data", "{}"));
                    int version = data.optInt("version");
                    JSONObject files = data.optJSONObject("files");
                    Context context = AppEnv.getInstance().getContext();
                    // Example: device 3, answer 5 with files, writes them and stores 5; an answer
                    // of 3 or 2 changes nothing. The version is saved only when write() reports
                    // every file written.
                    if (version > current && files != null && context != null
                            && write(TemplateConfig.getTemplateDir(context), files)) {
                        TemplateConfig.Manager.getInstance().setTemplateVersion(version);
                    }
                } catch (JSONException e) {
                    StatLogger.error(e);
                } finally {
                    // In finally so the flag is cleared even when parsing throws; otherwise every
                    // later non-forced check would return early.
                    done();
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                StatLogger.warn("h5 template check failed: %d %s", errorCode, message);
                done();
            }
        });
    }

    private synchronized void done() {
        checking = false;
    }

    /** Writes each file under the folder; a path leaving the folder is refused. */
    static boolean write(File dir, JSONObject files) {
        try {
            // The separator is appended so a sibling folder such as "h5template2" does not pass
            // the prefix test meant for "h5template".
            String root = dir.getCanonicalPath() + File.separator;
            Iterator<String> paths = files.keys();
            while (paths.hasNext()) {
                String path = paths.next();
                File file = new File(dir, path);
                // Canonical paths resolve ".." and links: "../x" becomes a file beside the folder
                // and is refused, while "a/b.html" passes.
                if (!file.getCanonicalPath().startsWith(root)) {
                    StatLogger.warn("h5 template path refused: %s", path);
                    // Stops at the first refused path; files written earlier in this loop stay on
                    // disk, and the caller keeps the old version.
                    return false;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Each value is written as UTF-8 text, replacing any file of that name;
                    // optString turns a non-string value into its text form.
                    out.write(files.optString(path).getBytes(StandardCharsets.UTF_8));
                }
            }
            return true;
        } catch (IOException e) {
            StatLogger.error(e);
            return false;
        }
    }
}
