/*
 * Resolves a handler class to one lazily made instance held in a map, then runs it either later on
 * the main looper (sendMessage) or at once on the caller's thread (call). A per-thread set of
 * running classes stops a handler's nested call to itself. Creating the singleton also marks
 * IpcManager initialized.
 */
package cn.brivovia.framework.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Calls a business ({@link IpcBusinessHandler}) by its class. The app runs in one process here,
 * so the business is the one in this process: the call is handed to one instance of the class,
 * made when first called.
 */
public final class IpcClient {
    private static final String TAG = "IpcClient";
    private static final IpcClient INSTANCE = new IpcClient();

    private final Map<Class<?>, IpcBusinessHandler> handlers = new HashMap<>();
    /**
     * Bound to the main looper, so every sendMessage request runs on the main thread, whatever
     * thread posted it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The businesses running a call on each thread.
     */
    private final ThreadLocal<Set<Class<?>>> runningCalls = new ThreadLocal<Set<Class<?>>>() {
        @Override
        protected Set<Class<?>> initialValue() {
            return new HashSet<>();
        }
    };

    private IpcClient() {
        IpcManager.getInstance().setInitialized();
    }

    public static IpcClient getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the request to the business on the main looper; a later answer goes to the context,
     * which may be null.
     */
    public void sendMessage(Class<? extends IpcBusinessHandler> business, final IpcCallContext context, final Bundle bundle) {
        // The handler is made on the caller's thread; when it cannot be made the request is
        // dropped and the context never hears back.
        final IpcBusinessHandler handler = handlerOf(business);
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The returned bundle is discarded; a queued request answers only through the
                // context.
                handler.handleBusiness(bundle, context);
            }
        });
    }

    /**
     * Runs the business on the calling thread and returns its answer (null when there is none).
     * A business that, while answering, calls itself again is asking its own process: there is
     * no other process to answer, so that inner call gets null.
     */
    public Bundle call(Class<? extends IpcBusinessHandler> business, Bundle bundle) {
        IpcBusinessHandler handler = handlerOf(business);
        Set<Class<?>> running = runningCalls.get();
        // Example: while A answers, a nested call(A) finds A already in the set, add returns
        // false, and it gets null; a null handler returns before the set is touched.
        if (handler == null || !running.add(business)) {
            return null;
        }
        try {
            return handler.handleBusiness(bundle, null);
        } finally {
            // Removing in finally frees the class even when the handler throws, so a later call on
            // this thread can run it.
            running.remove(business);
        }
    }

    private IpcBusinessHandler handlerOf(Class<? extends IpcBusinessHandler> business) {
        // Locking the map makes concurrent first calls share one instance per class.
        synchronized (handlers) {
            IpcBusinessHandler handler = handlers.get(business);
            if (handler == null) {
                try {
                    // newInstance needs an accessible no-argument constructor; a failed creation
                    // is not stored, so each later call retries and logs again.
                    handler = business.newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "cannot make " + business.getName(), e);
                    return null;
                }
                handlers.put(business, handler);
            }
            return handler;
        }
    }
}
