/*
 * Stand-in for the networking SDK's "connected" event (anet.channel.entity): the connect time.
 */
package anet.channel.entity;

public class ConnectedEvent extends Event {
    /** Milliseconds the connection took. */
    public long connTime;
}
