/*
 * Turns a CheckResult from the resume checks into an action. onCheckResult can be called from any
 * thread and posts the work to the scheduler, where handle switches on the result. OK and not-WiFi
 * resume through DownloadAssistant; a missing file is reported back to the ResumeCheckData through
 * onConfirmed; network, info and storage failures show a toast or a dialog. The dialogs need the
 * current activity, and when there is none, a toast carries the same message.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;

import cn.brivovia.gamemanager.dayuka.DayukaHelper;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Acts on the checks before a download is resumed, on the UI thread: resumes it when they pass,
 * drops the record when its file is gone, and otherwise tells the user why it cannot go on.
 */
public final class ResumeCheckCallback implements DownloadCheckCallback {

    /**
     * Supplies the record to resume and receives onConfirmed when its file is gone.
     */
    final ResumeCheckData checkData;

    public ResumeCheckCallback(ResumeCheckData checkData) {
        this.checkData = checkData;
    }

    @Override
    public void onCheckResult(final CheckResult result) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                handle(result);
            }
        });
    }

    void handle(CheckResult result) {
        // May be null when no page is in front; only the storage cases use it, and they fall back
        // to toasts.
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        switch (result) {
            case OK:
                resume();
                break;
            case NETWORK_NOT_WIFI:
                // Off WiFi the download goes on, with a hint unless the user turned the WiFi
                // tips off or rides on free flow.
                if (AppEnvironment.getInstance().getPreferences().getBoolean("is_show_wifi_tips_dialog", true)
                        && !DayukaHelper.isActivated()) {
                    CommonUtil.showToast(R.string.txt_download_not_wifi_toast);
                }
                resume();
                break;
            // Nothing is resumed; the record is handed to onConfirmed instead.
            case FILE_NOT_FOUND:
                CommonUtil.showToast(R.string.txt_apk_is_not_exist);
                checkData.onConfirmed();
                break;
            // Network and info errors only show a toast; the record is left unchanged here.
            case NETWORK_UNAVAILABLE:
                CommonUtil.showToast(R.string.txt_download_network_error);
                break;
            case DOWNLOAD_INFO_ERROR:
                CommonUtil.showToast(R.string.txt_get_download_info_error);
                break;
            case STORAGE_UNAVAILABLE:
            case INTERNAL_STORAGE_UNAVAILABLE:
            case EXTERNAL_STORAGE_UNAVAILABLE:
                if (activity != null) {
                    DownloadChecker.showStorageUnavailableDialog(activity);
                } else {
                    CommonUtil.showToast(R.string.txt_download_info_storage_not_available_dialog);
                }
                break;
            // Every result not named above lands here, including the size, directory,
            // file-writable and version results.
            default:
                // Short of space: the storage-full prompt leads to the space manager.
                if (activity != null) {
                    DownloadChecker.showStorageFullDialog(activity, null);
                } else {
                    CommonUtil.showToast(R.string.txt_download_storage_space_not_enough);
                }
                break;
        }
    }

    private void resume() {
        // Finds the task by gameId and pkgName, so the record from checkData serves only as a key
        // here.
        DownloadAssistant.resumeDownload(checkData.record.gameId, checkData.record.pkgName, false);
    }
}
