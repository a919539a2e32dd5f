/*
 * Queues startup tasks until the "DELAY_INIT" notification, then drains them in one TaskScheduler
 * job, running each through runTask with its retries. initState moves from UNINIT to INITING on
 * the first notification. It moves to INITED only when the queue is found empty under the lock, so
 * addTask either queues a task the drain will still see or, once INITED, sends it to its own job.
 * After the drain, StartupState.initFinished is set and StartupHelper.runPendingTasks is called.
 */
package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.gamemanager.startup.StartupState;
import cn.brivovia.gamemanager.startup.launch.task.InitState;
import cn.brivovia.gamemanager.startup.launch.task.StartupTask;
import cn.brivovia.gamemanager.startup.launch.task.StartupTaskCallback;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * The startup init: tasks queued during the launch wait until the delayed init ("DELAY_INIT",
 * sent once after the splash or the first page) and then run in order off the main thread, each
 * tried up to its retry count. Once they have run, the init is done (StartupState.initFinished)
 * and later tasks run at once. The delayed init happens once per process.
 */
public final class StartupTaskManager implements NotificationListener {
    private static StartupTaskManager instance;

    /**
     * UNINIT until the first DELAY_INIT, INITING while the queue drains, INITED after that; it
     * never goes back.
     */
    private InitState initState = InitState.UNINIT;
    /**
     * Holds tasks added before INITED; runQueue empties it in batches.
     */
    private final List<QueuedTask> queue = new ArrayList<>();

    private StartupTaskManager() {
    }

    /**
     * The manager listens for "DELAY_INIT" from its creation, so it is made once the framework
     * is up.
     */
    public static synchronized StartupTaskManager getInstance() {
        // The notification is registered only on the call that creates the instance; if there is
        // no environment then, the manager does not hear DELAY_INIT.
        if (instance == null) {
            instance = new StartupTaskManager();
            Environment environment = FrameworkContext.getInstance().getEnvironment();
            if (environment != null) {
                environment.registerNotification("DELAY_INIT", instance);
            }
        }
        return instance;
    }

    /**
     * Whether the delayed init has already started, so no further "DELAY_INIT" is sent.
     */
    public static boolean isDelayInitDisabled() {
        return getInstance().getInitState() != InitState.UNINIT;
    }

    public synchronized InitState getInitState() {
        return initState;
    }

    /**
     * Queues the task for the delayed init.
     *
     * @param numOfRetry    how many times the task is tried at most
     * @param timeOfPerTask seconds between two tries
     */
    public synchronized void addTask(String title, StartupTask task, StartupTaskCallback callback,
                                     int numOfRetry, int timeOfPerTask) {
        // Once INITED the queue is no longer drained, so the task gets its own job. The wrapper's
        // execute runs the full retry loop; because runTask catches the task's RuntimeExceptions
        // itself, the outer one-try run made by StartupTaskJob sees none.
        if (initState == InitState.INITED) {
            TaskScheduler.execute(new StartupTaskJob(this, EventType.OTHER, EventPriority.HIGHER, new StartupTask() {
                @Override
                public void execute() {
                    runTask(title, task, callback, numOfRetry, timeOfPerTask);
                }
            }));
            return;
        }
        // This line is also reached while INITING. runQueue takes the queue again before it can
        // set INITED, so the task still runs in the current drain.
        queue.add(new QueuedTask(title, task, callback, numOfRetry, timeOfPerTask));
    }

    @Override
    public void onNotify(Event event) {
        if ("DELAY_INIT".equals(event.name)) {
            startInit();
        }
    }

    private void startInit() {
        // Checked and set under the lock, so a second DELAY_INIT, or one racing this one, starts
        // no second drain.
        synchronized (this) {
            if (initState != InitState.UNINIT) {
                return;
            }
            initState = InitState.INITING;
        }
        TaskScheduler.execute(new StartupTaskJob(this, EventType.OTHER, EventPriority.HIGHER, new StartupTask() {
            @Override
            public void execute() {
                runQueue();
            }
        }));
    }

    /**
     * Runs the queued tasks, including those queued while it runs, then marks the init done.
     */
    private void runQueue() {
        // Example: A and B are queued. While A runs, C is added with the state still INITING, so
        // it is queued. The first batch ends, the loop takes C, then finds the queue empty and
        // sets INITED inside the same lock addTask uses.
        while (true) {
            List<QueuedTask> tasks;
            synchronized (this) {
                if (queue.isEmpty()) {
                    initState = InitState.INITED;
                    break;
                }
                tasks = new ArrayList<>(queue);
                queue.clear();
            }
            // Run outside the lock, so addTask is not held up by a task's sleeps between tries.
            for (QueuedTask task : tasks) {
                runTask(task.title, task.task, task.callback, task.numOfRetry, task.timeOfPerTask);
            }
        }
        StartupState.initFinished = true;
        StartupHelper.runPendingTasks();
    }

    /**
     * Runs the task on this thread, tried up to numOfRetry times (at least once).
     */
    void runTask(String title, StartupTask task, StartupTaskCallback callback, int numOfRetry, int timeOfPerTask) {
        // Example: numOfRetry 3 and timeOfPerTask 2 give tries at about 0 s, 2 s and 4 s. The
        // third failure goes to onTaskFailed, or to StatLogger.error when there is no callback. A
        // numOfRetry of 0 or less still gives one try. Only RuntimeExceptions are caught; anything
        // else leaves the method.
        int tries = Math.max(1, numOfRetry);
        for (int i = 1; ; i++) {
            try {
                task.execute();
                if (callback != null) {
                    callback.onTaskSuccess(title);
                }
                return;
            } catch (RuntimeException e) {
                if (i >= tries) {
                    if (callback != null) {
                        callback.onTaskFailed(title, e);
                    } else {
                        StatLogger.error(e);
                    }
                    return;
                }
                try {
                    Thread.sleep(timeOfPerTask * 1000L);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Holds the arguments of one addTask call until the drain runs them.
     */
    private static final class QueuedTask {
        final String title;
        final StartupTask task;
        final StartupTaskCallback callback;
        final int numOfRetry;
        final int timeOfPerTask;

        QueuedTask(String title, StartupTask task, StartupTaskCallback callback, int numOfRetry, int timeOfPerTask) {
            this.title = title;
            this.task = task;
            this.callback = callback;
            this.numOfRetry = numOfRetry;
            this.timeOfPerTask = timeOfPerTask;
        }
    }
}
