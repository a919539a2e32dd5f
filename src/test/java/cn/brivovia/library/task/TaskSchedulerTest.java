/*
 * Checks how TaskScheduler dispatches work. IO and NETWORK tasks run on pool threads whose names
 * start with "task-io-" and "task-network-". UI tasks run on the main looper only when Robolectric
 * idles it. postDelayed holds work until the looper clock reaches the delay. A busy IO pool hands
 * out queued tasks by EventPriority. DataTask runs its worker in the background and its callback
 * on the main thread. RecordingTask and OrderTask record the thread they ran on or the order they
 * ran in; latches wait for real pool threads, while shadowOf(Looper).idle drives the paused main
 * looper.
 */
package cn.brivovia.library.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.task.flow.DataTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** TaskScheduler runs each task where its EventType says, when its delay is up, by priority. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskSchedulerTest {

    /** Records the thread it ran on. */
    static class RecordingTask extends BaseTask {
        /**
         * An AtomicReference, because the thread is set on a pool or looper thread and read on the
         * test thread.
         */
        final AtomicReference<Thread> thread = new AtomicReference<Thread>();
        /**
         * Counted down once in run, so the test can wait for the task with a timeout instead of
         * sleeping.
         */
        final CountDownLatch done = new CountDownLatch(1);

        RecordingTask(EventType type) {
            super("test", type);
        }

        @Override
        public void run() {
            thread.set(Thread.currentThread());
            done.countDown();
        }
    }

    @Test
    public void backgroundTypesRunOffTheMainThreadAndUiWorkOnTheMainLooper() throws Exception {
        RecordingTask io = new RecordingTask(EventType.IO);
        RecordingTask network = new RecordingTask(EventType.NETWORK);
        RecordingTask ui = new RecordingTask(EventType.UI);
        TaskScheduler.execute(io);
        TaskScheduler.execute(network);
        TaskScheduler.execute(ui);

        assertTrue(io.done.await(5, TimeUnit.SECONDS));
        assertTrue(network.done.await(5, TimeUnit.SECONDS));
        // The thread-name prefix shows which pool ran each task.
        assertTrue(io.thread.get().getName().startsWith("task-io-"));
        assertTrue(network.thread.get().getName().startsWith("task-network-"));
        // The UI task waits for the main looper.
        assertNull(ui.thread.get());
        // Idling runs the main looper's queued messages, and the posted UI task is one of them.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ui.thread.get());
    }

    @Test
    public void delayedWorkWaitsForItsDelayAndKeepsItsThread() throws Exception {
        RecordingTask ui = new RecordingTask(EventType.UI);
        RecordingTask io = new RecordingTask(EventType.IO);
        // Both tasks are delayed by 1000 ms. The IO task only runs once the looper's clock moves
        // forward, so its delay is also timed on the main looper before it goes to the pool.
        TaskScheduler.postDelayed(1000L, ui);
        TaskScheduler.postDelayed(1000L, io);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // After 999 ms neither task has run; the 100 ms real wait gives a pool thread time to show
        // the IO task was not released early.
        assertFalse(io.done.await(100, TimeUnit.MILLISECONDS));
        assertNull(ui.thread.get());

        // One more millisecond makes 1000 ms exactly, so both tasks are now due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(io.done.await(5, TimeUnit.SECONDS));
        assertSame(Looper.getMainLooper().getThread(), ui.thread.get());
        // The delayed IO task was passed on to a pool thread rather than run on the looper thread
        // that timed it.
        assertNotSame(Looper.getMainLooper().getThread(), io.thread.get());
    }

    @Test
    public void higherPriorityLeavesTheQueueFirst() throws Exception {
        final CountDownLatch releaseFirst = new CountDownLatch(1);
        final CountDownLatch releaseSecond = new CountDownLatch(1);
        final CountDownLatch bothBusy = new CountDownLatch(2);
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        // Occupy both IO threads so the next tasks have to queue.
        for (final CountDownLatch release : new CountDownLatch[]{releaseFirst, releaseSecond}) {
            // Each blocker counts down bothBusy and then waits on its own latch, so it holds an IO
            // thread until that latch is released.
            TaskScheduler.execute(new BaseTask(EventType.IO) {
                @Override
                public void run() {
                    bothBusy.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, so the pool thread can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
        // The three ordered tasks are sent only after both blockers are running, so they are sure
        // to queue rather than start at once.
        assertTrue(bothBusy.await(5, TimeUnit.SECONDS));
        TaskScheduler.execute(new OrderTask(EventPriority.LOWER, "lower", order));
        TaskScheduler.execute(new OrderTask(null, "plain", order));
        // They are sent as lower, plain, higher and are expected to leave as higher, plain, lower,
        // so a null priority ranks between LOWER and HIGHER.
        TaskScheduler.execute(new OrderTask(EventPriority.HIGHER, "higher", order));
        // One thread is freed, so the queue is drained one task at a time.
        releaseFirst.countDown();
        // All three must finish on the one freed thread before the second blocker is released;
        // otherwise the second thread could take a task and mix up the order.
        while (order.size() < 3) {
            Thread.sleep(5);
        }
        releaseSecond.countDown();
        // Lets the second blocker finish and PENDING drop to zero before the order is checked.
        TaskIdler.idle();

        assertEquals(3, order.size());
        assertEquals("higher", order.get(0));
        assertEquals("plain", order.get(1));
        assertEquals("lower", order.get(2));
    }

    static class OrderTask extends BaseTask {
        final String label;
        final List<String> order;

        OrderTask(EventPriority priority, String label, List<String> order) {
            // Uses the constructor that takes EventType and priority; the "plain" task passes null
            // here.
            super(EventType.IO, priority);
            this.label = label;
            this.order = order;
        }

        @Override
        public void run() {
            order.add(label);
        }
    }

    @Test
    public void dataTaskLoadsInTheBackgroundAndDeliversOnTheMainThread() throws Exception {
        final AtomicReference<Thread> workerThread = new AtomicReference<Thread>();
        final AtomicReference<Thread> callbackThread = new AtomicReference<Thread>();
        final AtomicReference<Object> result = new AtomicReference<Object>();
        DataTask<String> task = new DataTask<String>();
        // threadType picks where the worker runs; the fields are set before build().
        task.threadType = EventType.IO;
        task.dataProvider = new TaskExecutor.Worker() {
            @Override
            public Object doInBackground() {
                workerThread.set(Thread.currentThread());
                return "loaded";
            }
        };
        task.callback = new TaskExecutor.Callback() {
            @Override
            public void onResult(Object value) {
                callbackThread.set(Thread.currentThread());
                result.set(value);
            }
        };
        // build().execute() starts the worker. TaskIdler then waits for the worker and for the
        // callback it posts to the main looper.
        task.build().execute();
        TaskIdler.idle();

        // The worker's return value reaches onResult unchanged.
        assertEquals("loaded", result.get());
        assertNotSame(Looper.getMainLooper().getThread(), workerThread.get());
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
    }
}
