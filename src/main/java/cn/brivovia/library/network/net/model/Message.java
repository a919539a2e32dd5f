/*
 * Shares bundle key names between the requests that write results and the code that reads them.
 */
package cn.brivovia.library.network.net.model;

/**
 * Names of the result bundle entries that several requests share.
 */
public final class Message {

    /** Boolean: the report was accepted. */
    public static final String KEY_REPORT_RESULT = "reportResult";

    private Message() {
    }
}
