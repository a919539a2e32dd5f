/*
 * Releases the checker's latch whenever the storage dialog is dismissed, so a dialog closed
 * without a button click still ends the wait.
 */
package cn.brivovia.gamemanager.download.precheck;

import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

final class StorageDialogDismissListener implements PopupDialog.OnDismissListener {
    final StorageDialogTask task;

    StorageDialogDismissListener(StorageDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onDismiss() {
        this.task.latch.countDown();
    }
}
