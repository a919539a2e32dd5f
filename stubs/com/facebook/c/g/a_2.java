/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.c.g;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reference-counted handle on a shared value: each handle is closed once, and the value is
 * released when the last handle is closed.
 */
public final class a_2<T> implements Closeable {

    private final Shared<T> shared;
    private boolean closed;

    private a_2(Shared<T> shared) {
        this.shared = shared;
    }

    /**
     * A first handle on value; releaser (may be null) runs when the last handle closes.
     */
    public static <T> a_2<T> of(T value, Closeable releaser) {
        return new a_2<>(new Shared<>(value, releaser));
    }

    /**
     * The value, or null once this handle is closed.
     */
    public synchronized T a() {
        return closed ? null : shared.value;
    }

    /**
     * A new handle on the same value, or null if this one is closed.
     */
    public synchronized a_2<T> b() {
        if (closed || !shared.retain()) {
            return null;
        }
        return new a_2<>(shared);
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        shared.release();
    }

    /**
     * Closes ref if it is not null.
     */
    public static void c(a_2<?> ref) {
        if (ref != null) {
            ref.close();
        }
    }

    private static final class Shared<T> {
        final T value;
        final Closeable releaser;
        int count = 1;

        Shared(T value, Closeable releaser) {
            this.value = value;
            this.releaser = releaser;
        }

        synchronized boolean retain() {
            if (count <= 0) {
                return false;
            }
            count++;
            return true;
        }

        void release() {
            synchronized (this) {
                if (--count > 0) {
                    return;
                }
            }
            if (releaser != null) {
                try {
                    releaser.close();
                } catch (IOException ignored) {
                    // Nothing is left to release.
                }
            }
        }
    }
}
