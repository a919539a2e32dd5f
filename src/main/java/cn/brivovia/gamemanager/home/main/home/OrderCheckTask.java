/*
 * Runs one check of an order's payment status on the task executor and decides what follows. A
 * paid answer sends code 2 to the callback. An unpaid answer, or a request error, hands the same
 * ids and callback back to DownloadButtonClickHelper.checkOrderDelayed with requestCount one
 * higher, which schedules the next check. A chain started at 1 thus carries 2, 3 and so on.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import org.json.JSONObject;

/**
 * One check of a paid order ("/api/game.order.check"). A paid order reports code 2; an unpaid one,
 * or a failed check, is checked again a second later, up to the limit (see
 * DownloadButtonClickHelper.checkOrderDelayed).
 */
final class OrderCheckTask extends BaseTask {
    final String orderId;
    final String tradeId;
    final DownloadButtonClickHelper.ActionResultCallback callback;
    final int requestCount;
    final int maxCount;

    OrderCheckTask(EventType type, String orderId, String tradeId, DownloadButtonClickHelper.ActionResultCallback callback,
            int requestCount, int maxCount) {
        super(type);
        this.orderId = orderId;
        this.tradeId = tradeId;
        this.callback = callback;
        this.requestCount = requestCount;
        this.maxCount = maxCount;
    }

    @Override
    public final void run() {
        Request request = new Request();
        request.setRequestPath("/api/game.order.check");
        // Null ids are sent as empty strings, so the request always carries both keys.
        request.put("orderId", orderId == null ? "" : orderId);
        request.put("tradeId", tradeId == null ? "" : tradeId);
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request r, Bundle bundle) {
                if (isPaid(bundle.getString("data"))) {
                    // Success ends the chain even when the callback is null; only the unpaid and
                    // error paths pass the callback on.
                    if (callback != null) {
                        callback.onResultCode(2);
                    }
                } else {
                    DownloadButtonClickHelper.checkOrderDelayed(orderId, tradeId, requestCount + 1, callback);
                }
            }

            @Override
            public void onRequestError(Request r, Bundle bundle, int errorType, int errorCode, String message) {
                DownloadButtonClickHelper.checkOrderDelayed(orderId, tradeId, requestCount + 1, callback);
            }
        });
    }

    /**
     * True when the answer's data says {"paid": true}.
     */
    static boolean isPaid(String data) {
        // Null or empty data, JSON that fails to parse, and a missing or non-true paid key all
        // read as unpaid. For example, {"paid":false} returns false and so leads to another check.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            return new JSONObject(data).optBoolean("paid");
        } catch (Exception e) {
            return false;
        }
    }
}
