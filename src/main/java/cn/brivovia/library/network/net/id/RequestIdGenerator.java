/*
 * Keeps one generator per channel in a shared SparseArray and builds each id from the channel, the
 * generator's creation time and a per-generator counter.
 */
package cn.brivovia.library.network.net.id;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out request ids, one sequence for each channel: "&lt;channel&gt;-&lt;start time&gt;-&lt;n&gt;",
 * so no two requests of a process share an id.
 */
public final class RequestIdGenerator {

    private static final SparseArray<RequestIdGenerator> INSTANCES = new SparseArray<RequestIdGenerator>();

    private final int channel;
    private final long start = System.currentTimeMillis();
    private final AtomicLong counter = new AtomicLong();

    private RequestIdGenerator(int channel) {
        this.channel = channel;
    }

    public static RequestIdGenerator getInstance(int channel) {
        // SparseArray is not thread-safe, so the lookup and the insert happen under one lock, and
        // two threads asking for a new channel get the same generator.
        synchronized (INSTANCES) {
            RequestIdGenerator generator = INSTANCES.get(channel);
            if (generator == null) {
                generator = new RequestIdGenerator(channel);
                INSTANCES.put(channel, generator);
            }
            return generator;
        }
    }

    /** The next id of this channel. */
    public String nextId() {
        // incrementAndGet starts at 1, so the ids of channel 3 end in -1, -2 and so on.
        return channel + "-" + start + "-" + counter.incrementAndGet();
    }
}
