/*
 * Receives the pay SDK's result for one startPay call. A success passes the result's order and
 * trade ids to the PayResultCallback. A failure is queued as a PayFailureNotifier task, which
 * reaches back into this object's fields to start the same payment again.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Pay result listener. It keeps every startPay argument so the failure path can start the same
 * payment again.
 */
final class PayResultListener extends IResultListener {
    /**
     * May be null; a successful payment then reports to no one.
     */
    final DownloadButtonClickHelper.PayResultCallback callback;
    final String gameId;
    final String notifyUri;
    final String orderId;
    final String productName;
    final String sceneId;
    final String buyDetail;
    final double payAmount;
    final String attachInfo;
    final boolean isPreferential;

    PayResultListener(DownloadButtonClickHelper.PayResultCallback callback, String gameId, String notifyUri, String orderId, String productName, String sceneId, String buyDetail, double payAmount, String attachInfo, boolean isPreferential) {
        super();
        this.callback = callback;
        this.gameId = gameId;
        this.notifyUri = notifyUri;
        this.orderId = orderId;
        this.productName = productName;
        this.sceneId = sceneId;
        this.buyDetail = buyDetail;
        this.payAmount = payAmount;
        this.attachInfo = attachInfo;
        this.isPreferential = isPreferential;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // On success the order and trade ids come from the result bundle, not from the stored
        // orderId. A failure goes to PayFailureNotifier as an OTHER task with HIGHER priority.
        if (bundle.getBoolean("pay_result")) {
            // A missing key gives null, which is passed on as is.
            String payOrderId = bundle.getString("order_id");
            String tradeId = bundle.getString("trade_id");
            if (callback != null) {
                callback.onPayResult(payOrderId, tradeId);
            }
        } else {
            // The whole result bundle goes along so PayFailureNotifier can read error_msg. Passing
            // this lets the retry reuse every stored argument.
            TaskScheduler.execute(new PayFailureNotifier(this, EventType.OTHER, EventPriority.HIGHER, bundle));
        }
    }
}
