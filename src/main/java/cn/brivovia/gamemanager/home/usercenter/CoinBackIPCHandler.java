/*
 * Serves IPC calls by turning the bundle's "cmd" int into a framework message. Command 8 forwards
 * the whole incoming bundle with msg_update_coin_notification. Command 9 sends
 * msg_check_coin_notification_immediately with no payload. Any other value sends nothing, and the
 * reply is always an empty bundle.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcBusinessHandler;
import cn.brivovia.framework.ipc.IpcCallContext;
import cn.brivovia.genericframework.basic.FrameworkContext;

public class CoinBackIPCHandler implements IpcBusinessHandler {
    public static final int COMMAND_CHECK_COIN_NOTIFICATION = 8;
    public static final int COMMAND_CHECK_COIN_NOTIFICATION_IMMEDIATELY = 9;

    public IpcBusinessHandler getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallContext callback) {
        Bundle reply = new Bundle();
        // A missing "cmd" key reads as 0 and matches no case.
        switch (bundle.getInt("cmd")) {
            case 8:
                FrameworkContext.getInstance().getEnvironment().sendMessage("msg_update_coin_notification", bundle);
                break;
            case 9:
                FrameworkContext.getInstance().getEnvironment().sendMessage("msg_check_coin_notification_immediately");
                break;
        }
        return reply;
    }
}
