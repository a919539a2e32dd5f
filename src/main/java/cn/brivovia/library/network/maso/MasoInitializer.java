/*
 * Points the maso stack at the API host as it is read at the moment init runs. A later change of
 * the host setting takes effect only when init runs again.
 */
package cn.brivovia.library.network.maso;

import android.content.Context;

import cn.brivovia.library.network.net.host.NetHostManager;

/**
 * Starts the maso (NGCall) stack: it uses the "release" environment on the client API host
 * setting, the same host the rest of the network layer uses.
 */
public final class MasoInitializer {

    private MasoInitializer() {
    }

    public static void init(Context context) {
        MasoEnvironment.setCurrentEnv(new MasoEnvironment.Env("release",
                NetHostManager.getHost(NetHostManager.HOST_API).getHostUrl()));
    }
}
