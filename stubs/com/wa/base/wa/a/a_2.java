/*
 * Stand-in for the WA statistics SDK (com.wa.*), which cannot be had: the SDK's entry point. It
 * keeps committed events in memory, counting identical ones, until c_2.a(int) persists them;
 * persisting hands each event, through its listener, to the adapter the app registered at init.
 */
package com.wa.base.wa.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class a_2 {

    private static WaAdapter adapter;

    /**
     * Pending events by category and data, in commit order.
     */
    private static final LinkedHashMap<List<Object>, Pending> pending = new LinkedHashMap<>();

    private a_2() {
    }

    /**
     * Initialises the SDK: persisted events go to the adapter from now on.
     */
    public static void a(Context context, WaAdapter waAdapter) {
        synchronized (pending) {
            adapter = waAdapter;
        }
        waAdapter.onInit(context);
    }

    /**
     * Commits one event, count times, to be persisted later.
     *
     * @param listener asked how to persist the event, or null to persist it as it is
     */
    public static void commit(String category, HashMap<String, String> data, int count,
                              com.wa.base.wa.a_2 listener) {
        List<Object> key = new ArrayList<>();
        key.add(category);
        key.add(new HashMap<>(data));
        key.add(listener);
        synchronized (pending) {
            Pending p = pending.get(key);
            if (p == null) {
                pending.put(key, new Pending(category, new HashMap<>(data), listener, count));
            } else {
                p.count += count;
            }
        }
    }

    /**
     * Hands every pending event to the adapter; without an adapter they stay pending.
     */
    public static void persist() {
        List<Pending> events;
        WaAdapter target;
        synchronized (pending) {
            target = adapter;
            events = new ArrayList<>(pending.values());
            if (target != null) {
                pending.clear();
            }
        }
        for (Pending p : events) {
            HashMap<String, Integer> counts = new HashMap<>();
            counts.put(p.category, p.count);
            if (target == null) {
                if (p.listener != null) {
                    p.listener.b(counts);
                }
                continue;
            }
            if (p.listener == null) {
                target.onPersist(p.category, p.data, p.count);
                continue;
            }
            String eventType = p.listener.a(p.category);
            p.listener.a(new Callback(target, p), p.data, eventType);
            p.listener.a(counts);
        }
    }

    private static final class Pending {
        final String category;
        final HashMap<String, String> data;
        final com.wa.base.wa.a_2 listener;
        int count;

        Pending(String category, HashMap<String, String> data, com.wa.base.wa.a_2 listener, int count) {
            this.category = category;
            this.data = data;
            this.listener = listener;
            this.count = count;
        }
    }

    private static final class Callback implements com.wa.base.wa.a_2.a_3 {
        final WaAdapter target;
        final Pending event;

        Callback(WaAdapter target, Pending event) {
            this.target = target;
            this.event = event;
        }

        @Override
        public void a(HashMap<String, String> data, String eventType) {
            target.onPersist(eventType, data, event.count);
        }

        @Override
        public void a(HashMap<String, String> data) {
            target.onPersist(event.category, data, event.count);
        }
    }
}
