/*
 * Answers IPC download commands. It reads the command and the record from the Bundle, then does
 * one of three things: it installs the record, it starts DownloadService with a new record, or it
 * calls the live service instance. It returns the request Bundle itself for every non-null
 * request.
 */
package cn.brivovia.gamemanager.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcBusinessHandler;
import cn.brivovia.framework.ipc.IpcCallContext;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.install.InstallManager;
import cn.brivovia.library.env.AppEnv;

/**
 * The download business the pages reach over IPC (the download service's side). The "cmd" of
 * the request says what to do: 0 add the record under "parcelable_val" ("add_queue": wait for
 * WiFi), 1 resume the game ("game_id", "pkg_name"), 2 pause all ("cancel_notify", "auto_stop"),
 * 3 stop (pause) the record, 4 remove the game's tasks, 5 resume all, 6 install the record
 * ("from": where the install was asked). A task is handed to the running download service; when
 * it is not running it is started (except for cmd 2, 3 and 4), with the new record for cmd 0.
 */
public final class DownloadExecutor implements IpcBusinessHandler {

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallContext context) {
        if (bundle == null) {
            return null;
        }
        // Set before any read, since getParcelable needs a class loader that knows DownloadRecord.
        bundle.setClassLoader(DownloadRecord.class.getClassLoader());
        // A missing cmd reads as -1: it starts the service when the service is not running, and
        // otherwise falls to the default case and does nothing.
        int cmd = bundle.getInt("cmd", -1);
        DownloadRecord record = bundle.getParcelable("parcelable_val");
        // Installing needs no running service, so it is handled before the service is looked up.
        if (cmd == 6) {
            if (record != null) {
                String from = bundle.getString("from");
                // A missing "from" is passed as an empty string, never as null.
                InstallManager.getInstance().install(record, from == null ? "" : from);
            }
            return bundle;
        }
        Context app = AppEnv.getInstance().getContext();
        // Read once, so the branches below all act on the same instance.
        DownloadService service = DownloadService.instance;
        if (cmd == 0) {
            if (record != null) {
                // The record always goes in a start intent, whether or not the service runs; a
                // running service receives it as a further start command.
                Intent intent = new Intent(app, DownloadService.class);
                intent.putExtra("downloadRecord", record);
                intent.putExtra("addQueue", bundle.getBoolean("add_queue"));
                app.startService(intent);
            }
            return bundle;
        }
        if (service == null) {
            if (cmd != 2 && cmd != 3 && cmd != 4) {
                // Started, the service resumes what was interrupted once it is on WiFi.
                app.startService(new Intent(app, DownloadService.class));
            }
            return bundle;
        }
        // Each case hands its Bundle fields to the matching DownloadService method; a stop without
        // a record does nothing.
        switch (cmd) {
            case 1:
                service.resumeDownloadTask(bundle.getInt("game_id"), bundle.getString("pkg_name"));
                break;
            case 2:
                service.pauseAllTasks(bundle.getBoolean("cancel_notify"), bundle.getBoolean("auto_stop"));
                break;
            case 3:
                if (record != null) {
                    service.pauseDownload(record);
                }
                break;
            case 4:
                service.stopDownloadTask(bundle.getInt("game_id"), bundle.getString("pkg_name"), false);
                break;
            case 5:
                service.resumeAllDownloads();
                break;
            default:
                break;
        }
        return bundle;
    }
}
