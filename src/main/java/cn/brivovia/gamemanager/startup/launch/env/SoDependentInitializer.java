/*
 * Runs the native-library-dependent step of the startup init at most once, then tells
 * StartupInitializer that the startup init is complete. A direct init() call and a notification
 * delivered to onNotify both lead into the same guarded init. Whichever comes first does the work,
 * and later calls return at once.
 */
package cn.brivovia.gamemanager.startup.launch.env;

import cn.brivovia.gamemanager.startup.launch.StartupInitializer;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;

/**
 * The deferred init that needs the app's native libraries. It runs once the libraries are in
 * place: at once, or, when some had to be repaired, on the notification it was registered for.
 * Its end completes the startup init the splash waits for.
 */
public final class SoDependentInitializer implements NotificationListener {
    private static final SoDependentInitializer INSTANCE = new SoDependentInitializer();

    private boolean initialized;

    private SoDependentInitializer() {
    }

    public static SoDependentInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is checked and set under the lock, but onInitComplete is called after leaving it,
     * so it runs once, on the first caller's thread.
     */
    public void init() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        StartupInitializer.onInitComplete();
    }

    @Override
    public void onNotify(Event event) {
        init();
    }
}
