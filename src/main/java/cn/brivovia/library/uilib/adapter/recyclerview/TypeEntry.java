/*
 * Pairs each list item with an int view type so that one adapter can hold rows of several kinds;
 * toList wraps a whole list under a single type.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item together with its view type, for lists that mix row types. The adapter gives the
 * holders the wrapped item.
 */
public class TypeEntry {

    public final int type;
    public final Object data;

    public TypeEntry(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Wraps each item with the same type.
     */
    public static List<TypeEntry> toList(List<?> items, int type) {
        List<TypeEntry> entries = new ArrayList<>();
        // A null items list gives an empty, modifiable list rather than null, so callers can still
        // append to it.
        if (items != null) {
            for (Object item : items) {
                entries.add(new TypeEntry(type, item));
            }
        }
        return entries;
    }
}
