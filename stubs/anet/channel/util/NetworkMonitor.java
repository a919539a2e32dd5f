/*
 * Stand-in for the networking SDK's network monitor (anet.channel.util): reads the platform's
 * connectivity and WiFi services.
 */
package anet.channel.util;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkMonitor {

    public enum NetworkStatus {
        NONE,
        WIFI,
        MOBILE,
        OTHER;

        public boolean isWifi() {
            return this == WIFI;
        }
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(NetworkStatus status);
    }

    private NetworkMonitor() {
    }

    public static NetworkStatus getStatus() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkStatus.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkStatus.MOBILE;
            default:
                return NetworkStatus.OTHER;
        }
    }

    public static boolean isConnected() {
        return getStatus() != NetworkStatus.NONE;
    }

    /** The BSSID of the WiFi network, or null. */
    public static String getWifiBssid() {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        try {
            WifiInfo info = wifi.getConnectionInfo();
            return info == null ? null : info.getBSSID();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static NetworkInfo activeNetwork() {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
