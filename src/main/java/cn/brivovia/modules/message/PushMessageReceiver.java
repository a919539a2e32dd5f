/*
 * Receives push messages as an Agoo listener, passes each one on unchanged as a framework
 * notification, then records a receive event with the message type and id taken from the JSON
 * payload. A single instance is created on demand by getInstance.
 */
package cn.brivovia.modules.message;

import android.os.Bundle;

import cn.brivovia.agoo.listener.AgooMessageListener;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver implements AgooMessageListener {

    private static PushMessageReceiver instance = null;

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static PushMessageReceiver getInstance() {
        if (instance == null) {
            synchronized (PushMessageReceiver.class) {
                if (instance == null) {
                    instance = new PushMessageReceiver();
                }
            }
        }
        return instance;
    }


    @Override
    public final void onMessage(String messageType, String messageData) {
        StatLogger.debug("messageType = " + messageType + ", messageData = " + messageData);

        Bundle bundle = new ArgsBuilder()
                .put("bx_agoo_message_type", messageType)
                .put("bx_agoo_message_data", messageData)
                .bundle;

        // The notification is sent before any parsing, so listeners get the message even when the
        // payload is not valid JSON.
        FrameworkContext.getInstance().getEnvironment().sendNotification("bx_agoo_push_message", bundle);


        // 用户接收消息统计
        int msgType = 0;
        String msgId = "";
        try {
            // Reads msgType and msgId from a nested "data" object; a missing key gives 0 or "".
            JSONObject json = new JSONObject(messageData);
            if (json.has("data")) {
                JSONObject data = json.optJSONObject("data");
                msgType = data.optInt("msgType");
                msgId = data.optString("msgId");
            }

        } catch (JSONException e) {
        }
        // Runs even after a JSONException, in which case the event is recorded with msgType 0 and
        // an empty msgId.
        StatAggregator.getInstance().recordFourFields("msg_receive", "", String.valueOf(msgType), msgId);
    }
}
