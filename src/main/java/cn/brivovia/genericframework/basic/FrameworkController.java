/*
 * Routes work to message handlers. A message id resolves through the module manager to one
 * BaseMessageHandler. For synchronous sends the handler runs directly; otherwise it runs with a
 * listener wrapped to answer on the main looper. Notifications go to every handler bound to the
 * event's name. The fields are set by the start wiring; with no module manager every message finds
 * no handler and notifications are dropped.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import cn.brivovia.genericframework.module.ModuleManager;

import java.util.List;

/**
 * Hands messages to the handler bound to their id and notifications to the handlers bound to
 * their name. The module manager holds the bindings.
 */
public final class FrameworkController {
    private static final String TAG = "GenericFramework";

    /**
     * Read by FrameworkContext.getEnvironment, which is null while this is unset.
     */
    public FrameworkEnvironment environment;
    public ModuleManager moduleManager;
    public NotificationCenter notificationCenter;

    /**
     * Runs the bound handler on the calling thread. A handler that only answers through a
     * listener is run with one, and an answer given before it returns is the result.
     */
    Bundle handleMessageSync(String messageId, Bundle bundle) {
        BaseMessageHandler handler = findHandler(messageId);
        if (handler == null) {
            return null;
        }
        // The direct form is used when the subclass overrides it, because it returns its answer.
        if (answersAtOnce(handler)) {
            return handler.onMessage(messageId, bundle);
        }
        // A one-slot array lets the anonymous listener store the answer. If the handler answers
        // later, on another thread or in a posted task, the slot is still empty here and null is
        // returned.
        final Bundle[] answer = new Bundle[1];
        handler.onMessage(messageId, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                answer[0] = result;
            }
        });
        return answer[0];
    }

    /**
     * Runs the bound handler; its answer reaches the listener on the main looper. With no handler
     * the listener is answered with a failure ("result" false, "msg" telling why).
     */
    void handleMessage(String messageId, Bundle bundle, IResultListener listener) {
        BaseMessageHandler handler = findHandler(messageId);
        if (handler == null) {
            if (listener != null) {
                Bundle failure = new Bundle();
                failure.putBoolean("result", false);
                failure.putString("msg", "no handler bound to message " + messageId);
                // Goes through MainThreadResult so the failure reaches the listener on the main
                // looper like any other answer.
                new MainThreadResult(listener).onResult(failure);
            }
            return;
        }
        // A null listener is passed on as null, so the handler can tell that no result is wanted.
        handler.onMessage(messageId, bundle, listener == null ? null : new MainThreadResult(listener));
    }

    /**
     * Hands the event to the handlers bound to its name.
     */
    void notifyHandlers(Event event) {
        if (moduleManager == null) {
            return;
        }
        // Each bound handler receives the event in list order, on the calling thread.
        List<BaseMessageHandler> handlers = moduleManager.getNotificationHandlers(event.name);
        for (BaseMessageHandler handler : handlers) {
            handler.onNotify(event);
        }
    }

    private BaseMessageHandler findHandler(String messageId) {
        BaseMessageHandler handler = moduleManager == null ? null : moduleManager.getMessageHandler(messageId);
        if (handler == null) {
            // A missing binding is only logged; the callers turn it into a null or failure answer.
            Log.w(TAG, "no handler bound to message " + messageId);
        }
        return handler;
    }

    private static boolean answersAtOnce(BaseMessageHandler handler) {
        // getMethod finds the most derived public onMessage(String, Bundle), and its declaring
        // class differs from the base only when a subclass overrides it. Example: a handler that
        // overrides only the listener form gets BaseMessageHandler here, so the result is false.
        try {
            return handler.getClass().getMethod("onMessage", String.class, Bundle.class)
                    .getDeclaringClass() != BaseMessageHandler.class;
        } catch (NoSuchMethodException e) {
            // The base declares this method public, so this case is not expected; false falls back
            // to the listener form.
            return false;
        }
    }

    /**
     * Hands a result to the caller's listener on the main looper.
     */
    private static final class MainThreadResult extends IResultListener {
        private final IResultListener target;

        MainThreadResult(IResultListener target) {
            this.target = target;
        }

        @Override
        public void onResult(final Bundle bundle) {
            // On the main thread the listener runs before onResult returns; from any other thread
            // it is posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                target.onResult(bundle);
            } else {
                FrameworkContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        target.onResult(bundle);
                    }
                });
            }
        }
    }
}
