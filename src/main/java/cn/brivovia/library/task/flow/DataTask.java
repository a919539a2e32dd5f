/*
 * Wraps a provider and a callback into a BaseTask of threadType; the provider runs there and its
 * result is posted back to the main looper for the callback.
 */
package cn.brivovia.library.task.flow;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * A background load: dataProvider runs on the thread threadType names, and callback receives its
 * result on the main thread.
 *
 * @param <T> the type of the result the provider returns
 */
public class DataTask<T> {

    public EventType threadType = EventType.OTHER;
    public TaskExecutor.Worker dataProvider;
    public TaskExecutor.Callback callback;

    public DataTask<T> build() {
        return this;
    }

    public void execute() {
        // Read once here, so changing the fields after execute does not affect this run.
        final TaskExecutor.Worker provider = dataProvider;
        final TaskExecutor.Callback receiver = callback;
        TaskScheduler.execute(new BaseTask(threadType) {
            @Override
            public void run() {
                // A missing provider still yields a call to the callback, with null.
                final Object result = provider != null ? provider.doInBackground() : null;
                if (receiver != null) {
                    // Posted even for a UI task, so the callback runs in a later main-looper turn.
                    TaskScheduler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.onResult(result);
                        }
                    });
                }
            }
        });
    }
}
