/*
 * A single request dispatcher shared by the whole app: each sendRequest form wraps an operation's
 * execute in a Callable. RequestManager's dispatch then runs it off the main thread and routes the
 * returned Bundle or the thrown exception to the callback. All three forms run with the
 * application context, so no caller's Activity is held by the work.
 */
package cn.brivovia.library.network.net.request;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.operation.PlainRequestOperation;

import java.util.concurrent.Callable;

/**
 * The one way the app sends a request: {@link #sendRequest(NetRequest, RequestCallback)} for a
 * request operation, {@link #sendRequest(Request, RequestCallback)} for a plain Request with a
 * type, a path and parameters. The work runs on a worker thread; the outcome reaches the callback
 * (which may be null) on the main thread.
 */
public final class NetRequestManager extends RequestManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager.
     */
    private static volatile NetRequestManager instance;

    private NetRequestManager() {
    }

    public static NetRequestManager getInstance() {
        if (instance == null) {
            synchronized (NetRequestManager.class) {
                if (instance == null) {
                    instance = new NetRequestManager();
                }
            }
        }
        return instance;
    }

    /** The application context the requests run with. */
    public static Context getContext() {
        // Uses the current process's Application from the framework's ActivityThread, so the
        // requests need no Context passed in.
        return ActivityThread.currentApplication();
    }

    /** Configures, sends and parses the operation; the callback gets its Bundle or its error. */
    public void sendRequest(final NetRequest operation, RequestCallback callback) {
        // The Request is built and configured on the caller's thread before the work is queued, so
        // the callback gets the same Request object.
        final Request request = operation.buildRequest();
        dispatch(request, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                return operation.execute(getContext(), request);
            }
        }, callback);
    }

    /**
     * Sends the operation over a Request the caller made: its path and its parameters, which the
     * operation reads.
     */
    public void sendRequest(final Request request, final NetRequest operation, RequestCallback callback) {
        // buildRequest is not called here, so the operation's configRequest never runs; path, type
        // and cache flags are whatever the caller set.
        dispatch(request, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                return operation.execute(getContext(), request);
            }
        }, callback);
    }

    /**
     * Sends a plain Request: its parameters go out as the data to its path, and the callback
     * gets the answer's data as text under "data" (see {@link PlainRequestOperation}).
     */
    public void sendRequest(final Request request, RequestCallback callback) {
        // A new operation per call keeps concurrent plain requests apart.
        final PlainRequestOperation operation = new PlainRequestOperation();
        dispatch(request, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                return operation.execute(getContext(), request);
            }
        }, callback);
    }
}
