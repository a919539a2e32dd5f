/*
 * Result listener for PayFailureNotifier's retry dialog; it restarts the payment with the
 * arguments kept in the failed attempt's PayResultListener.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Retries startPay with the saved arguments only when "result" is true. Otherwise nothing happens
 * and no message is shown.
 */
class PayRetryListener extends IResultListener {
    final PayFailureNotifier payFailureNotifier;

    PayRetryListener(PayFailureNotifier payFailureNotifier) {
        super();
        this.payFailureNotifier = payFailureNotifier;
    }

    @Override
    public void onResult(Bundle bundle) {
        // This is true only when the dialog's right button was tapped. The original
        // PayResultCallback is passed to startPay again along with the other stored arguments.
        if (bundle.getBoolean("result")) {
            DownloadButtonClickHelper.startPay(this.payFailureNotifier.payListener.orderId, this.payFailureNotifier.payListener.gameId,
                    this.payFailureNotifier.payListener.productName, this.payFailureNotifier.payListener.sceneId,
                    this.payFailureNotifier.payListener.buyDetail, this.payFailureNotifier.payListener.payAmount,
                    this.payFailureNotifier.payListener.attachInfo, this.payFailureNotifier.payListener.notifyUri,
                    this.payFailureNotifier.payListener.isPreferential, this.payFailureNotifier.payListener.callback);
        }
    }
}
