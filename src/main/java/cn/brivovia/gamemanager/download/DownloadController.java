/*
 * Dispatches download messages and notifications to DownloadAssistant and to the IPC game-info
 * executor. The plain onMessage entry handles every bound message and returns no result. The
 * listener entry handles only the start message itself, so its caller gets a result Bundle, and
 * passes every other message to the base handler. A start can run twice: first unchecked, when it
 * sends the real-name request and returns, then again with the passed flag set, when the download
 * is added with a DownloadResultListener that reports to the same listener.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.request.RealNameCheckRequest;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * The download messages of the pages. Starting a download ("download_start_download_app":
 * the item under "bundle_download_item_data_wrapper", "bundle_download_check_before_download"
 * to run the checks first) asks the server first whether the game needs the player's real-name
 * identification (see RealNameCheckCallback), which sends the message again with
 * "download_realname_checked_passed" once the download may go on. The listener gets the result
 * (whether the download was added, see buildDownloadResult). Resuming, stopping and deleting
 * go to DownloadAssistant; resuming everything is sent by the download service once on WiFi.
 * "base_biz_get_upgrade_app_count" (sent when the home page first shows) has the installed games
 * checked for upgrades.
 */
@MessageBinding(messages = {"download_start_download_app", "download_resume_download_app",
        "download_stop_download_app", "download_delete_download_app_and_record", "base_biz_get_upgrade_app_count"})
@NotificationBinding(notifications = {"download_resume_download_app", "download_resume_all_download_app"})
public class DownloadController extends BaseMessageHandler {

    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        if ("download_start_download_app".equals(messageId)) {
            // There is no listener here, so the outcome of a start sent this way is not reported
            // back.
            startDownload(bundle, null);
        } else if ("download_resume_download_app".equals(messageId)) {
            resumeDownload(bundle);
        } else if ("download_stop_download_app".equals(messageId)) {
            // The game is named both by id and by package name, and bundle_should_callback_js is
            // passed to the pause as it is.
            DownloadAssistant.pauseDownload(bundle.getInt("game_id"), bundle.getString("bundle_package_name"),
                    bundle.getBoolean("bundle_should_callback_js"));
        } else if ("download_delete_download_app_and_record".equals(messageId)) {
            // The class loader must be set before getParcelable, or the Bundle cannot rebuild a
            // DownloadRecord.
            bundle.setClassLoader(DownloadRecord.class.getClassLoader());
            DownloadRecord record = bundle.getParcelable("download_record");
            // A bundle without a record deletes nothing.
            if (record != null) {
                // The flag travels on as the record deletion's keepFiles: only the record goes,
                // the package stays.
                DownloadAssistant.deleteDownloadTask(record, bundle.getBoolean("bundle_only_db"));
            }
        } else if ("base_biz_get_upgrade_app_count".equals(messageId)) {
            // The installed games are loaded and compared with their latest versions; the games
            // to upgrade come back as "base_biz_has_upgrade_app_list".
            Bundle params = new Bundle();
            params.putInt("cmd", GameInfoExecutor.CHECK_GAME_UPDATE_AND_INFO);
            // The command goes to GameInfoExecutor through IpcClient; nothing from it comes back
            // through this method's return value.
            IpcClient.getInstance().sendMessage(GameInfoExecutor.class, null, params);
        }
        // Every message is handled for its side effects, and callers of this entry always get
        // null.
        return null;
    }

    @Override
    public void onMessage(String messageId, Bundle bundle, IResultListener listener) {
        if ("download_start_download_app".equals(messageId)) {
            startDownload(bundle, listener);
        } else {
            // Every other message takes the base handler's path, with the listener.
            super.onMessage(messageId, bundle, listener);
        }
    }

    @Override
    public void onNotify(Event event) {
        if ("download_resume_download_app".equals(event.name)) {
            // A notified resume goes the same way as the resume message.
            resumeDownload(event.bundle);
        } else if ("download_resume_all_download_app".equals(event.name)) {
            // Sends the "resume all" command to the download service.
            DownloadAssistant.resumeAllDownloads();
        }
    }

    private void startDownload(Bundle bundle, IResultListener listener) {
        // Set before reading the item, for the same reason as for the download record.
        bundle.setClassLoader(DownLoadItemDataWrapper.class.getClassLoader());
        DownLoadItemDataWrapper wrapper = bundle.getParcelable("bundle_download_item_data_wrapper");
        // A missing or empty item fails at once, before any request; the listener, if any, gets
        // success false with the wrapper echoed, which may be null.
        if (wrapper == null || wrapper.isContentNull()) {
            if (listener != null) {
                listener.onResult(buildDownloadResult(this, wrapper, false));
            }
            return;
        }
        // An absent flag reads as false, so every first start is checked. The original bundle goes
        // to the callback, so the second start carries the same item and options.
        if (!bundle.getBoolean("download_realname_checked_passed")) {
            NetRequestManager.getInstance().sendRequest(new RealNameCheckRequest(wrapper.getGameId()),
                    new RealNameCheckCallback(this, bundle, listener, wrapper.getGame()));
            return;
        }
        // The check flag comes from the same bundle, and the activity passed is the one in front
        // when the start runs, which may not be the page that sent the message.
        DownloadAssistant.addDownload(wrapper, bundle.getBoolean("bundle_download_check_before_download"),
                new DownloadResultListener(this, listener),
                FrameworkContext.getInstance().getEnvironment().getCurrentActivity());
    }

    private void resumeDownload(Bundle bundle) {
        if (bundle != null) {
            // A resume is done by checking the game's downloaded file by id and package name; a
            // null bundle is ignored.
            DownloadAssistant.checkDownloadedFile(bundle.getInt("game_id"), bundle.getString("bundle_package_name"));
        }
    }

    /**
     * The result a start-download listener gets: "bundle_download_task_check_success" whether the
     * checks passed and the download was added, "result_code" 1 when so, 0 when not.
     */
    static Bundle buildDownloadResult(DownloadController controller, DownLoadItemDataWrapper wrapper, boolean success) {
        Bundle result = new Bundle();
        result.putBoolean("bundle_download_task_check_success", success);
        // result_code mirrors success as a number: true gives 1 and false gives 0.
        result.putInt("result_code", success ? 1 : 0);
        // The wrapper is echoed so the listener can tell which item the result belongs to.
        result.putParcelable("bundle_download_item_data_wrapper", wrapper);
        return result;
    }
}
