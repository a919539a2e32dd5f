/*
 * Stand-in for the ACCS push channel SDK (com.taobao.accs), which cannot be had. There is no
 * channel server here: the mode is kept, and a binding is answered as not connected.
 */
package com.taobao.accs;

import android.content.Context;

public final class ACCSManager {
    public static final int BIND_OK = 200;
    public static final int BIND_NOT_CONNECTED = -1;

    private static int mode;

    private ACCSManager() {
    }

    /**
     * Picks the channel environment (0 release, 1 pre-release, 2 daily, 3 test ...).
     */
    public static void setMode(Context context, int mode) {
        ACCSManager.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static void bindApp(Context context, String appKey, String appTag, IAppReceiver receiver) {
        if (receiver != null) {
            receiver.onBindApp(BIND_NOT_CONNECTED);
        }
    }
}
