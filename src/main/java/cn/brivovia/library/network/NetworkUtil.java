/*
 * Classifies the active network from ConnectivityManager's NetworkInfo into a NetworkType. The
 * static methods take a context per call, while the singleton keeps one context for isNotWifi and
 * isMobileNetwork. Every path goes through activeNetwork, which yields null for a null context, a
 * missing service or a SecurityException, and a null result always reads as no network.
 */
package cn.brivovia.library.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * What network the device is on, read from the platform's connectivity service.
 */
public final class NetworkUtil {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NetworkUtil instance;

    private final Context context;

    private NetworkUtil(Context context) {
        // The application context is kept when available; otherwise the given context is held.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; contexts passed later are ignored.
     */
    public static NetworkUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil(context);
                }
            }
        }
        return instance;
    }

    /** The kind of the active network; UNAVAILABLE when none is connected. */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as UNAVAILABLE.
        if (info == null || !info.isConnected()) {
            return NetworkType.UNAVAILABLE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile networks are told apart by their radio subtype.
                return mobileType(info.getSubtype());
            // Ethernet and any other non-WiFi, non-mobile type become OTHER.
            default:
                return NetworkType.OTHER;
        }
    }

    /** True when a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.UNAVAILABLE;
    }

    /** True when the device is connected, but not over WiFi. */
    public boolean isNotWifi() {
        NetworkType type = getNetworkType(context);
        // True for mobile, ethernet and OTHER connections.
        return type != NetworkType.WIFI && type != NetworkType.UNAVAILABLE;
    }

    /** True when the active network is a mobile (cellular) one. */
    public boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork(context);
        // Reads the connection type directly, so ethernet gives false here but true in isNotWifi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context returns null and is reported as UNAVAILABLE.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static NetworkType mobileType(int subtype) {
        // E.g. LTE maps to NET_4G and NR to NET_5G; unlisted subtypes such as NETWORK_TYPE_UNKNOWN
        // map to OTHER.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_5G;
            default:
                return NetworkType.OTHER;
        }
    }
}
