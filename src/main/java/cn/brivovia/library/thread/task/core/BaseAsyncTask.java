/*
 * Runs doInBackground on the scheduler's OTHER pool, since the task is a plain Runnable, then
 * posts its result to the main looper for onPostExecute.
 */
package cn.brivovia.library.thread.task.core;

import cn.brivovia.library.task.TaskScheduler;

/**
 * An AsyncTask-like task: start() runs doInBackground on a background thread and then hands its
 * result to onPostExecute on the main thread.
 *
 * @param <Params> the type of the parameters given to start
 * @param <Progress> the type of progress units
 * @param <Result> the type of the background result
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void start(final Params... params) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // params is the same array start received.
                final Result result = doInBackground(params);
                // Only reached if doInBackground returns; if it throws, onPostExecute is never
                // posted.
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
