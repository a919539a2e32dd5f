/*
 * Stand-in for the networking SDK's race-of-connections event (anet.channel.entity).
 */
package anet.channel.entity;

public class HorseRideEvent extends Event {
    public boolean success;
    public long connTime;
}
