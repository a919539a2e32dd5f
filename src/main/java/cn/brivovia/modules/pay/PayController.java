/*
 * Stand-in for the payment service (its SDK and server), which cannot be had: no payment is ever
 * made. Every payment is answered as unpaid; the SDK counts as ready at once.
 */
package cn.brivovia.modules.pay;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.MessageBinding;

/**
 * Answers the payment messages: "pay" {"order_id", "product_name", "pay_amount" ...} with
 * "pay_result" false and the reason in "error_msg"; "pay_msg_preload_sync" (prepare the SDK) with
 * "pay_result" true.
 */
@MessageBinding(messages = {"pay", "pay_msg_preload_sync"})
public class PayController extends BaseMessageHandler {

    /** Why a payment is refused. */
    static final String UNPAID_MESSAGE = "支付服务不可用，订单未支付";

    // Answers by message id with a new bundle on each call; an id other than the two bound ones
    // gets an empty bundle.
    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        Bundle result = new Bundle();
        if ("pay".equals(messageId)) {
            // A payment is always answered as unpaid, whatever the request holds.
            result.putBoolean("pay_result", false);
            result.putString("error_msg", UNPAID_MESSAGE);
            if (bundle != null) {
                // The request's order id is copied back so the caller can match the answer;
                // without a request bundle the answer has no order id.
                result.putString("order_id", bundle.getString("order_id"));
            }
        } else if ("pay_msg_preload_sync".equals(messageId)) {
            // Preloading always succeeds at once.
            result.putBoolean("pay_result", true);
        }
        return result;
    }
}
