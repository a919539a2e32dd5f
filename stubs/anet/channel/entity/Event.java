/*
 * Stand-in for the networking SDK's connection event (anet.channel.entity), which is not served.
 */
package anet.channel.entity;

public class Event {
    public int errorCode;
    public String errorDetail;
}
