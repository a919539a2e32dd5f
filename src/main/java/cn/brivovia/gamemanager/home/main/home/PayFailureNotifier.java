/*
 * Background task that reacts to a failed payment; PayResultListener builds it with the result
 * bundle. Its run reads error_msg and takes one of two paths. All UI work is posted with
 * TaskScheduler.post, while the synchronous pay SDK message is sent from run itself. Both paths
 * end in a listener that can restart startPay from the arguments kept in payListener:
 * PaySdkInitListener after the SDK message, PayRetryListener after the retry dialog.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.generic.LoadingDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * Handles a failed payment (the "pay" result with pay_result false). A failure without a message
 * came from the pay SDK itself: it is prepared again ("pay_msg_preload_sync", run here off the UI
 * thread) under a loading dialog, and PaySdkInitListener pays again once it is ready. A failure
 * with a message shows it and offers to pay again (PayRetryListener).
 */
final class PayFailureNotifier extends BaseTask {
    /**
     * Holds the original startPay arguments, which the retry listeners read through this field.
     */
    final PayResultListener payListener;
    final Bundle result;

    PayFailureNotifier(PayResultListener payListener, EventType type, EventPriority priority, Bundle result) {
        super(type, priority);
        this.payListener = payListener;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null result bundle counts as a failure without a message and takes the SDK path.
        final String errorMsg = result == null ? null : result.getString("error_msg");
        if (TextUtils.isEmpty(errorMsg)) {
            final Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
            // With no activity to host the loading dialog, the failure is dropped: no SDK call and
            // no retry.
            if (activity == null) {
                return;
            }
            // A one-element array, so the first posted runnable can set the dialog and the later
            // one can read it; locals captured by anonymous classes must be effectively final.
            final LoadingDialog[] dialog = new LoadingDialog[1];
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    dialog[0] = new LoadingDialog(activity, activity.getString(R.string.drop_down_list_footer_loading_text), false);
                    dialog[0].show();
                }
            });
            Bundle init = FrameworkContext.getInstance().getEnvironment().sendMessageSync("pay_msg_preload_sync");
            // A null answer becomes an empty bundle, which PaySdkInitListener reads as pay_result
            // false and so treats as an init failure.
            final Bundle initResult = init != null ? init : new Bundle();
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    new PaySdkInitListener(PayFailureNotifier.this, dialog[0]).onResult(initResult);
                }
            });
        } else {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    showRetryDialog(errorMsg);
                }
            });
        }
    }

    private void showRetryDialog(String errorMsg) {
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            return;
        }
        DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.title_tips_status)).setMessage(errorMsg)
                .setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.ui_dialog_cancel))
                .setRightButtonVisible(true).setRightButtonText(activity.getString(R.string.text_pay_again));
        PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(activity);
        popupBuilder.contentView = dialogBuilder.build();
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.clickListener = new OnPopupClickListener() {
            @Override
            public void onClick(PopupDialog popup, View view) {
                popup.dismiss();
                Bundle answer = new Bundle();
                // Only the right button (pay again) yields result true; cancel yields false, and
                // PayRetryListener then does nothing.
                answer.putBoolean("result", view.getId() == R.id.btn_right);
                new PayRetryListener(PayFailureNotifier.this).onResult(answer);
            }
        };
        popupBuilder.build().show();
    }
}
