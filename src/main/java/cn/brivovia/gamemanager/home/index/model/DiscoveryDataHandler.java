/*
 * Turns a message into a network request. On the request message it sends a DiscoveryListRequest
 * through NetRequestManager with itself as the callback. When the request finishes, it copies the
 * entries into a new bundle and broadcasts that bundle as a notification. On a request error
 * nothing is sent.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.model.request.DiscoveryListRequest;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;

/**
 * Loads the discovery entries when a page asks ("base_msg_discovery_data_request") and hands them
 * on in "base_biz_discovery_data_change": the entries under "discovery_body_data", and
 * "discovery_data_type" true as they come from the server.
 */
@MessageBinding(messages = {"base_msg_discovery_data_request"})
public class DiscoveryDataHandler extends BaseMessageHandler implements RequestManager.RequestCallback {

    /**
     * Request type of the discovery list request.
     */
    static final int REQUEST_DISCOVERY_LIST = 1500;

    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        if ("base_msg_discovery_data_request".equals(messageId)) {
            // Each request message sends a new request; repeated messages are not merged.
            NetRequestManager.getInstance().sendRequest(new DiscoveryListRequest(REQUEST_DISCOVERY_LIST), this);
        }
        // Returns nothing to the sender; the data arrives later through the notification.
        return null;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        Bundle data = new Bundle();
        data.putBoolean("discovery_data_type", true);
        // The list is passed on exactly as the request stored it; a missing list is passed on as
        // null.
        data.putParcelableArrayList("discovery_body_data", bundle.getParcelableArrayList("discovery_body_data"));
        sendNotification("base_biz_discovery_data_change", data);
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }
}
