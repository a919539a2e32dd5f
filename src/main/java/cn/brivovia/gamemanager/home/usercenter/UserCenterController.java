/*
 * Handles user center navigation messages and pushed common data. Of its three bound messages,
 * only msg_goto_user_home_page is acted on: it launches the user home with the ucid, type and stat
 * info from the bundle. Pushed data of type "001" triggers a user center info request. That
 * request's listener then broadcasts the member status with the pushed ucid.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.request.UserCenterInfoRequest;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.im.service.ImMessageDispatcher;
import cn.brivovia.modules.userhome.UserHomeLauncher;

@MessageBinding(messages = {"msg_goto_coin_task_page", "msg_goto_user_home_page", "usercenter_empty"})
public class UserCenterController extends BaseMessageHandler implements CommonDataListener {
    public UserCenterController() {
        // The push subscription for type "001" is made as soon as the controller is built.
        ImMessageDispatcher.getInstance().registerCommonDataListener(new String[]{"001"}, this);
    }

    @Override
    public final void onMessage(String msgType, Bundle bundle, IResultListener resultListener) {
        if ("msg_goto_user_home_page".equals(msgType)) {
            // Missing numeric keys read as 0. The whole bundle is also passed to the launcher.
            long ucid = bundle.getLong("ucid");
            int type = bundle.getInt("type");
            StatInfo statInfo = (StatInfo) bundle.getParcelable("stat_info");
            UserHomeLauncher.launch(ucid, type, statInfo, bundle);
        }
    }

    @Override
    public final boolean onCommonData(CommonDataInfo data) {
        String type = data.getType();
        // The ucid is read from the payload before the type check, with 0 passed as the fallback
        // value.
        int ucid = CommonUtil.getJsonInt(data.getData(), "ucid", 0);
        if ("001".equals(type)) {
            NetRequestManager.getInstance().sendRequest(new UserCenterInfoRequest(), new UserCenterRequestListener(this, ucid));
        }
        // Returns false on every path, even after a request has been sent.
        return false;
    }
}
