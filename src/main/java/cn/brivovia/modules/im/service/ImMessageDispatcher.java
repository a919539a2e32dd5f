/*
 * Routes pushed data by type. getInstance creates the single dispatcher and subscribes it to the
 * push notification. registerCommonDataListener files listeners under each type. onNotify parses
 * each push into a CommonDataInfo and passes it to dispatch. The type map is guarded by its own
 * lock, and listeners are called outside that lock on a copy of their list.
 */
package cn.brivovia.modules.im.service;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands pushed common data to the listeners registered for its type, in the order they
 * registered, until one uses it up. Pushes come in as notification "bx_agoo_push_message"
 * {"bx_agoo_message_data": {"type", "data": {...}}}.
 */
public final class ImMessageDispatcher implements NotificationListener {

    private static ImMessageDispatcher instance;

    private final Map<String, List<CommonDataListener>> listeners = new HashMap<>();

    private ImMessageDispatcher() {
    }

    /**
     * Registration happens only with the first creation, so the dispatcher is subscribed once
     * however often this method is called.
     */
    public static synchronized ImMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new ImMessageDispatcher();
            FrameworkContext.getInstance().getEnvironment().registerNotification("bx_agoo_push_message", instance);
        }
        return instance;
    }

    public void registerCommonDataListener(String[] types, CommonDataListener listener) {
        // A null array or a null listener registers nothing.
        if (types == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            for (String type : types) {
                List<CommonDataListener> list = listeners.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(type, list);
                }
                // A listener already filed under a type is not added again, so it is called once
                // per push of that type.
                if (!list.contains(listener)) {
                    list.add(listener);
                }
            }
        }
    }

    /**
     * Hands the data to the listeners of its type.
     *
     * @return whether a listener used it up
     */
    public boolean dispatch(CommonDataInfo info) {
        List<CommonDataListener> list;
        synchronized (listeners) {
            List<CommonDataListener> registered = listeners.get(info.getType());
            // Copying under the lock lets listeners register during the loop without changing the
            // list being iterated; an unknown type gives an empty copy and a result of false.
            list = registered == null ? new ArrayList<CommonDataListener>() : new ArrayList<>(registered);
        }
        for (CommonDataListener listener : list) {
            // The first listener that returns true ends the loop, so later listeners never see
            // that push.
            if (listener.onCommonData(info)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNotify(Event event) {
        Bundle bundle = event.bundle;
        String text = bundle == null ? null : bundle.getString("bx_agoo_message_data");
        // A push without a bundle, or without the message data text, is ignored.
        if (text == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(text);
            String type = message.optString("type");
            // An empty or absent type is dropped; an absent or non-object "data" reaches listeners
            // as null.
            if (!type.isEmpty()) {
                dispatch(new CommonDataInfo(type, message.optJSONObject("data")));
            }
        } catch (JSONException e) {
            // Text that does not parse as a JSON object is only logged.
            StatLogger.warn("push without common data: %s", e.getMessage());
        }
    }
}
