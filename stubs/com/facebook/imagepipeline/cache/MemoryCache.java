/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.cache;

import com.facebook.b.a.c;
import com.facebook.c.g.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A memory cache of shared values, least recently used first out. The cache holds one reference
 * on each value; callers get references of their own.
 */
public final class MemoryCache<V> {

    private final int maxEntries;
    private final LinkedHashMap<c, a_2<V>> entries = new LinkedHashMap<>(16, 0.75f, true);

    public MemoryCache(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * A new reference on the value of key, or null.
     */
    public synchronized a_2<V> get(c key) {
        a_2<V> ref = entries.get(key);
        return ref == null ? null : ref.b();
    }

    public synchronized boolean contains(c key) {
        return entries.containsKey(key);
    }

    /**
     * Caches a reference on value under key, replacing an older one.
     */
    public synchronized void put(c key, a_2<V> value) {
        a_2<V> copy = value.b();
        if (copy == null) {
            return;
        }
        a_2.c(entries.put(key, copy));
        Iterator<a_2<V>> it = entries.values().iterator();
        while (entries.size() > maxEntries && it.hasNext()) {
            a_2<V> eldest = it.next();
            it.remove();
            eldest.close();
        }
    }

    /**
     * Removes the entries predicate selects; returns how many.
     */
    public synchronized int a(EntryPredicate predicate) {
        int count = 0;
        for (Iterator<Map.Entry<c, a_2<V>>> it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<c, a_2<V>> entry = it.next();
            if (predicate.apply(entry.getKey(), entry.getValue().a())) {
                it.remove();
                entry.getValue().close();
                count++;
            }
        }
        return count;
    }

    /**
     * A new reference on the first value predicate selects, or null.
     */
    public synchronized a_2<V> b(EntryPredicate predicate) {
        for (Map.Entry<c, a_2<V>> entry : entries.entrySet()) {
            if (predicate.apply(entry.getKey(), entry.getValue().a())) {
                return entry.getValue().b();
            }
        }
        return null;
    }

    /**
     * The values predicate selects.
     */
    public synchronized List<V> c(EntryPredicate predicate) {
        List<V> values = new ArrayList<>();
        for (Map.Entry<c, a_2<V>> entry : entries.entrySet()) {
            V value = entry.getValue().a();
            if (predicate.apply(entry.getKey(), value)) {
                values.add(value);
            }
        }
        return values;
    }
}
