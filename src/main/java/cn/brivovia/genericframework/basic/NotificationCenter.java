/*
 * Keeps each notification name's listeners in an ordered list without duplicates, guarded by the
 * object's lock. notify posts one runnable that copies the name's list, calls each listener that
 * is still registered, and then passes the event to the controller's handlers. Delivery uses a
 * copy taken under the lock, so listeners may register or unregister others while it runs. A
 * listener added during a round is first called on the next notify.
 */
package cn.brivovia.genericframework.basic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners registered for each notification name. An event reaches them, then the handlers
 * bound to its name, on the main looper.
 */
public final class NotificationCenter {
    /**
     * Set by the owner. While it is null, notify reaches only the listeners.
     */
    public FrameworkController controller;

    /**
     * No list is ever left empty, because unregister drops a name's entry together with its last
     * listener.
     */
    private final Map<String, List<NotificationListener>> listeners = new HashMap<>();

    /**
     * Registering the same listener twice for one name keeps one registration.
     */
    public synchronized void register(String name, NotificationListener listener) {
        if (name == null || listener == null) {
            return;
        }
        List<NotificationListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String name, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(name);
            }
        }
    }

    private synchronized List<NotificationListener> listenersOf(String name) {
        List<NotificationListener> list = listeners.get(name);
        // Returns a copy so the caller can iterate outside the lock. A name that has no listeners
        // yields an empty list.
        return list == null ? new ArrayList<NotificationListener>() : new ArrayList<>(list);
    }

    public void notify(final Event event) {
        // An event without a name is dropped before anything is posted.
        if (event == null || event.name == null) {
            return;
        }
        FrameworkContext.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A listener unregistered by an earlier one in this round is skipped.
                for (NotificationListener listener : listenersOf(event.name)) {
                    if (isRegistered(event.name, listener)) {
                        listener.onNotify(event);
                    }
                }
                if (controller != null) {
                    controller.notifyHandlers(event);
                }
            }
        });
    }

    private synchronized boolean isRegistered(String name, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(name);
        return list != null && list.contains(listener);
    }
}
