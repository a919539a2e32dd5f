/*
 * Maps the int what codes of the challenge handler's messages to named kinds.
 */
package cn.brivovia.aegissdk.message;

/**
 * The kinds of message the challenge component's handler receives (Message.what).
 */
public enum MessageType {
    /** A challenge page's result for the app: {"callbackId", "result", "msg", "challengeData", "challengeType"}. */
    H5C_RESULTMSG_FOR_NATIVE(1),
    UNKNOWN(-1);

    public final int value;

    MessageType(int value) {
        this.value = value;
    }

    /** The kind with the value; UNKNOWN for any other. */
    public static MessageType fromValue(int value) {
        for (MessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Reached after a linear scan over all kinds finds no match: fromValue(1) gives
        // H5C_RESULTMSG_FOR_NATIVE, while 7 or -1 gives UNKNOWN.
        return UNKNOWN;
    }
}
