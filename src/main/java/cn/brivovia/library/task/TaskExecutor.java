/*
 * Gives callers one shared entry point that hands plain Runnables to TaskScheduler, which sends
 * them to its OTHER pool; Worker and Callback carry a load's work and its result, as DataTask uses
 * them.
 */
package cn.brivovia.library.task;

/**
 * Runs plain Runnables in the background through {@link TaskScheduler}, and names the two halves
 * of a background load: a {@link Worker} that produces a result off the main thread and a
 * {@link Callback} that receives it on the main thread (see
 * {@link cn.brivovia.library.task.flow.DataTask}).
 */
public final class TaskExecutor {

    /**
     * Made when the class loads; it holds no state of its own.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /** Produces a result; called on a background thread. */
    public interface Worker {
        Object doInBackground();
    }

    /** Receives a Worker's result on the main thread. */
    public interface Callback {
        void onResult(Object result);
    }

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        TaskScheduler.execute(runnable);
    }
}
