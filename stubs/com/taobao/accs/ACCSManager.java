/*
 * Stand-in for the ACCS push channel SDK (com.taobao.accs), which cannot be had. There is no
 * channel server here: the mode is kept, a binding is answered as not connected, and a message
 * handed to deliver (standing for one the push server sends) goes to the app's listener.
 */
package com.taobao.accs;

import android.content.Context;

import cn.brivovia.agoo.listener.AgooMessageListener;

public final class ACCSManager {
    public static final int BIND_OK = 200;
    public static final int BIND_NOT_CONNECTED = -1;

    private static int mode;
    private static AgooMessageListener messageListener;

    private ACCSManager() {
    }

    /**
     * Picks the channel environment (0 release, 1 pre-release, 2 daily, 3 test ...).
     */
    public static void setMode(Context context, int mode) {
        ACCSManager.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static void bindApp(Context context, String appKey, String appTag, IAppReceiver receiver) {
        if (receiver != null) {
            // Always answers not connected, at once and on the calling thread; the real ACCS SDK
            // tries to bind the app over its channel and reports the result it gets.
            receiver.onBindApp(BIND_NOT_CONNECTED);
        }
    }

    /**
     * The app's listener for the messages that come down the channel; a later one replaces it.
     */
    public static void registerMessageListener(AgooMessageListener listener) {
        messageListener = listener;
    }

    /**
     * A message that came down the channel: its type and body (JSON text) go to the app's
     * listener, on the calling thread.
     *
     * @return false when no listener is registered and the message is dropped
     */
    public static boolean deliver(String messageType, String messageData) {
        AgooMessageListener listener = messageListener;
        if (listener == null) {
            return false;
        }
        listener.onMessage(messageType, messageData);
        return true;
    }
}
