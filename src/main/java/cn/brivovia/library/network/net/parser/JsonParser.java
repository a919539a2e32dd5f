/*
 * Validates a JSON array of keyed entries once, when the parser is built, and keeps only the
 * pass/fail outcome. Each entry must be an object that the handler accepts. Afterwards every key
 * of the expected object must appear among the entries' "key" values.
 */
package cn.brivovia.library.network.net.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Checks the entries of a JSON array, one by one, with a {@link Handler}. The parse fails when an
 * entry is not an object, when the handler refuses one, or when a key of the expected values has
 * no entry ("key") in the array.
 */
public final class JsonParser {

    /** Checks one entry. */
    public interface Handler {
        /** @return false to fail the parse */
        boolean handle(JSONObject entry);
    }

    /**
     * Fixed in the constructor; parseFailed only reports it, so a new parser is needed for new
     * input.
     */
    private final boolean failed;

    /**
     * @param handler  checks each entry
     * @param entries  the entries, objects with a "key"
     * @param expected the values the entries stand for, by key (may be null)
     */
    public JsonParser(Handler handler, JSONArray entries, JSONObject expected) {
        this.failed = parse(handler, entries, expected);
    }

    private static boolean parse(Handler handler, JSONArray entries, JSONObject expected) {
        // A null array counts as a failure, not as an empty pass.
        if (entries == null) {
            return true;
        }
        Set<String> keys = new HashSet<String>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // The first bad entry ends the parse, so the handler never sees the entries after it.
            if (entry == null || (handler != null && !handler.handle(entry))) {
                return true;
            }
            // An entry without "key" is recorded as the empty string.
            keys.add(entry.optString("key"));
        }
        if (expected != null) {
            // Only expected keys are checked, so extra entries are allowed: entries with keys "a",
            // "b", "c" pass against expected {"a":1,"b":2}, while entries "a" alone fail.
            for (Iterator<String> it = expected.keys(); it.hasNext(); ) {
                if (!keys.contains(it.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the entries did not pass. */
    public boolean parseFailed() {
        return failed;
    }
}
