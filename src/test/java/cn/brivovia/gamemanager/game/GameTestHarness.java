/*
 * Constructing a harness does all of the setup. It initialises AppEnv, links FrameworkContext,
 * FrameworkController, NotificationCenter, UiController and MessageDispatcher to one another and
 * to a single FrameworkEnvironment, and loads MainModule. It then starts a BackendServer and
 * stores the server's URL as the API host preference. Tests read app, environment and backend from
 * it and call stop in teardown. The static idleUntil is how they wait for asynchronous answers.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.brivovia.framework.adapter.MainModule;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkController;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;
import cn.brivovia.genericframework.basic.MessageDispatchCallback;
import cn.brivovia.genericframework.basic.MessageDispatcher;
import cn.brivovia.genericframework.basic.NotificationCenter;
import cn.brivovia.genericframework.module.ModuleInfo;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.ui.UiController;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.stub.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

/**
 * What the game tests start with: the framework wired with the app's MainModule as
 * StartupHelper.initGenericFramework wires it, the library environment, and the backend stand-in
 * behind the app's API host setting.
 */
public final class GameTestHarness {

    public final Application app = RuntimeEnvironment.getApplication();
    public final FrameworkEnvironment environment = new FrameworkEnvironment();
    public final BackendServer backend;

    public GameTestHarness() throws Exception {
        AppEnv.getInstance().init(app);
        FrameworkContext fc = FrameworkContext.getInstance();
        // prepare runs before the fields are filled. The references are then set in both
        // directions, so the controller, notification center, UI controller and module manager all
        // reach the same environment and each other.
        FrameworkContext.prepare();
        fc.moduleManager = new ModuleManager();
        fc.controller = new FrameworkController();
        NotificationCenter notificationCenter = new NotificationCenter();
        environment.notificationCenter = notificationCenter;
        environment.context = app;
        notificationCenter.controller = fc.controller;
        fc.controller.environment = environment;
        fc.controller.moduleManager = fc.moduleManager;
        fc.controller.notificationCenter = notificationCenter;
        UiController ui = new UiController();
        ui.environment = environment;
        ui.moduleManager = fc.moduleManager;
        environment.uiController = ui;
        MessageDispatcher dispatcher = new MessageDispatcher();
        // The no-argument Handler binds to the constructing thread's looper, the main looper in
        // these tests, so dispatched messages run when idleUntil idles it.
        dispatcher.handler = new Handler(new MessageDispatchCallback(dispatcher));
        environment.messageDispatcher = dispatcher;
        fc.moduleManager.controller = fc.controller;
        fc.moduleManager.uiController = ui;
        // loadModules must return true before anything is sent; a false return fails the test here
        // rather than in a later step.
        assertTrue(fc.moduleManager.loadModules(new ModuleInfo[]{new MainModule()}));
        backend = BackendServer.start(0);
        // The host preference is written after the server has started, since the URL is only known
        // then.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
    }

    public void stop() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void idleUntil(Condition condition) throws InterruptedException {
        // The condition gets ten seconds of wall time, checked about every 5 ms with a main-looper
        // idle between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle and check after the loop lets a condition met during the final sleep pass;
        // one never met fails with "not done in time".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not done in time", condition.holds());
    }

    public interface Condition {
        boolean holds();
    }
}
