/*
 * Result listener for the pay SDK preparation that PayFailureNotifier runs after a failure without
 * a message. It closes the loading dialog. It then either calls startPay again with the arguments
 * kept in the failed attempt's PayResultListener, or logs the error and shows the init-failure
 * toast.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Result of a step run under a loading dialog. On success it restarts payment with the saved
 * arguments.
 */
class PaySdkInitListener extends IResultListener {
    final PayFailureNotifier payFailureNotifier;
    /**
     * PayFailureNotifier shows this dialog before the SDK message, and it is closed here on every
     * path.
     */
    final LoadingDialog spinningDialog;

    PaySdkInitListener(PayFailureNotifier payFailureNotifier, LoadingDialog spinningDialog) {
        super();
        this.payFailureNotifier = payFailureNotifier;
        this.spinningDialog = spinningDialog;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The dialog is dismissed first, so it closes on both the success and the failure path.
        spinningDialog.dismiss();
        // The bundle here is the preparation answer. It is never null, since PayFailureNotifier
        // swaps a null for an empty bundle, and a missing pay_result reads as false and takes the
        // failure path.
        if (bundle.getBoolean("pay_result")) {
            DownloadButtonClickHelper.startPay(this.payFailureNotifier.payListener.orderId, this.payFailureNotifier.payListener.gameId,
                    this.payFailureNotifier.payListener.productName, this.payFailureNotifier.payListener.sceneId,
                    this.payFailureNotifier.payListener.buyDetail, this.payFailureNotifier.payListener.payAmount,
                    this.payFailureNotifier.payListener.attachInfo, this.payFailureNotifier.payListener.notifyUri,
                    this.payFailureNotifier.payListener.isPreferential, this.payFailureNotifier.payListener.callback);
            return;
        }
        String errorMsg = bundle.getString("error_msg");
        // An empty error_msg is logged as "SDK occur error!", and then the pay-init failure toast
        // is shown.
        StatLogger.error("init sdk " + (TextUtils.isEmpty(errorMsg) ? "SDK occur error!" : errorMsg));
        spinningDialog.dismiss();
        CommonUtil.showToast(R.string.live_pay_init_fail);
    }
}
