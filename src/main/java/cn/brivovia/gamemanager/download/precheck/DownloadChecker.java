/*
 * Turns the result of a pre-download network and storage check into a toast, a dialog, a storage
 * retry, a storage switch or a started download. The actual actions are left to subclasses through
 * the abstract start, Wi-Fi, force and switch methods. Results arrive through
 * CheckBeforeDownloadCallback and CheckDownloadTask, which call the static handleCheckResult on a
 * UI task with the checker to act on. All steps share the checker's activity, callback,
 * dataWrapper and settings. checkStoragePath writes dataWrapper.downloadPath on success, and each
 * ToggleState in settings, when enabled and not dismissed, decides whether a failure is retried or
 * shown instead of switching storage.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.dayuka.DayukaHelper;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.DownloadStatistics;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.moneyshield.util.ShieldStats;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog.PopupBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog.PopupGravity;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.StorageUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pre-check about network and storage for single download
 */
public abstract class DownloadChecker {

    /**
     * Used for dialogs and path lookups. The constructor falls back to the framework's current
     * activity when given null.
     */
    Activity activity;
    /**
     * Supplies the file size and game id. checkStoragePath writes its downloadPath only when the
     * path passes.
     */
    public DownLoadItemDataWrapper dataWrapper;
    /**
     * May be null; this class only ever calls its onFailure, through notifyCallback.
     */
    DownloadAssistant.DownloadCallback callback;
    public DownloadDialogSettings settings;

    public DownloadChecker(Activity activity, DownloadAssistant.DownloadCallback callback, DownLoadItemDataWrapper dataWrapper, DownloadDialogSettings settings) {

        this.activity = activity;

        if (this.activity == null) {
            this.activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        }

        this.callback = callback;
        this.dataWrapper = dataWrapper;
        this.settings = settings;
    }

    /**
     * Check availability of the current download path. <br/>
     * If it is available, it becomes the download path of the item.
     *
     * @return 1: success; <br/>
     * 2: not enough space; <br/>
     * 3: path is not available
     */
    final int checkStoragePath() {
        int result;

        // Space is tested before writability. So an empty path gives 3, a path short of space
        // gives 2 without creating the temp file, and a path with room where createTempFile fails
        // gives 3.
        String downloadPath = StoragePathHelper.getDownloadPath(activity);
        if (!TextUtils.isEmpty(downloadPath)) {
            if (!FileUtil.hasEnoughSpace(downloadPath, dataWrapper.getFileSize())) {
                // 磁盘空间不足
                result = 2;
            } else if (DownloadHelper.createTempFile(downloadPath)) {
                // The download path is available
                dataWrapper.downloadPath = downloadPath;
                // Only this branch changes dataWrapper.downloadPath, so results 2 and 3 leave the
                // earlier path in place.
                result = 1;
            } else {
                // 存储目录异常，且无法创建临时文件
                result = 3;
            }
        } else {
            // 下载目录不可用
            result = 3;
        }
        return result;
    }

    /**
     * Handles failed checks on the internal location. The first active notice, checked in the
     * order internalNotEnough then internalUnavailable, decides the outcome. Only when neither is
     * active is the reason reported as the UserAction before switching to external storage.
     */
    private void handleInternalStorageFailure(String reason) {

        // First, if the internal not-enough notice is enabled, retry the path or show the dialog.
        if (settings.internalNotEnough.enabled && !settings.internalNotEnough.dismissed) {
            int storageState = checkStoragePath();
            if (storageState == 1) {
                startDownload();
            } else {
                // Both 2 and 3 show the full-storage dialog here, while the branch below tells
                // them apart.
                showStorageFullDialog(activity, dataWrapper);
                notifyCallback(false, callback, dataWrapper);
            }
        }
        // Then, if the internal unavailable notice is enabled, retry the path or show the matching dialog.
        else if (settings.internalUnavailable.enabled && !settings.internalUnavailable.dismissed) {
            int storageState = checkStoragePath();
            if (storageState == 1) {
                startDownload();
            } else if (storageState == 2) {
                showStorageFullDialog(activity, dataWrapper);
                notifyCallback(false, callback, dataWrapper);
            } else {
                // Result 3: the path is empty or no temp file could be made there.
                showStorageUnavailableDialog(activity);
                notifyCallback(false, callback, dataWrapper);
            }
        }
        // Finally, switch to external storage
        else {
            Map<String, String> extraInfo = new ConcurrentHashMap<>();
            extraInfo.put("UserAction", reason);
            DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo);

            switchToExternalStorage();
        }
    }

    /**
     * Mirrors the internal handler, using the external notices and switching to internal storage
     * as the last resort.
     */
    final void handleExternalStorageFailure(String reason) {

        // If the external not-enough notice is enabled, just show the dialog.
        if (settings.externalNotEnough.enabled && !settings.externalNotEnough.dismissed) {
            // No path retry here. The null wrapper makes showStorageFullDialog skip its space
            // report.
            showStorageFullDialog(activity, null);
            notifyCallback(false, callback, dataWrapper);
        }
        // If the external unavailable notice is enabled, retry the path or show the matching dialog.
        else if (settings.externalUnavailable.enabled && !settings.externalUnavailable.dismissed) {
            int storageState = checkStoragePath();
            if (storageState == 1) {
                startDownload();
            } else if (storageState == 2) {
                showStorageFullDialog(activity, null);
                notifyCallback(false, callback, dataWrapper);
            } else {
                showStorageUnavailableDialog(activity);
                notifyCallback(false, callback, dataWrapper);
            }
        }
        // Finally, switch to internal storage
        else {

            Map<String, String> extraInfo = new ConcurrentHashMap<>();
            extraInfo.put("UserAction", reason);
            DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo);

            switchToInternalStorage();
        }
    }

    /**
     * Static and given the checker explicitly, since CheckDownloadTask calls it on a UI task. Each
     * case either starts, defers or switches the download, or ends with the failure callback; the
     * Wi-Fi dialog case leaves that choice to its listener.
     */
    static void handleCheckResult(DownloadChecker downloadChecker, CheckResult result) {

        // Reported first, with the path as it was before any retry below rewrites it.
        reportCheckResult(result, downloadChecker.dataWrapper.downloadPath);

        switch (result) {
            case NETWORK_UNAVAILABLE:
                CommonUtil.showToast(R.string.txt_download_network_error);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
            case NETWORK_NOT_WIFI:
                // The dialog is skipped when the preference is false or when DayukaHelper reports
                // activation. WifiDialogClickListener writes false when its box is ticked, and the
                // key defaults to true.
                if (!AppEnvironment.getInstance().getPreferences().getBoolean("is_show_wifi_tips_dialog", true) || DayukaHelper.isActivated()) {
                    downloadChecker.downloadAnyway();
                } else {

                    Context context = BrivoViaClientApplication.getInstance();
                    DialogBuilder builder = new DialogBuilder(downloadChecker.activity);
                    // Inflated with the application context and no parent, then wrapped by the
                    // dialog builder as content.
                    View contentView = LayoutInflater.from(context).inflate(R.layout.ng_download_aler_container, null);
                    TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
                    tvContent.setText(context.getString(R.string.txt_download_not_wifi));
                    CheckBox cbTips = (CheckBox) (contentView.findViewById(R.id.cb_wifi_tips));
                    View llFreeFlowWrap = contentView.findViewById(R.id.ll_free_flow_container);
                    // The free-flow container shows only when dynamic config enables dayuka_enable
                    // and the prefs_key_is_free_flow preference is still false.
                    if (DynamicConfigCenter.getInstance().getBoolean("dayuka_enable")
                            && !AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_is_free_flow", false)) {
                        llFreeFlowWrap.setVisibility(View.VISIBLE);
                    } else {
                        llFreeFlowWrap.setVisibility(View.GONE);
                    }
                    cbTips.setText(context.getString(R.string.txt_never_wifi_tips));
                    // The listener maps btn_left to downloadOnWifi and btn_right to
                    // downloadAnyway; no failure callback is sent from this branch.
                    builder.setContentView(contentView).setTitle(BrivoViaClientApplication.getInstance().
                            getResources().getString(R.string.title_tips_status)).setLeftButtonVisible(true).
                            setLeftButtonText(context.getString(R.string.txt_wifi_auto_download)).setRightButtonVisible(true).setRightButtonText(context.getString(R.string
                            .txt_continue_download));
                    PopupBuilder popupBuilder = new PopupBuilder(downloadChecker.activity);
                    popupBuilder.contentView = builder.build();
                    popupBuilder.cancelable = true;
                    popupBuilder.canceledOnTouchOutside = true;
                    popupBuilder.fullScreen = false;
                    popupBuilder.clickListener = new WifiDialogClickListener(downloadChecker, cbTips);
                    popupBuilder.gravity = PopupGravity.CENTER;
                    popupBuilder.build().show();
                    StatAggregator.getInstance().recordFourFields("dialog_wifishow", "all_all", "", "");
                }
                break;
            // Shown without a path retry, unlike the internal and external cases below.
            case STORAGE_UNAVAILABLE:
                showStorageUnavailableDialog(downloadChecker.activity);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
            // The three internal failures share one handler; only the reported reason differs.
            case INTERNAL_STORAGE_UNAVAILABLE:
                downloadChecker.handleInternalStorageFailure("UnavailableChangeToExternal");
                break;
            case INTERNAL_DIRECTORY_UNAVAILABLE:
                downloadChecker.handleInternalStorageFailure("DirectoryUnavailableChangeToExternal");
                break;
            case INTERNAL_FILE_UNWRITABLE:
                downloadChecker.handleInternalStorageFailure("FileUnWritableChangeToExternal");
                break;
            case EXTERNAL_STORAGE_UNAVAILABLE:
                downloadChecker.handleExternalStorageFailure("UnavailableChangeToInternal");
                break;
            case EXTERNAL_DIRECTORY_UNAVAILABLE:
                downloadChecker.handleExternalStorageFailure("DirectoryUnavailableChangeToInternal");
                break;
            case EXTERNAL_FILE_UNWRITABLE:
                downloadChecker.handleExternalStorageFailure("FileUnWritableChangeToInternal");
                break;
            case STORAGE_SPACE_NOT_ENOUGH:
                showStorageFullDialog(downloadChecker.activity, downloadChecker.dataWrapper);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
            case INTERNAL_STORAGE_SPACE_NOT_ENOUGH:

                // If the internal unavailable notice is enabled, show the dialog; otherwise switch to external storage.
                if (downloadChecker.settings.internalUnavailable.enabled
                        && !downloadChecker.settings.internalUnavailable.dismissed) {

                    // No path retry here, unlike the external case below.
                    showStorageFullDialog(downloadChecker.activity, downloadChecker.dataWrapper);
                    notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);

                } else {

                    Map<String, String> extraInfo = new ConcurrentHashMap<>();
                    extraInfo.put("UserAction", "NoSpaceChangeToExternal");
                    DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo);

                    downloadChecker.switchToExternalStorage();
                }

                break;
            case EXTERNAL_STORAGE_SPACE_NOT_ENOUGH:

                // If the external unavailable notice is enabled, retry the path or show the dialog;
                // otherwise switch to internal storage.
                if (downloadChecker.settings.externalUnavailable.enabled
                        && !downloadChecker.settings.externalUnavailable.dismissed) {
                    // Result 1 starts the download; 2 and 3 both show the full-storage dialog.
                    int pathState = downloadChecker.checkStoragePath();

                    if (pathState == 1) {
                        downloadChecker.startDownload();
                    } else {
                        showStorageFullDialog(downloadChecker.activity, downloadChecker.dataWrapper);
                        notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                    }

                } else {

                    Map<String, String> extraInfo = new ConcurrentHashMap<>();
                    extraInfo.put("UserAction", "NoSpaceChangeToInternal");
                    DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo);

                    downloadChecker.switchToInternalStorage();
                }

                break;
            case FILE_SIZE_ERROR:
                CommonUtil.showToast(R.string.txt_file_size_is_zero);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
            case VERSION_NOT_MATCH:
                CommonUtil.showToast(R.string.txt_download_check_error_version_mismatch);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
            case DOWNLOAD_INFO_ERROR:
                CommonUtil.showToast(R.string.txt_get_download_info_error);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
            case OK:

                Activity activity = downloadChecker.activity;

                // The non-Wi-Fi notice is only a toast here; the download still starts below.
                if (downloadChecker.settings.notWifi.enabled && !downloadChecker.settings.notWifi.dismissed
                        && !DayukaHelper.isActivated()) {
                    CommonUtil.showToast(R.string.txt_download_not_wifi_toast);
                }

                String[] paths = StoragePathHelper.getCurrentLocation(activity);
                // Element 0 is a location type compared with "0" and "1": "0" pairs with the
                // external notices and "1" with the internal ones. Unavailable notices are tested
                // before not-enough ones, so at most one toast shows. For example, type "0" with
                // both externalUnavailable and externalNotEnough active shows only the unavailable
                // toast. A null array or one of another length shows none.
                if (paths != null && paths.length == 2) {
                    String curDownloadType = paths[0];

                    if ("0".equals(curDownloadType) && downloadChecker.settings.externalUnavailable.enabled
                            && !downloadChecker.settings.externalUnavailable.dismissed) {
                        CommonUtil.showToast(R.string.txt_unavailable_change_to_external_storage);
                    } else if ("1".equals(curDownloadType) && downloadChecker.settings.internalUnavailable.enabled
                            && !downloadChecker.settings.internalUnavailable.dismissed) {
                        CommonUtil.showToast(R.string.txt_unavailable_change_to_internal_storage);
                    } else if ("0".equals(curDownloadType) && downloadChecker.settings.externalNotEnough.enabled
                            && !downloadChecker.settings.externalNotEnough.dismissed) {
                        CommonUtil.showToast(R.string.txt_not_enough_change_to_external_storage);
                    } else if ("1".equals(curDownloadType) && downloadChecker.settings.internalNotEnough.enabled
                            && !downloadChecker.settings.internalNotEnough.dismissed) {
                        CommonUtil.showToast(R.string.txt_not_enough_change_to_internal_storage);
                    }
                }

                // Reached whatever the toasts did.
                downloadChecker.startDownload();

                break;
            // Any other result value ends with a generic error toast and the failure callback.
            default:
                CommonUtil.showToast(R.string.txt_add_download_error);
                notifyCallback(false, downloadChecker.callback, downloadChecker.dataWrapper);
                break;
        }
    }

    /**
     * The successful flag isn't read: a non-null callback always gets onFailure, and every call in
     * this class passes false.
     */
    static void notifyCallback(boolean successful, DownloadAssistant.DownloadCallback callback, DownLoadItemDataWrapper dataWrapper) {
        if (callback != null) {
            callback.onFailure(dataWrapper);
        }
    }

    /**
     * Called after an OK result, or after a retried path passes checkStoragePath.
     */
    public abstract void startDownload();

    /**
     * Called from the non-Wi-Fi dialog's left button.
     */
    public abstract void downloadOnWifi();

    /**
     * Called from that dialog's right button, or directly when the dialog is skipped.
     */
    public abstract void downloadAnyway();

    /**
     * 存储空间已经满的对话框
     */
    public static void showStorageFullDialog(final Activity activity, DownLoadItemDataWrapper dataWrapper) {
        if (dataWrapper != null) {
            StorageUtil.StoragePaths mountPoints = StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance());
            String mountPath;
            // When isPathAllowed accepts the path, the first internal mount point is the volume
            // whose sizes are reported; otherwise it is the first external one.
            if (DownloadHelper.isPathAllowed(mountPoints, dataWrapper.downloadPath)) {
                mountPath = mountPoints.internalPaths.get(0);
            } else {
                mountPath = mountPoints.externalPaths.get(0);
            }

            // Each value is divided by 1024 twice as a float, e.g. 524288000 becomes 500.0.
            float availableSize = StorageUtil.getAvailableSize(mountPath) / 1024f / 1024f;
            float totalSize = StorageUtil.getTotalSize(mountPath) / 1024f / 1024f;
            float fileSize = dataWrapper.getFileSize() / 1024f / 1024f;

            ShieldStats.reportDownloadCheckError(totalSize, availableSize, fileSize, dataWrapper.getGameId(), mountPath);
        }
        // The dialog is the same whether or not a wrapper was given; only the statistics report
        // depends on it.
        final String message = activity.getString(R.string.txt_download_storage_space_not_enough);

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.tips_status)).setMessage(message).setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.close)).
                setRightButtonVisible(true).setRightButtonText(activity.getString(R.string.txt_clear_apk));
        PopupBuilder popupBuilder = new PopupBuilder(activity);
        popupBuilder.contentView = builder.build();
        popupBuilder.cancelable = true;
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.fullScreen = false;
        popupBuilder.clickListener = new NoCapacityDialogListener();
        popupBuilder.gravity = PopupGravity.CENTER;
        popupBuilder.build().show();
        StatAggregator.getInstance().recordFourFields("dialog_nocapacityshow", "all_all", "", "");
    }

    /**
     * 存储空间不可用的对话框
     */
    public static void showStorageUnavailableDialog(final Activity activity) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.title_tips_status)).setMessage(activity.getString(R.string.
                txt_download_info_storage_not_available_dialog)).setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.know)).setRightButtonVisible(false);
        PopupBuilder popupBuilder = new PopupBuilder(activity);
        popupBuilder.contentView = builder.build();
        popupBuilder.cancelable = true;
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.fullScreen = false;
        // Only the left button is visible; CancelStorageClickListener reports the click and
        // dismisses the dialog.
        popupBuilder.clickListener = new CancelStorageClickListener();
        popupBuilder.gravity = PopupGravity.CENTER;
        popupBuilder.build().show();
        StatAggregator.getInstance().recordFourFields("dialog_nostorageshow", "all_all", "", "");
    }

    /**
     * 上报下载前的校验结果
     *
     * @param result       校验结果
     * @param downloadPath 下载路径
     */
    public static void reportCheckResult(final CheckResult result, String downloadPath) {
        BrivoViaClientApplication application = BrivoViaClientApplication.getInstance();
        StorageUtil.StoragePaths mountPoints = StorageUtil.getStoragePaths(application);
        boolean usingExternalSdcard = DownloadHelper.isPathAllowed(mountPoints, downloadPath);

        Map<String, String> extraMap = new ConcurrentHashMap<>();
        // Sent as the ordinal, so reordering CheckResult's constants changes the reported values.
        extraMap.put("CheckResult", String.valueOf(result.ordinal()));
        extraMap.put("CurNetwork", String.valueOf(NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).toString()));
        // Arrays.toString gives "null" when no location array is returned.
        extraMap.put("CurLocation", Arrays.toString(StoragePathHelper.getCurrentLocation(application)));
        // 0 when isPathAllowed accepts the path, 1 otherwise.
        extraMap.put("UsingExternalSDCard", usingExternalSdcard ? "0" : "1");
        extraMap.put("InternalStorageCount", String.valueOf(mountPoints.internalPaths.size()));
        extraMap.put("ExternalStorageCount", String.valueOf(mountPoints.externalPaths.size()));
        // downloadPath must be non-null, since ConcurrentHashMap.put throws on a null value.
        extraMap.put("DownloadPath", downloadPath);
        DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraMap);
    }

    /**
     * Called from the external-storage failure paths after their reason is reported, when no
     * external notice applies.
     */
    public abstract void switchToInternalStorage();

    /**
     * Called from the internal-storage failure paths after their reason is reported, when no
     * internal notice applies.
     */
    public abstract void switchToExternalStorage();
}
