/*
 * Stand-in for Agoo's Xiaomi push channel (org.android.agoo.xiaomi), which cannot be had. There
 * is no Xiaomi push service here: a registration is kept and nothing is sent.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private static String appId;

    private MiPushRegistar() {
    }

    /**
     * Unlike Agoo's own register, which uses the context, id and key to register the device with
     * Xiaomi push, this stub ignores context and appKey and only stores appId, so each call
     * replaces the last.
     */
    public static void register(Context context, String appId, String appKey) {
        MiPushRegistar.appId = appId;
    }

    /**
     * The app id of the last registration, or null.
     */
    public static String getRegisteredAppId() {
        return appId;
    }
}
