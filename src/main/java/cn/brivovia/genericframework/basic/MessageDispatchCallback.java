/*
 * Connects a Handler to MessageDispatcher.handle. Returning true marks a message as consumed so
 * the Handler's own handleMessage is skipped; false lets it fall through.
 */
package cn.brivovia.genericframework.basic;

import android.os.Handler;
import android.os.Message;

/**
 * The callback of the dispatcher's handler: runs each queued message.
 */
public final class MessageDispatchCallback implements Handler.Callback {
    private final MessageDispatcher dispatcher;

    public MessageDispatchCallback(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message message) {
        return dispatcher.handle(message);
    }
}
