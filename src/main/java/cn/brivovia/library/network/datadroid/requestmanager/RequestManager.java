/*
 * Runs each request's blocking work on a worker pool and posts the outcome to the main thread
 * through a Handler. Subclasses call dispatch with a Callable that builds, sends and parses one
 * request. dispatch runs it, and deliver turns either the Callable's Bundle or its exception into
 * exactly one call on the RequestCallback. Exceptions are sorted into connection, state and data
 * errors, and every error reaches the callback in a fresh Bundle holding a ResultState.
 */
package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.net.model.ResultState;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests off the main thread and hands each outcome to its {@link RequestCallback} on the
 * main thread. The work of one request (building parameters, the HTTP call, parsing) may block, so
 * it runs on a small pool of worker threads.
 */
public abstract class RequestManager {

    /** The request got no answer: no host, no connection, an HTTP error status. */
    public static final int ERROR_TYPE_CONNECTION = 1;
    /** The answer could not be read or parsed. */
    public static final int ERROR_TYPE_DATA = 2;
    /** The server refused the request with a state code. */
    public static final int ERROR_TYPE_STATE = 3;

    private static final String TAG = "RequestManager";

    /**
     * Receives the outcome of one request, always on the main thread.
     */
    public interface RequestCallback {
        /**
         * @param request the request that was sent
         * @param bundle  what the request parsed from the answer
         */
        void onRequestFinished(Request request, Bundle bundle);

        /**
         * @param request   the request that was sent
         * @param bundle    holds the {@link ResultState} under "result_state_info" and the code
         *                  under "code"
         * @param errorType {@link #ERROR_TYPE_CONNECTION}, {@link #ERROR_TYPE_DATA} or
         *                  {@link #ERROR_TYPE_STATE}
         * @param errorCode the server's state code, or the HTTP status (-1: no answer)
         * @param message   the server's or the transport's message
         */
        void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message);
    }

    /**
     * Four threads are kept; a request that finds them all busy gets a thread of its own rather
     * than a place in a queue. A request's work may wait for another request (a list's reserve
     * status is fetched while the list is parsed), so no request may wait for a thread.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
        // Threads beyond the four kept ones end after 30 idle seconds. This counter names every
        // thread the pool creates request-1, request-2 and so on.
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "request-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive once all other threads have ended.
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Bound to the main Looper, so every callback runs on the main thread, whichever worker
     * finished the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the work on a worker thread and delivers its bundle, or its failure, to the callback
     * on the main thread. A null callback drops the outcome.
     */
    protected final void dispatch(final Request request, final Callable<Bundle> work, final RequestCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = null;
                Exception failure = null;
                try {
                    // Any exception from the work, checked or unchecked, is caught and becomes the
                    // failure. A null result becomes an empty Bundle, so onRequestFinished never
                    // receives null.
                    bundle = work.call();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                } catch (Exception e) {
                    failure = e;
                }
                // Runs on the worker thread; only the callback itself is moved to the main thread.
                deliver(request, bundle, failure, callback);
            }
        });
    }

    private void deliver(final Request request, final Bundle bundle, final Exception failure,
                         final RequestCallback callback) {
        // Failures are logged even when no callback will hear of them.
        if (failure != null) {
            Log.w(TAG, "request failed: " + request, failure);
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onRequestFinished(request, bundle);
                    return;
                }
                int errorType;
                int code = 0;
                // This check comes first. A NetworkException not flagged as a connection error
                // falls through to the data case with code 0, and a RequestException keeps the
                // server's state code.
                if (failure instanceof NetworkException && ((NetworkException) failure).isConnectionError()) {
                    errorType = ERROR_TYPE_CONNECTION;
                    code = ((NetworkException) failure).getCode();
                } else if (failure instanceof RequestException) {
                    errorType = ERROR_TYPE_STATE;
                    code = ((RequestException) failure).getCode();
                } else {
                    // Anything else, such as a ServerException, a JSONException or a
                    // RuntimeException thrown by the work, is a data error with code 0.
                    errorType = ERROR_TYPE_DATA;
                }
                String message = failure.getMessage();
                Bundle errorBundle = new Bundle();
                errorBundle.putParcelable("result_state_info", new ResultState(code, message));
                // Stored as a long, so readers must use getLong("code"). The same code and message
                // also go into the ResultState.
                errorBundle.putLong("code", code);
                callback.onRequestError(request, errorBundle, errorType, code, message);
            }
        });
    }
}
