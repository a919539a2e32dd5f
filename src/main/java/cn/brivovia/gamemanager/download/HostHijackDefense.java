/*
 * Holds an on/off flag and a map from host names to replacement host names. It starts from a
 * built-in map and then applies the dynamic config value native_hijack_defense. Each later
 * flex-parameter notification is queued as a HijackConfigTask, which calls parseConfig again.
 * parseConfig can switch the flag on and swap in a whole new map, but it never merges new entries
 * into the old ones.
 */
package cn.brivovia.gamemanager.download;

import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class HostHijackDefense implements NotificationListener {
    private static HostHijackDefense sInstance;

    /**
     * Only parseConfig writes this, and only ever sets it to true. A config whose isOpen is not 1
     * leaves the current value.
     */
    private boolean enabled = false;

    /**
     * The map is replaced, not edited, when a config supplies a hostsMap object, so code already
     * holding the old map keeps seeing its entries.
     */
    Map<String, String> hostsMap = null;

    private HostHijackDefense() {
        FrameworkContext.getInstance().getEnvironment().registerNotification(
                "base_biz_flex_param_changes",
                this);
        hostsMap = new HashMap<String, String>();
        // These defaults stay in use until a config provides its own map. One entry maps a host to
        // itself.
        hostsMap.put("files5.download.example", "proxy.cdn.example");
        hostsMap.put("proxy.mirror.example", "proxy.cdn.example");
        hostsMap.put("files2.download.example", "files2.cdn.example");
        hostsMap.put("files-main.download.example", "files-main.download.example");
        hostsMap.put("proxy1.mirror.example", "proxy1.cdn.example");
        hostsMap.put("files4.download.example", "files4.cdn.example");
        // The stored config is applied at construction, so the first getInstance already reflects
        // it. An empty or missing value keeps the defaults.
        parseConfig(DynamicConfigCenter.getInstance().getString("native_hijack_defense"));
    }

    /**
     * Lazily creates the single instance, whose constructor also registers it for config-change
     * notifications.
     */
    public static HostHijackDefense getInstance() {
        if (sInstance == null) {
            sInstance = new HostHijackDefense();
        }
        return sInstance;

    }

    /**
     * Empty or null input does nothing. For example, {"isOpen":1} turns the flag on and keeps the
     * map, while {"hostsMap":{}} replaces the map with an empty one. On a parse error the
     * exception is logged, and anything applied before it stays in place.
     */
    void parseConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(config);
                int isOpen = jsonObject.optInt("isOpen");
                StatLogger.debug("isOpen:" + isOpen);
                if (isOpen == 1) {
                    enabled = true;
                }
                JSONObject hostsMapJsonObj = jsonObject.optJSONObject("hostsMap");
                if (hostsMapJsonObj != null) {
                    Iterator<String> keys = hostsMapJsonObj.keys();
                    if (keys != null) {
                        hostsMap = new HashMap<String, String>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            hostsMap.put(key, hostsMapJsonObj.optString(key));
                            StatLogger.debug(key + ":" + hostsMapJsonObj.optString(key));
                        }
                    }
                }
            } catch (Exception e) {
                StatLogger.error(
                        "HijackDefense# onReceiveMessage FLEX_PARAMS_KEY_HIJACK_DEFENSE JSONException:" + e);
            }
        }
    }

    @Override
    public final void onNotify(Event event) {
        // Parsing is deferred to a lower-priority task. HijackConfigTask does the filtering by
        // event name.
        TaskScheduler.execute(new HijackConfigTask(this, EventType.OTHER, EventPriority.LOWER, event));
    }

}
