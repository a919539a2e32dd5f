/*
 * Process-wide holder of jank monitoring state: persisted counters, settings parsed from the
 * "native_jank" dynamic config, and the registration flag. startJankCheck queues JankInitRunnable
 * on the executor. A config notification re-reads the settings and starts the check if monitoring
 * is on and nothing is registered yet.
 */
package cn.brivovia.framework.monitor.jank;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class JankMonitor implements NotificationListener {
    private static JankMonitor instance = null;
    public Context context;
    /**
     * Must be set before startJankCheck or onNotify runs, because both dispatch through it;
     * JankResultCallback also posts records here.
     */
    public ThreadPoolExecutor executor;
    public com.uc.a.a_2 ucMonitor = null;
    int anrStackNum = 0;
    int unJankNum = 0;
    int jankNum = 0;
    int anrNum = 0;
    boolean paEnabled = false;
    boolean paLog = false;
    public boolean registered = false;
    /**
     * Compared with the engine value in JankResultCallback and passed at registration; stays 5000
     * unless the config's anrTime overrides it.
     */
    int anrTimeMs = 5000;

    public static synchronized JankMonitor getInstance() {
        JankMonitor jankMonitor;
        synchronized (JankMonitor.class) {
            if (instance == null) {
                instance = new JankMonitor();
            }
            jankMonitor = instance;
        }
        return jankMonitor;
    }

    public final void startJankCheck() {
        this.executor.execute(new JankInitRunnable(this));
    }

    @Override
    public final void onNotify(Event event) {
        HashMap<String, String> changes = (HashMap<String, String>) event.bundle.getSerializable("jsonObject");
        if (changes != null && changes.containsKey("native_jank")) {
            applyConfig(DynamicConfigCenter.getInstance().getString("native_jank"));
            // This can queue another check before registration finishes; JankStartJob checks
            // registered again before it registers.
            if (!this.registered && this.paEnabled) {
                startJankCheck();
            }
        }
    }

    final void applyConfig(String result) {
        if (!TextUtils.isEmpty(result)) {
            StatLogger.debug("JankFlex#" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Missing keys fall back to off and 5000, so a config without isPAOn turns
                // monitoring off. Invalid JSON throws before any field changes and leaves all
                // three as they were.
                this.paEnabled = jsonObject.optInt("isPAOn", 0) > 0;
                this.paLog = jsonObject.optInt("isPALog", 0) > 0;
                this.anrTimeMs = jsonObject.optInt("anrTime", 5000);
            } catch (Exception e) {
                StatLogger.error("JankFlex# onReceiveMessage FLEX_PARAMS_KEY_JANK JSONException:" + e);
            }
        }
    }
}
