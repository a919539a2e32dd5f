/*
 * Holds the framework's process-wide state: one eager instance with the controller and module
 * manager, plus static options, page router and a lazily built main-looper handler. getEnvironment
 * reads the environment through the controller, so it answers null until the controller is set.
 * runOnMainThread and the shared handler give the package one route onto the main thread.
 */
package cn.brivovia.genericframework.basic;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.framework.router.strategy.UrlJumpStrategy;
import cn.brivovia.genericframework.core.FrameworkOptions;
import cn.brivovia.genericframework.module.ModuleManager;

/**
 * Entry point of the generic framework. StartupHelper.initGenericFramework wires the controller,
 * the module manager and the environment into it once per process; everything else reaches the
 * framework through {@link #getEnvironment()}.
 */
public final class FrameworkContext {
    /**
     * Built when the class loads, so getInstance never races to create it.
     */
    private static final FrameworkContext INSTANCE = new FrameworkContext();

    /**
     * Set by the one caller that wires the framework, so that it is wired once.
     */
    public boolean initialized;
    public ModuleManager moduleManager;
    public FrameworkController controller;

    private static FrameworkOptions options;
    private static UrlJumpStrategy pageRouter;
    private static Handler mainHandler;

    private FrameworkContext() {
    }

    public static FrameworkContext getInstance() {
        return INSTANCE;
    }

    /**
     * Readies what the framework needs before it is wired: the main-looper handler it hands
     * notifications and results to.
     */
    public static void prepare() {
        // Builds the handler now so later posts need not create it; it names the main looper
        // explicitly, so any thread may call this.
        getMainHandler();
    }

    public static void setOptions(FrameworkOptions frameworkOptions) {
        options = frameworkOptions;
    }

    public static FrameworkOptions getOptions() {
        return options;
    }

    public static void setPageRouter(UrlJumpStrategy router) {
        pageRouter = router;
    }

    /**
     * The app's strategy for opening links, tried first by the router; null until the start sets
     * it.
     */
    public static UrlJumpStrategy getPageRouter() {
        return pageRouter;
    }

    /**
     * The environment wired at start, or null before that.
     */
    public Environment getEnvironment() {
        return controller == null ? null : controller.environment;
    }

    static synchronized Handler getMainHandler() {
        // Synchronized so that two threads asking for the first time together build only one
        // handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs the task now when called on the main thread, else posts it to the main looper.
     */
    static void runOnMainThread(Runnable task) {
        // On the main thread the task runs before this returns; from other threads it runs later,
        // in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }
}
