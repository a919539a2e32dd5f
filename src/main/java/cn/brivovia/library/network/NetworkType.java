/*
 * Names the network kinds NetworkUtil can report, each with the short string recorded in
 * statistics.
 */
package cn.brivovia.library.network;

/**
 * The kind of network the device is on. {@link #netType} is the short name statistics record.
 */
public enum NetworkType {
    UNAVAILABLE("unavailable"),
    WIFI("wifi"),
    NET_2G("2g"),
    NET_3G("3g"),
    NET_4G("4g"),
    NET_5G("5g"),
    /** A connection of a kind not listed above (ethernet, an unknown mobile kind ...). */
    OTHER("other");

    /**
     * The lowercase string given with each constant.
     */
    public final String netType;

    NetworkType(String netType) {
        this.netType = netType;
    }

    /** Whether this is a connected network. */
    public boolean isAvailable() {
        // True for every constant but UNAVAILABLE, including OTHER.
        return this != UNAVAILABLE;
    }
}
