/*
 * Every click on the storage-unavailable dialog is handled the same way: it reports
 * CancelByStorageUnavailable, dismisses the dialog and releases the checker's latch.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StorageDialogButtonListener implements OnPopupClickListener {
    final StorageDialogTask task;

    StorageDialogButtonListener(StorageDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(PopupDialog dialog, View view) {
        Map<String, String> map = new ConcurrentHashMap<>(1);
        map.put("UserAction", "CancelByStorageUnavailable");
        cn.brivovia.gamemanager.download.DownloadStatistics.reportDownloadAction(cn.brivovia.gamemanager.download.DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, map);
        dialog.dismiss();
        // CountDownLatch ignores countDown once the count is zero, so releasing it both here and
        // in the dismiss listener has no extra effect.
        this.task.latch.countDown();
    }
}
