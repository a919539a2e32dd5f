/*
 * Gives modules shared access to database helpers. A registration message adds a DaoProxy to
 * ModuleDaoProxyManager, and a query message returns the manager itself in a bundle.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.storage.db.DaoProxy;
import cn.brivovia.library.storage.db.ModuleDaoProxyManager;

import java.io.Serializable;

@MessageBinding(messages = {
        "msg_register_dao_proxy",
        "msg_get_database_proxy"
})
public class ModuleDaoController extends BaseMessageHandler {

    @Override
    public final Bundle onMessage(String msgId, Bundle bundle) {
        // Ids other than the database query fall back to the parent handler's result.
        Bundle result = Bundle.EMPTY;
        if ("msg_get_database_proxy".equals(msgId)) {
            // Returns the manager singleton under key_result_proxy, the same key that registration
            // messages use to carry their proxy.
            result = new ArgsBuilder().put("key_result_proxy", ModuleDaoProxyManager.getInstance()).bundle;
        } else {
            result = super.onMessage(msgId, bundle);
        }
        return result;
    }

    @Override
    public final void onMessage(String msgId, Bundle bundle, IResultListener resultListener) {
        if ("msg_register_dao_proxy".equals(msgId)) {
            Serializable serializable = bundle.getSerializable("key_result_proxy");
            // A missing value, or one that is not a DaoProxy, is ignored without an error.
            if (serializable instanceof DaoProxy) {
                DaoProxy proxy = (DaoProxy) serializable;
                ModuleDaoProxyManager.getInstance().registerDaoProxy(proxy);
            }
        }
    }
}
