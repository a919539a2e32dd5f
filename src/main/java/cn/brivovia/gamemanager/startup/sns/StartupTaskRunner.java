/*
 * Keeps the list of registered startup modules and starts them in one pass. setEnabled(true) must
 * be called before run does anything, and run works only once per process. Each module gets
 * onCreateCore and then onStart with the application context, in registration order.
 */
package cn.brivovia.gamemanager.startup.sns;

import cn.brivovia.library.env.AppEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the registered {@link StartupModule}s after the launch. The app enables it once its main
 * process is set up; the first run after that starts every module registered so far.
 */
public final class StartupTaskRunner {

    private static final StartupTaskRunner INSTANCE = new StartupTaskRunner();

    private final List<StartupModule> modules = new ArrayList<StartupModule>();
    private boolean enabled;
    private boolean started;

    private StartupTaskRunner() {
    }

    public static StartupTaskRunner getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts the registered modules (the app's own among them), once, if the runner is enabled.
     */
    public synchronized void run() {
        // Calls made before enabling return without setting started, so a later run still works.
        // After the first pass, every call returns here, and modules registered afterwards are
        // never started by this runner.
        if (!enabled || started) {
            return;
        }
        started = true;
        // The app's own startup modules register themselves when first made.
        SnsRelationshipHandler.getInstance();
        // Iterates a copy because a module created during another module's start registers into
        // the list on this thread (the lock is reentrant), which would otherwise break the loop.
        // Such modules are not started in this pass.
        for (StartupModule module : new ArrayList<StartupModule>(modules)) {
            start(module);
        }
    }

    synchronized void register(StartupModule module) {
        modules.add(module);
    }

    private static void start(StartupModule module) {
        module.onCreateCore(AppEnv.getInstance().getContext());
        module.onStart(AppEnv.getInstance().getContext());
    }
}
