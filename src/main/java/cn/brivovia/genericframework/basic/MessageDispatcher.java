/*
 * Turns sends into Handler messages. dispatch packs the controller, id, bundle and listener into a
 * PendingMessage and queues it. handle unpacks it when the looper reaches it and calls the
 * controller. Messages are handled one at a time, in send order, on the handler's thread.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Queues sent messages on its handler's looper (the main looper: the start builds the handler on
 * the main thread), where {@link MessageDispatchCallback} hands each one to its bound handler.
 */
public final class MessageDispatcher {
    static final int MSG_DISPATCH = 1;

    /**
     * Set at start; dispatch throws NullPointerException before then.
     */
    public Handler handler;

    void dispatch(FrameworkController controller, String messageId, Bundle bundle, IResultListener listener) {
        PendingMessage pending = new PendingMessage(controller, messageId, bundle, listener);
        // Returns at once and the handler runs later, so a send from the main thread never runs
        // its handler inside the sender's call.
        handler.sendMessage(handler.obtainMessage(MSG_DISPATCH, pending));
    }

    boolean handle(Message message) {
        // Any other what value or payload returns false, leaving it to the Handler.
        if (message.what == MSG_DISPATCH && message.obj instanceof PendingMessage) {
            PendingMessage pending = (PendingMessage) message.obj;
            pending.controller.handleMessage(pending.messageId, pending.bundle, pending.listener);
            return true;
        }
        return false;
    }

    private static final class PendingMessage {
        /**
         * Captured at send time, so the controller current at that moment handles the message.
         */
        final FrameworkController controller;
        final String messageId;
        final Bundle bundle;
        final IResultListener listener;

        PendingMessage(FrameworkController controller, String messageId, Bundle bundle, IResultListener listener) {
            this.controller = controller;
            this.messageId = messageId;
            this.bundle = bundle;
            this.listener = listener;
        }
    }
}
