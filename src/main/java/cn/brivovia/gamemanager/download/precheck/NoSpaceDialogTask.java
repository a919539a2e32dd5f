/*
 * Builds and shows the storage-full popup. It is meant to run on the UI thread while a checker
 * thread blocks on the shared latch. The dismiss listener counts the latch down, so leaving the
 * popup by either button, by back or by a tap outside releases the waiter. Button clicks go to
 * NoCapacityDialogListener, and each showing is recorded in the statistics.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

import java.util.concurrent.CountDownLatch;

/**
 * Shows the storage-full notice on the UI thread, with the free space and the space the game
 * needs (in MB); its right button leads to the space manager. The checker waits on the latch,
 * which any way of closing the notice releases.
 */
final class NoSpaceDialogTask implements Runnable {
    final DownloadChecker2 checker;
    /** Free space and needed space, in MB. */
    final float[] sizes;
    final Activity activity;
    /**
     * Counted down from the dismiss listener each time the popup closes.
     */
    final CountDownLatch latch;

    NoSpaceDialogTask(DownloadChecker2 checker, float[] sizes, Activity activity, CountDownLatch latch) {
        this.checker = checker;
        this.sizes = sizes;
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        DialogContentView.DialogBuilder builder = new DialogContentView.DialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.tips_status))
                .setMessage(activity.getString(R.string.txt_download_no_space_detail, sizes[0], sizes[1]))
                .setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.close))
                .setRightButtonVisible(true).setRightButtonText(activity.getString(R.string.txt_clear_apk));
        PopupDialog.PopupBuilder<PopupDialog> popupBuilder = new PopupDialog.PopupBuilder<>(activity);
        popupBuilder.contentView = builder.build();
        // Back and outside taps also end in onDismiss, so whichever way the user closes the popup,
        // the latch is released.
        popupBuilder.cancelable = true;
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.animationEnabled = false;
        popupBuilder.clickListener = new NoCapacityDialogListener();
        popupBuilder.dismissListener = new PopupDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                latch.countDown();
            }
        };
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.build().show();
        // Recorded after show(), so each display counts once, even if the user closes the popup at
        // once.
        StatAggregator.getInstance().recordFourFields("dialog_nocapacityshow", "all_all", "", "");
    }
}
