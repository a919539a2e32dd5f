/*
 * Stand-in for the networking SDK's logger (anet.channel.util). b(...) is the name the code
 * calls: message, session id, then key/value pairs or a Throwable first.
 */
package anet.channel.util;

import android.util.Log;

public final class ALog {

    private static final String TAG = "anet";

    private ALog() {
    }

    public static void b(String message, String sessionId, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        if (sessionId != null) {
            text.append(" [").append(sessionId).append(']');
        }
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        Log.d(TAG, text.toString());
    }

    public static void b(String message, String sessionId, Throwable error, Object... args) {
        Log.w(TAG, message + (sessionId != null ? " [" + sessionId + "]" : ""), error);
    }
}
