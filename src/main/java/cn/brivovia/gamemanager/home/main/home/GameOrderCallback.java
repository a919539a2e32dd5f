/*
 * Handles the server's answer to a game order request and drives the paid-download flow from it. A
 * bought game either reports code 1 at once or, if it is not yet bound to this device, shows a
 * non-cancelable bind popup whose buttons go to BindDialogClickListener. An unbought game goes to
 * DownloadButtonClickHelper.startPay with the order values, and a successful payment hands the
 * order and trade ids to checkOrderDelayed. The one ActionResultCallback is passed on to the popup
 * listener and the order checks, so the results of later steps reach the same caller.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

/**
 * The answer to the game order request. A game the account has bought already is bound to this
 * device (after the user agrees in a popup) or reports code 1 when it is bound; any other game is
 * paid for with the order's values, and the order is then checked until it is paid.
 * <p>
 * The order bundle: "bought" and "bound" (booleans), "order_id", "product_name", "pay_amount"
 * (double), "attach_info", "notify_url", "scene_id", "buy_detail", "buy_preferential" (boolean).
 */
final class GameOrderCallback implements RequestManager.RequestCallback {
    final String pageName;
    final Game game;
    final DownloadButtonClickHelper.ActionResultCallback callback;
    final DownLoadItemDataWrapper itemDataWrapper;

    GameOrderCallback(String pageName, Game game, DownloadButtonClickHelper.ActionResultCallback callback,
            DownLoadItemDataWrapper itemDataWrapper) {
        this.pageName = pageName;
        this.game = game;
        this.callback = callback;
        this.itemDataWrapper = itemDataWrapper;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The bought check comes first, so a bought game never reaches payment, whatever the other
        // keys hold.
        if (bundle.getBoolean("bought")) {
            if (bundle.getBoolean("bound")) {
                callback.onResultCode(1);
            } else {
                showBindDialog();
            }
            return;
        }
        // A missing product_name falls back to the game's name, and a missing pay_amount to its
        // selling price; a missing buy_preferential reads as false.
        DownloadButtonClickHelper.startPay(bundle.getString("order_id"), game.getGameIdStr(),
                bundle.getString("product_name", game.getGameName()), bundle.getString("scene_id"),
                bundle.getString("buy_detail"), bundle.getDouble("pay_amount", game.getSellingPrice()),
                bundle.getString("attach_info"), bundle.getString("notify_url"), bundle.getBoolean("buy_preferential"),
                new DownloadButtonClickHelper.PayResultCallback() {
                    @Override
                    public void onPayResult(String orderId, String tradeId) {
                        // Count 1 marks this as the first check of the order; each later check
                        // adds one.
                        DownloadButtonClickHelper.checkOrderDelayed(orderId, tradeId, 1, callback);
                    }
                });
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
        // Only the message is passed on; the error type and code are dropped.
        callback.onError(errorMessage);
    }

    /**
     * Asks whether to bind the bought game to this device; BindDialogClickListener handles the
     * answer.
     */
    private void showBindDialog() {
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // Without a current activity no popup can be shown, so the caller gets an error with a
        // null message instead of waiting.
        if (activity == null) {
            callback.onError(null);
            return;
        }
        DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.title_tips_status))
                .setMessage(activity.getString(R.string.text_bind_device_tip, game.getGameName()))
                .setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.ui_dialog_cancel))
                .setRightButtonVisible(true).setRightButtonText(activity.getString(R.string.text_bind_device));
        PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(activity);
        popupBuilder.contentView = dialogBuilder.build();
        // The back key and a touch outside can't close the popup, so the user must pick cancel or
        // bind.
        popupBuilder.cancelable = false;
        popupBuilder.canceledOnTouchOutside = false;
        popupBuilder.clickListener = new BindDialogClickListener(callback, activity, game.getGameId(), itemDataWrapper);
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.build().show();
    }
}
