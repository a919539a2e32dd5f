/*
 * Builds and shows the storage-unavailable notice for DownloadChecker2 and records that it was
 * shown. The dialog has a single left button and can be cancelled or closed by an outside touch.
 * Its click listener and its dismiss listener both count down the shared latch, so the checker
 * waiting in showStorageDialog resumes however the dialog closes.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;

import com.aligame.gamemanager.supreme.R;

import java.util.concurrent.CountDownLatch;

final class StorageDialogTask implements Runnable {
    final DownloadChecker2 checker;
    final Activity activity;
    final CountDownLatch latch;

    /**
     * The checker creates the latch and waits on it; this task and its listeners only count it
     * down.
     */
    StorageDialogTask(DownloadChecker2 checker, Activity activity, CountDownLatch latch) {
        this.checker = checker;
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(this.activity);
        dialogBuilder.setTitle(this.activity.getString(R.string.title_tips_status)).setMessage(this.activity.getString(R.string.txt_download_info_storage_not_available_dialog)).setLeftButtonVisible(true).setLeftButtonText(this.activity.getString(R.string.know)).setRightButtonVisible(false);
        PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(this.activity);
        popupBuilder.contentView = dialogBuilder.build();
        popupBuilder.cancelable = true;
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.animationEnabled = false;
        popupBuilder.clickListener = new StorageDialogButtonListener(this);
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.dismissListener = new StorageDialogDismissListener(this);
        popupBuilder.build().show();
        // Recorded after show is called, once for each dialog built.
        StatAggregator.getInstance().recordFourFields("dialog_nostorageshow", "all_all", "", "");
    }
}
