/*
 * Receiver for push-channel messages, each given as a type and JSON text.
 */
package cn.brivovia.agoo.listener;

/**
 * Hears the messages the push channel delivers: the message's type and its data (JSON text).
 */
public interface AgooMessageListener {
    void onMessage(String messageType, String messageData);
}
