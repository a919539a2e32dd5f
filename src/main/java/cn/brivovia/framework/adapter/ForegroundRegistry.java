/*
 * Counts started activities in a set and reports the change from none to some and back. register
 * and unregister update the set under its lock and call changed outside it. changed tells a
 * snapshot of the listeners and then sends the framework message.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the started activities: the app is in the foreground while one is started. Activities
 * register between onStart and onStop. On each change the listeners are told and the main
 * process says so with "main_pro_into_foreground" / "main_pro_into_background".
 */
public final class ForegroundRegistry {
    private static final ForegroundRegistry INSTANCE = new ForegroundRegistry();

    /**
     * Whether the main process is in the foreground, as its messages last said.
     */
    public static volatile boolean isForeground;

    /**
     * A set, so registering the same activity twice counts it once.
     */
    private final Set<Activity> started = new HashSet<>();
    private final List<AppStatusAdapter.AppStatusListener> listeners = new ArrayList<>();

    private ForegroundRegistry() {
    }

    public static ForegroundRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(AppStatusAdapter.AppStatusListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void register(Activity activity) {
        boolean first;
        synchronized (started) {
            boolean wasEmpty = started.isEmpty();
            // True only when the set was empty and this activity is new: registering A and then B
            // fires once, and registering A twice also fires once.
            first = started.add(activity) && wasEmpty;
        }
        if (first) {
            changed(true);
        }
    }

    public void unregister(Activity activity) {
        boolean last;
        synchronized (started) {
            // Unregistering an activity that is not in the set changes nothing, and only the
            // removal that empties the set fires.
            last = started.remove(activity) && started.isEmpty();
        }
        if (last) {
            changed(false);
        }
    }

    private void changed(boolean foreground) {
        List<AppStatusAdapter.AppStatusListener> copy;
        synchronized (listeners) {
            // The copy lets listeners run without the lock and lets them add listeners during the
            // callback.
            copy = new ArrayList<>(listeners);
        }
        for (AppStatusAdapter.AppStatusListener listener : copy) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // With no environment, the listeners are still told but no message is sent.
        if (environment != null) {
            environment.sendMessage(foreground ? "main_pro_into_foreground" : "main_pro_into_background");
        }
    }
}
