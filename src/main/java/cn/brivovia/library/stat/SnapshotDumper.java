/*
 * Builds one line that lists the recorded page names in queue order.
 */
package cn.brivovia.library.stat;

/**
 * The snapshot part of a crash report: the pages the user opened last, oldest first.
 */
public final class SnapshotDumper {

    private SnapshotDumper() {
    }

    public static String dump() {
        RecentPageRecorder.PageQueue queue = RecentPageRecorder.getInstance().pageQueue;
        StringBuilder sb = new StringBuilder("Recent pages:");
        // Holds the deque's lock while iterating, so a writer using the same lock cannot change
        // the deque mid-loop.
        synchronized (queue.pages) {
            for (String page : queue.pages) {
                sb.append(' ').append(page);
            }
        }
        // With no pages recorded, the result is "Recent pages:" followed by a newline.
        return sb.append('\n').toString();
    }
}
