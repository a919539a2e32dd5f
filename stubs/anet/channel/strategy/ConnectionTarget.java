/*
 * Stand-in for the networking SDK's connection target (anet.channel.strategy): where a
 * connection went and over what protocol.
 */
package anet.channel.strategy;

public class ConnectionTarget {

    public enum ConnType {
        HTTP,
        HTTPS,
        SPDY,
        ACCS_0RTT,
        ACCS_1RTT
    }

    public String host;
    public String ip;
    public int port;
    public ConnType connType = ConnType.HTTP;
}
