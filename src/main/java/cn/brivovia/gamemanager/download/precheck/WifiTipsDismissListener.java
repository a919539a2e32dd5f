/*
 * Acts on dismiss only if no main button has handled the dialog: it then sets the checker's
 * downloadConfirmed and releases the latch, so a dialog closed any other way still lets the check
 * continue.
 */
package cn.brivovia.gamemanager.download.precheck;

import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

final class WifiTipsDismissListener implements PopupDialog.OnDismissListener {
    final WifiTipsDialogTask dialogTask;
    final boolean[] confirmed;

    WifiTipsDismissListener(WifiTipsDialogTask dialogTask, boolean[] confirmed) {
        this.dialogTask = dialogTask;
        this.confirmed = confirmed;
    }

    @Override
    public final void onDismiss() {
        if (confirmed[0]) {
            dialogTask.checker.downloadConfirmed = true;
            dialogTask.latch.countDown();
        }
    }
}
