/*
 * Stand-in for the WA statistics SDK (com.wa.*), which cannot be had: an event listener that the
 * SDK asks how to persist each pending event.
 */
package com.wa.base.wa;

import java.util.HashMap;

/**
 * Listener of the events committed with it. When pending events are persisted, the SDK asks
 * {@link #a(String)} for the event type to file them under (null: their category) and hands each
 * event to {@link #a(a_3, HashMap, String)}, which persists it through the callback, or drops it
 * by not calling back.
 */
public interface a_2 {

    /**
     * Told the counts per event type once they were persisted.
     */
    void a(HashMap<String, Integer> counts);

    void a(a_3 persistenceCallback, HashMap<String, String> data, String eventType);

    /**
     * Told the counts per event type that could not be persisted (no adapter registered yet).
     */
    void b(HashMap<String, Integer> counts);

    String a(String eventType);

    /**
     * Persists one event's data, under the given event type or under the event's category.
     */
    interface a_3 {
        void a(HashMap<String, String> data, String eventType);

        void a(HashMap<String, String> data);
    }
}
