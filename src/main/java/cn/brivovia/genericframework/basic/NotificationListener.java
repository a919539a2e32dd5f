/*
 * Callback that NotificationCenter invokes for each event whose name the listener is registered
 * under.
 */
package cn.brivovia.genericframework.basic;

/**
 * Receives the notifications it is registered for with
 * {@link Environment#registerNotification(String, NotificationListener)}.
 */
public interface NotificationListener {

    void onNotify(Event event);
}
