package anet.channel.strategy.amdc;

import android.os.Build;
import android.text.TextUtils;

import anet.channel.AppRuntimeInfo;
import anet.channel.entity.ConnectedEvent;
import anet.channel.entity.Event;
import anet.channel.entity.EventType;
import anet.channel.entity.HorseRideEvent;
import anet.channel.strategy.ConnectionTarget;
import anet.channel.util.NetworkMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the parameter map for a dispatch request and buffers connection outcomes until the next
 * request carries them.
 */
public final class AmdcParams {

    /**
     * The optional values appkey, sid, deviceId and preIp are added only when non-empty; "hosts"
     * holds the list exactly as given.
     */
    public static Map<String, Object> buildParams(List<String> hostList, String preIp) {
        Map<String, Object> params = new HashMap<>();
        params.put("v", "2.2");
        if (!TextUtils.isEmpty(AppRuntimeInfo.getAppKey())) {
            params.put("appkey", AppRuntimeInfo.getAppKey());
        }
        params.put("platform", "Android");
        params.put("platformVersion", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(AppRuntimeInfo.getSid())) {
            params.put("sid", AppRuntimeInfo.getSid());
        }
        if (!TextUtils.isEmpty(AppRuntimeInfo.getDeviceId())) {
            params.put("deviceId", AppRuntimeInfo.getDeviceId());
        }
        NetworkMonitor.NetworkStatus netInfo = NetworkMonitor.getStatus();
        params.put("netType", netInfo.toString());
        if (netInfo.isWifi()) {
            // A bssid is sent only while the current network is Wi-Fi.
            params.put("bssid", NetworkMonitor.getWifiBssid());
        }
        if (!TextUtils.isEmpty(preIp)) {
            params.put("preIp", preIp);
        }
        params.put("hosts", hostList);
        // This drains the event queue, so each recorded event goes out with exactly one request.
        appendConnMessages(params);
        String userId = AppRuntimeInfo.getChannelTag();
        if (!TextUtils.isEmpty(userId)) {
            // Expected layout: channel@appName_appVersion
            int pos = userId.indexOf("@");
            if (pos != -1) {
                params.put("channel", userId.substring(0, pos));
            }
            String temp = userId.substring(pos + 1);
            pos = temp.lastIndexOf("_");
            if (pos != -1) {
                params.put("appName", temp.substring(0, pos));
                params.put("appVersion", temp.substring(pos + 1));
            } else {
                params.put("appName", temp);
            }
        }
        return params;
    }

    /**
     * A concurrent queue, so events can be recorded and drained on different threads; it has no
     * size limit.
     */
    private static LinkedBlockingQueue<ConnEvent> pendingEvents = new LinkedBlockingQueue<>();

    private static final class ConnEvent {
        String ip;
        int port;
        String protocol;
        long rt;
        String host;
        boolean success;
        String reason;
        String netType;
        String netIp;

        private ConnEvent() {
        }

        /**
         * Returns null when a JSONException is thrown. netType must be non-null, because a
         * NullPointerException from indexOf is not caught here.
         */
        public final JSONObject toJson() {
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("host", this.host);
                json.put("ip", this.ip);
                json.put("port", this.port);
                json.put("protocol", this.protocol);
                json.put("ret", this.success);
                json.put("netIp", this.netIp);
                json.put("reason", this.reason);
                json.put("ret", this.success);
                json.put("rt", this.rt);
                // Only the part before "$" is reported as the network type
                int splitIndex = this.netType.indexOf("$");
                // For example "A$B" is reported as "A".
                if (splitIndex != -1) {
                    json.put("netType", this.netType.substring(0, splitIndex));
                } else {
                    json.put("netType", this.netType);
                }
            } catch (JSONException e) {
                json = null;
            }
            return json;
        }
    }

    // Drains all queued connection events into the "connMsg" parameter
    private static void appendConnMessages(Map<String, Object> amdcParams) {
        ConnEvent event;
        JSONArray array = new JSONArray();
        // poll returns null once the queue is empty. Events offered during the loop may still be
        // taken in this same drain.
        while ((event = pendingEvents.poll()) != null) {
            array.put(event.toJson());
        }
        // An empty queue still sends "connMsg" as "[]".
        amdcParams.put("connMsg", array.toString());
    }

    /**
     * Only CONNECTED, CONNECT_FAIL and HORSE_RIDE are recorded; other event types are ignored.
     * host must be non-null.
     */
    public static void recordConnEvent(String netType, String netIp, ConnectionTarget host, EventType connEventType, Event connEvent) {
        String schemeStr;
        if (connEventType == EventType.CONNECTED || connEventType == EventType.CONNECT_FAIL || connEventType == EventType.HORSE_RIDE) {
            ConnEvent event = new ConnEvent();
            event.netType = netType;
            event.netIp = netIp;
            event.host = host.host;
            event.ip = host.ip;
            event.port = host.port;
            // Both ACCS types report "spdy-bio", and any type not listed reports "http".
            switch (host.connType) {
                case SPDY:
                    schemeStr = "spdy";
                    break;
                case ACCS_0RTT:
                case ACCS_1RTT:
                    schemeStr = "spdy-bio";
                    break;
                case HTTPS:
                    schemeStr = "https";
                    break;
                default:
                    schemeStr = "http";
                    break;
            }
            event.protocol = schemeStr;
            if (connEventType == EventType.CONNECTED) {
                event.success = true;
                // rt stays 0 when no ConnectedEvent is supplied.
                if (connEvent != null && (connEvent instanceof ConnectedEvent)) {
                    event.rt = ((ConnectedEvent) connEvent).connTime;
                }
            } else if (connEventType == EventType.CONNECT_FAIL) {
                event.success = false;
                if (connEvent != null) {
                    // Produces text such as "errorCode:-1 errorDetail:timeout".
                    event.reason = String.format("errorCode:%s errorDetail:%s", new Object[]{Integer.valueOf(connEvent.errorCode), connEvent.errorDetail});
                }
            } else if (connEventType == EventType.HORSE_RIDE && connEvent != null && (connEvent instanceof HorseRideEvent)) {
                event.success = ((HorseRideEvent) connEvent).success;
                if (event.success) {
                    event.rt = ((HorseRideEvent) connEvent).connTime;
                } else {
                    event.reason = String.format("errorCode:%s errorDetail:%s", new Object[]{Integer.valueOf(connEvent.errorCode), connEvent.errorDetail});
                }
            }
            // The event is queued even when no branch filled it in. A HORSE_RIDE without a
            // HorseRideEvent keeps success false and has no rt or reason.
            pendingEvents.offer(event);
        }
    }
}
