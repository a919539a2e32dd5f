/*
 * Bound through its annotation to the two coin messages that CoinBackIPCHandler sends. Its
 * onMessage returns without reading any argument.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;

@MessageBinding(messages = {"msg_update_coin_notification", "msg_check_coin_notification_immediately"})
public class CoinNotificationController extends BaseMessageHandler {
    // Identity hash of the class object, which is fixed for the life of the process.
    private static final int controllerId = CoinNotificationController.class.hashCode();

    @Override
    public final void onMessage(String msgType, Bundle bundle, IResultListener resultListener) {
    }
}
