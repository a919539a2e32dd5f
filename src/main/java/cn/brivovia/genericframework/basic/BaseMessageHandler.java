/*
 * Gives message handlers defaults so a subclass overrides only what it needs. The listener form of
 * onMessage falls back to the direct form, and notifications are ignored unless onNotify is
 * overridden. FrameworkController checks by reflection which form a subclass overrides.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * Base of the classes that answer messages and receive notifications. A handler names its
 * message ids with {@link MessageBinding} and its notifications with
 * {@link NotificationBinding}; a module lists the handler and the framework makes one instance of
 * it when it is first needed.
 * <p>
 * A handler overrides {@link #onMessage(String, Bundle)} to answer at once (messages sent with
 * sendMessageSync) or {@link #onMessage(String, Bundle, IResultListener)} to answer later through
 * the listener, or both.
 */
public abstract class BaseMessageHandler implements NotificationListener {

    /**
     * Answers a message on the calling thread. By default no answer.
     */
    public Bundle onMessage(String messageId, Bundle bundle) {
        return null;
    }

    /**
     * Answers a message through the listener, which may be null when the sender wants no result.
     * By default the answer of {@link #onMessage(String, Bundle)} is handed on.
     */
    public void onMessage(String messageId, Bundle bundle, IResultListener listener) {
        // A subclass that overrides only the direct form still answers sendMessageForResult
        // through this path; one that overrides neither answers null.
        Bundle result = onMessage(messageId, bundle);
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onNotify(Event event) {
    }

    /**
     * Sends a notification (with its bundle, which may be null) to whoever registered for it.
     */
    public void sendNotification(String name, Bundle bundle) {
        // Needs the framework wired: getEnvironment returns null until the controller is set.
        FrameworkContext.getInstance().getEnvironment().sendNotification(name, bundle);
    }
}
