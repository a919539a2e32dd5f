/*
 * Receives persisted events from the statistics SDK and replays each one as count calls to
 * StatAggregator.
 */
package cn.brivovia.library.stat.wa;

import android.content.Context;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.event.WaStatConfig;

import com.wa.base.wa.a.WaAdapter;

import java.util.HashMap;

/**
 * Joins the WA statistics SDK to the app: each event it persists is counted in StatAggregator as
 * "action`category````{values}", so it is stored and uploaded with the app's other counted
 * stats.
 */
public final class WaStatAdapter implements WaAdapter {

    @Override
    public void onInit(Context context) {
        // Marks that the SDK has been started in this process.
        WaStatConfig.getInstance().enabled = true;
    }

    @Override
    public void onPersist(String category, HashMap<String, String> data, int count) {
        // Copied so removing ev_ac leaves the caller's map alone; if ev_ac is missing the action
        // is null.
        HashMap<String, String> values = new HashMap<>(data);
        String action = values.remove("ev_ac");
        // One record per counted occurrence: count 3 records the same values three times, and a
        // count of 0 or less records nothing.
        for (int i = 0; i < count; i++) {
            StatAggregator.getInstance().recordWithMap(action, category, null, null, values);
        }
    }
}
