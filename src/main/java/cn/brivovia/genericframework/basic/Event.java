/*
 * Carries a notification's name and optional bundle from sender to listeners; instances are made
 * only through create.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * A notification: its name and an optional bundle of data. Listeners registered for the name
 * receive it through {@link NotificationListener#onNotify(Event)}.
 */
public class Event {
    /**
     * The notification name listeners register for.
     */
    public String name;
    /**
     * The data sent with the notification; may be null.
     */
    public Bundle bundle;

    /**
     * Private, so every event comes from one of the create methods.
     */
    private Event(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }

    public static Event create(String name) {
        return new Event(name, null);
    }

    public static Event create(String name, Bundle bundle) {
        return new Event(name, bundle);
    }

    @Override
    public String toString() {
        // Prints the bundle's own text form, or null when there is no bundle.
        return "Event{" + name + ", " + bundle + "}";
    }
}
