/*
 * Passes events on with a count, 1 by default; the overload with a listener also merges extra
 * pairs into a copy of the event's values.
 */
package cn.brivovia.library.stat.event;

import java.util.HashMap;

/**
 * Reports events to the WA statistics SDK under a category ("ctBase", "ctDownload", "ctPerf",
 * "corepv", "forced" ...). The SDK keeps them until they are persisted, and then hands them to
 * {@link cn.brivovia.library.stat.wa.WaStatAdapter}, which counts them in the app's own stat
 * store.
 */
public final class StatReporter {

    private StatReporter() {
    }

    public static void report(String category, StatEvent event) {
        report(category, event, 1);
    }

    public static void report(String category, StatEvent event, int count) {
        // Hands over the event's own map, not a copy.
        com.wa.base.wa.a.a_2.commit(category, event.data, count, null);
    }

    /**
     * @param listener decides how the SDK persists the event
     * @param args     further key and value pairs for the event
     */
    public static void report(String category, com.wa.base.wa.a_2 listener, StatEvent event, String... args) {
        // Copied so the extra pairs never change the event itself, which can then be reported
        // again unchanged.
        HashMap<String, String> data = new HashMap<>(event.data);
        // Pairs are read two at a time; an odd last argument has no value and is dropped, so args
        // a, 1, b add only a=1, and a key already in the event is overwritten.
        for (int i = 0; i + 1 < args.length; i += 2) {
            data.put(args[i], args[i + 1]);
        }
        com.wa.base.wa.a.a_2.commit(category, data, 1, listener);
    }
}
