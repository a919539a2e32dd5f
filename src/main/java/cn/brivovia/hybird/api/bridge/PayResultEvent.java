/*
 * Handles a failed page payment on a task thread, using the PayListener's arguments and the failed
 * answer. Without a current activity it answers the page with a failure at once. With an error
 * message, it posts a retry dialog whose buttons feed PayRetryListener. Otherwise it posts a
 * loading dialog, prepares payment synchronously on this thread, and posts the result to
 * PayInitListener with the dialog. Each UI step goes through TaskScheduler.post because this runs
 * off the UI thread.
 */
package cn.brivovia.hybird.api.bridge;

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
import cn.brivovia.library.webview.JsWebView;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

/**
 * A payment a page asked for failed (the "pay" answer with pay_result false). Without a message
 * the pay SDK itself failed: it is prepared again ("pay_msg_preload_sync", off the UI thread)
 * under a loading dialog, and PayInitListener pays again once it is ready. With a message, the
 * message is shown with the offer to pay again (PayRetryListener). With no screen to show either
 * on, the page is told the payment failed.
 */
final class PayResultEvent extends BaseTask {

    /**
     * Its webView, callbackId and payment arguments are read by this task and by the retry
     * listeners.
     */
    final PayListener payListener;
    final Bundle result;

    PayResultEvent(PayListener payListener, EventType type, EventPriority priority, Bundle result) {
        super(type, priority);
        this.payListener = payListener;
        this.result = result;
    }

    @Override
    public void run() {
        // The environment is assumed non-null here.
        final Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            // The failure carries an empty JSON object as data, not null.
            BrivoViaClientJSBridge.callbackJS((JsWebView) payListener.webView, payListener.callbackId, false, "", new JSONObject());
            return;
        }
        // A null result has no message and so takes the preparation path.
        final String errorMsg = result == null ? null : result.getString("error_msg");
        if (!TextUtils.isEmpty(errorMsg)) {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    showRetryDialog(activity, errorMsg);
                }
            });
            return;
        }
        // A one-slot array lets the posted Runnable store the dialog where the later post can read
        // it. This relies on the dialog post having run before PayInitListener's post.
        final LoadingDialog[] dialog = new LoadingDialog[1];
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                dialog[0] = new LoadingDialog(activity, activity.getString(R.string.drop_down_list_footer_loading_text), false);
                dialog[0].show();
            }
        });
        // This blocks the task thread until preparation answers. A null answer is replaced by an
        // empty Bundle, so the listener always receives one.
        Bundle init = FrameworkContext.getInstance().getEnvironment().sendMessageSync("pay_msg_preload_sync");
        final Bundle initResult = init != null ? init : new Bundle();
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                new PayInitListener(PayResultEvent.this, dialog[0]).onResult(initResult);
            }
        });
    }

    private void showRetryDialog(Activity activity, String errorMsg) {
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
                // Only the right button, "pay again", gives true. Cancel gives false.
                answer.putBoolean("result", view.getId() == R.id.btn_right);
                new PayRetryListener(PayResultEvent.this).onResult(answer);
            }
        };
        popupBuilder.build().show();
    }
}
