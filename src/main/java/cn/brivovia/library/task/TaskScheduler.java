/*
 * Sorts work by thread: execute reads a BaseTask's type and either posts it to the main looper or
 * wraps it in a QueuedTask for one of three fixed-size pools. Each pool's priority queue orders
 * waiting tasks by rank and then by a shared sequence number. PENDING counts pool tasks from
 * submission to the end of their run, and UI tasks are never counted.
 */
package cn.brivovia.library.task;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the app's tasks. A {@link BaseTask} runs where its {@link EventType} says: UI tasks on the
 * main looper, IO, NETWORK and OTHER tasks each on a background pool of their own, in the order of
 * their {@link EventPriority} and then of submission. A plain Runnable given to execute runs on
 * the OTHER pool; one given to post or postDelayed runs on the main looper.
 */
public final class TaskScheduler {

    /**
     * Shared by all three pools; gives every QueuedTask a unique, rising number that breaks ties
     * between equal ranks.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /** Tasks handed to a pool and not finished yet. */
    static final AtomicInteger PENDING = new AtomicInteger();

    static final ThreadPoolExecutor IO_POOL = newPool("io", 2);
    static final ThreadPoolExecutor NETWORK_POOL = newPool("network", 4);
    static final ThreadPoolExecutor OTHER_POOL = newPool("other", 4);

    private TaskScheduler() {
    }

    /**
     * Runs the task on the thread its type names: a UI task is posted to the main looper, any
     * other task (and a plain Runnable) goes to its background pool.
     */
    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }
        EventType type = typeOf(task);
        if (type == EventType.UI) {
            post(task);
            return;
        }
        // Counted before submission so a fast pool thread cannot decrement first; if the pool
        // rejects the task, the count is taken back and the exception passes on.
        PENDING.incrementAndGet();
        try {
            poolFor(type).execute(new QueuedTask(task));
        } catch (RuntimeException e) {
            PENDING.decrementAndGet();
            throw e;
        }
    }

    /**
     * Runs the task on the main looper, after what is already queued there.
     */
    public static void post(Runnable task) {
        if (task != null) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Runs the task once the delay has passed: a BaseTask where its type says, a plain Runnable on
     * the main looper.
     */
    public static void postDelayed(long delayMillis, final Runnable task) {
        if (task == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // A plain Runnable goes to the main looper here, although execute would send it to the
        // OTHER pool.
        if (typeOf(task) == EventType.UI || !(task instanceof BaseTask)) {
            handler.postDelayed(task, delayMillis);
        } else {
            // The delay runs on the main looper; the task only enters its pool, and PENDING, once
            // the delay has passed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    execute(task);
                }
            }, delayMillis);
        }
    }

    private static EventType typeOf(Runnable task) {
        return task instanceof BaseTask ? ((BaseTask) task).getEventType() : EventType.OTHER;
    }

    private static ThreadPoolExecutor poolFor(EventType type) {
        switch (type) {
            case IO:
                return IO_POOL;
            case NETWORK:
                return NETWORK_POOL;
            default:
                return OTHER_POOL;
        }
    }

    private static ThreadPoolExecutor newPool(final String kind, int threads) {
        // Core equals maximum and the priority queue is unbounded, so at most threads tasks run at
        // once and the rest wait sorted; the pool only queues a task once all core threads exist,
        // so the first tasks start at once whatever their rank. Threads are daemons named like
        // task-io-1.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "task-" + kind + "-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        // Lets even core threads end after 30 idle seconds; new ones are made on the next task.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * A task in a pool's queue, ordered by priority rank and then by submission.
     */
    private static final class QueuedTask implements Runnable, Comparable<QueuedTask> {
        final Runnable task;
        final int rank;
        final long sequence = SEQUENCE.incrementAndGet();

        QueuedTask(Runnable task) {
            this.task = task;
            EventPriority priority = task instanceof BaseTask ? ((BaseTask) task).getPriority() : null;
            // HIGHER ranks 0, no priority (or a plain Runnable) 1, LOWER 2; a lower rank leaves
            // the queue first.
            this.rank = priority == EventPriority.HIGHER ? 0 : priority == EventPriority.LOWER ? 2 : 1;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // Runs even when the task throws, so PENDING drops for every task that started.
                PENDING.decrementAndGet();
            }
        }

        @Override
        public int compareTo(QueuedTask other) {
            if (rank != other.rank) {
                return rank < other.rank ? -1 : 1;
            }
            // Equal ranks run in submission order: sequences 7 and 9 at rank 1 give 7 first.
            return Long.compare(sequence, other.sequence);
        }
    }
}
