/*
 * Acts on the user's answer to a download pre-check for a batch of items. The first four
 * constructor arguments go to DownloadChecker, while the fields keep the list, callback, activity,
 * settings and single item that the handlers use. The start choices launch the batch directly, and
 * "anyway" reruns the full checks. The two switch handlers move every item to a new storage path
 * and rerun the checks. When no path is reported, they fall back to resolving the single item's
 * path and show a dialog or toast if that fails.
 */
package cn.brivovia.gamemanager.download;

import android.app.Activity;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.precheck.DownloadChecker;
import cn.brivovia.gamemanager.download.precheck.DownloadDialogSettings;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.StorageUtil;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.Iterator;
import java.util.List;

/**
 * 下载到内置存储和外置存储
 */
final class DownloadPathChooser extends DownloadChecker {

    final List items;
    final DownloadAssistant.DownloadCallback listener;
    final Activity activity2;
    final DownloadDialogSettings config;
    final DownLoadItemDataWrapper itemData;

    DownloadPathChooser(Activity activity, DownloadAssistant.DownloadCallback downloadCallback,
                        DownLoadItemDataWrapper itemData, DownloadDialogSettings settings, List items,
                        DownloadAssistant.DownloadCallback listener, Activity activity2,
                        DownloadDialogSettings config, DownLoadItemDataWrapper itemData2) {
        super(activity, downloadCallback, itemData, settings);
        this.items = items;
        this.listener = listener;
        this.activity2 = activity2;
        this.config = config;
        this.itemData = itemData2;
    }

    @Override
    public final void startDownload() {
        // Same call as downloadOnWifi except that the final flag is false here and true there.
        DownloadAssistant.startMultiDownloadTasks(DownloadPathChooser.this.items,
                DownloadPathChooser.this.listener, false);
    }

    @Override
    public final void downloadOnWifi() {
        DownloadAssistant.startMultiDownloadTasks(DownloadPathChooser.this.items,
                DownloadPathChooser.this.listener,
                true);
    }

    @Override
    public final void downloadAnyway() {
        // Unlike the start handlers, this sends the batch back through checkAndAddMultiDownload
        // with the same settings, so the pre-checks run again.
        DownloadAssistant.checkAndAddMultiDownload(DownloadPathChooser.this.items,
                DownloadPathChooser.this.activity2,
                DownloadPathChooser.this.listener,
                DownloadPathChooser.this.config);
    }

    @Override
    public final void switchToInternalStorage() {
        // The false argument asks for an internal path; switchToExternalStorage passes true.
        String path = StoragePathHelper.getAvailablePath(BrivoViaClientApplication.getInstance(), false);
        // When a path is found, every item is pointed at it and the batch is resubmitted to
        // checkAndAddMultiDownload rather than started directly.
        if (!TextUtils.isEmpty(path)) {
            Iterator it = DownloadPathChooser.this.items.iterator();
            while (it.hasNext()) {
                ((DownLoadItemDataWrapper) it.next()).downloadPath = path;
            }
            DownloadAssistant.checkAndAddMultiDownload(
                    DownloadPathChooser.this.items,
                    DownloadPathChooser.this.activity2,
                    DownloadPathChooser.this.listener,
                    DownloadPathChooser.this.config);
            return;
        }
        // Fallback: only the single itemData is resolved. Result 1 copies its downloadPath to all
        // items and starts the batch with flag true. Result 2 shows the unavailable dialog. Any
        // other value leads to the checks below.
        int resolvePathResult = DownloadAssistant.resolveDownloadPath(BrivoViaClientApplication.getInstance(),
                DownloadPathChooser.this.itemData);
        if (resolvePathResult == 1) {
            Iterator it = DownloadPathChooser.this.items.iterator();
            // The loop overwrites whatever path each item already had, so no item keeps an earlier
            // per-item path.
            while (it.hasNext()) {
                ((DownLoadItemDataWrapper) it.next()).downloadPath = DownloadPathChooser.this.itemData.downloadPath;
            }
            DownloadAssistant.startMultiDownloadTasks(
                    DownloadPathChooser.this.items,
                    DownloadPathChooser.this.listener,
                    true);
        } else if (resolvePathResult == 2) {
            DownloadChecker.showStorageUnavailableDialog(
                    FrameworkContext.getInstance().getEnvironment().getCurrentActivity());
        } else if (StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance()).internalPaths.size() == 0) {
            if (DownloadPathChooser.this.config.internalUnavailable.enabled
                    && !DownloadPathChooser.this.config.internalUnavailable.dismissed) {
                DownloadChecker.showStorageUnavailableDialog(
                        FrameworkContext.getInstance().getEnvironment().getCurrentActivity());
            } else {
                DownloadChecker.showStorageFullDialog(
                        FrameworkContext.getInstance().getEnvironment().getCurrentActivity(), null);
            }
        } else {
            CommonUtil.showToast(R.string.txt_cannot_access_internal_storage);
        }
    }

    @Override
    public final void switchToExternalStorage() {
        // Mirrors switchToInternalStorage, using an external path, the external path count and the
        // externalUnavailable setting.
        String path = StoragePathHelper.getAvailablePath(BrivoViaClientApplication.getInstance(), true);
        if (!TextUtils.isEmpty(path)) {
            Iterator it = DownloadPathChooser.this.items.iterator();
            while (it.hasNext()) {
                ((DownLoadItemDataWrapper) it.next()).downloadPath = path;
            }
            DownloadAssistant.checkAndAddMultiDownload(
                    DownloadPathChooser.this.items,
                    DownloadPathChooser.this.activity2,
                    DownloadPathChooser.this.listener,
                    DownloadPathChooser.this.config);
            return;
        }
        int resolvePathResult = DownloadAssistant.resolveDownloadPath(BrivoViaClientApplication.getInstance(),
                DownloadPathChooser.this.itemData);
        if (resolvePathResult == 1) {
            Iterator it = DownloadPathChooser.this.items.iterator();
            while (it.hasNext()) {
                ((DownLoadItemDataWrapper) it.next()).downloadPath = DownloadPathChooser.this.itemData.downloadPath;
            }
            DownloadAssistant.startMultiDownloadTasks(
                    DownloadPathChooser.this.items,
                    DownloadPathChooser.this.listener,
                    true);
        } else if (resolvePathResult == 2) {
            DownloadChecker.showStorageUnavailableDialog(
                    FrameworkContext.getInstance().getEnvironment().getCurrentActivity());
        } else if (StorageUtil.getStoragePaths(BrivoViaClientApplication.getInstance()).externalPaths.size() == 0) {
            if (DownloadPathChooser.this.config.externalUnavailable.enabled
                    && !DownloadPathChooser.this.config.externalUnavailable.dismissed) {
                DownloadChecker.showStorageUnavailableDialog(
                        FrameworkContext.getInstance().getEnvironment().getCurrentActivity());
            } else {
                DownloadChecker.showStorageFullDialog(
                        FrameworkContext.getInstance().getEnvironment().getCurrentActivity(), null);
            }
        } else {
            CommonUtil.showToast(R.string.txt_cannot_access_internal_storage);
        }
    }
}
