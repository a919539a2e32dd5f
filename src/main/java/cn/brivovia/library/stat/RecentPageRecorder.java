/*
 * Holds one process-wide queue for at most ten page names. This class only provides the storage;
 * adding names and trimming the queue are done by the code that records pages.
 */
package cn.brivovia.library.stat;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The names of the last pages the user opened, oldest first, as BaseFragmentWrapper records them;
 * a crash report lists them (SnapshotDumper).
 */
public final class RecentPageRecorder {
    private static final RecentPageRecorder instance = new RecentPageRecorder();

    public final PageQueue pageQueue = new PageQueue(10);

    private RecentPageRecorder() {
    }

    public static RecentPageRecorder getInstance() {
        return instance;
    }

    /**
     * At most maxSize page names; the recorder drops the oldest before adding past it.
     */
    public static final class PageQueue {
        /**
         * ArrayDeque is not thread-safe; SnapshotDumper reads it while holding this deque's lock.
         */
        public final Queue<String> pages = new ArrayDeque<>();
        /**
         * The limit is only stored here; nothing in this class enforces it.
         */
        public final int maxSize;

        PageQueue(int maxSize) {
            this.maxSize = maxSize;
        }
    }
}
