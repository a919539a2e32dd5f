/*
 * Singleton that reads the H5 base URL from NetHostManager's H5 host on every call, so a changed
 * host setting is seen at once.
 */
package cn.brivovia.base.config.url;

import cn.brivovia.library.network.net.host.NetHostManager;

/**
 * The base URLs of the app's web pages, from the H5 host setting
 * (pref_setting_client_h5_api_host).
 */
public final class UrlConfig {

    private static final UrlConfig INSTANCE = new UrlConfig();

    private UrlConfig() {
    }

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    /** The H5 host URL, without a trailing slash; "" when it is not set. */
    public String getH5Host() {
        return NetHostManager.getHost(NetHostManager.HOST_H5).getHostUrl();
    }
}
