/*
 * Filled field by field from one network_monitor_app row by NetworkMonitorDao.queryAll; times and
 * byte counts are longs.
 */
package cn.brivovia.framework.monitor;

/**
 * What the app knows of one installed game's use: when it was last started and stopped, and the
 * bytes it moved over Wi-Fi and over the mobile network.
 */
public class NetworkMonitorApp {
    public String pkgName;
    public long startTime;
    public long endTime;
    public long wifi;
    public long gprs;
}
