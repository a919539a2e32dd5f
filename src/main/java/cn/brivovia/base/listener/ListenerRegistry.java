/*
 * Wraps the framework environment's notification registration and remembers, for each listener,
 * the names it was registered under. register records the name and then registers with the
 * environment; unregister removes the listener's record and unregisters each recorded name. Only
 * registrations made through this class are undone.
 */
package cn.brivovia.base.listener;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners registered for notifications under several names, so that an owner can take one
 * listener off all of its names at once ({@link #unregister(NotificationListener)}), e.g. when a
 * player is released.
 */
public final class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    /**
     * Keyed by listener, so it relies on the listener's equals and hashCode; guarded by locking on
     * the map itself.
     */
    private final Map<NotificationListener, List<String>> names = new HashMap<>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers the listener for the notification and remembers it. */
    public void register(String name, NotificationListener listener) {
        if (name == null || listener == null) {
            return;
        }
        synchronized (names) {
            List<String> list = names.get(listener);
            if (list == null) {
                list = new ArrayList<>();
                names.put(listener, list);
            }
            // A name already recorded for the listener is not registered a second time.
            if (list.contains(name)) {
                return;
            }
            list.add(name);
        }
        // Called outside the lock, so the environment is never entered while names is held.
        FrameworkContext.getInstance().getEnvironment().registerNotification(name, listener);
    }

    /** Takes the listener off every notification it was registered for here; null is ignored. */
    public void unregister(NotificationListener listener) {
        if (listener == null) {
            return;
        }
        List<String> list;
        synchronized (names) {
            // Removing the entry under the lock makes a second unregister find nothing and return.
            list = names.remove(listener);
        }
        if (list == null) {
            return;
        }
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        for (String name : list) {
            environment.unregisterNotification(name, listener);
        }
    }
}
