/*
 * Stand-in for the networking SDK's connection event kinds (anet.channel.entity).
 */
package anet.channel.entity;

public enum EventType {
    CONNECTED,
    CONNECT_FAIL,
    HORSE_RIDE,
    DISCONNECTED
}
