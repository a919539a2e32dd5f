/*
 * Tests the generic framework without an app start. wireFramework builds a FrameworkContext by
 * hand, links the controller, environment, notification centre, UI controller and message
 * dispatcher to each other, then loads TestModule, whose handlers name their messages and
 * notifications in annotations. The tests then work only through the environment: they send
 * messages sync and async, register and unregister listeners and send notifications. They also
 * open a page by class name, which starts the activity the page names and lets the activity and
 * fragment counts be checked.
 */
package cn.brivovia.genericframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkController;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.MessageDispatchCallback;
import cn.brivovia.genericframework.basic.MessageDispatcher;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.genericframework.basic.NotificationCenter;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.module.BaseModule;
import cn.brivovia.genericframework.module.ModuleInfo;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.UiController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework rules the jobs rest on: a message reaches the handler its module binds and the
 * answer comes back; a notification reaches the listeners registered for it and not those
 * unregistered; startFragment opens the named page in the activity the page names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkRulesTest {

    /** Answers "test_sync" at once and "test_async" through the listener. */
    @MessageBinding(messages = {"test_sync", "test_async"})
    @NotificationBinding(notifications = "test_event")
    public static class EchoHandler extends BaseMessageHandler {
        // Static so the test can read the events it got; it outlives each test, hence the clear in
        // wireFramework.
        static final List<String> notified = new ArrayList<>();

        @Override
        public Bundle onMessage(String messageId, Bundle bundle) {
            Bundle result = new Bundle();
            result.putString("echo", messageId + ":" + bundle.getString("text"));
            return result;
        }

        @Override
        public void onNotify(Event event) {
            notified.add(event.name);
        }
    }

    /** Answers only through the listener. */
    @MessageBinding(messages = "test_listener_only")
    public static class ListenerOnlyHandler extends BaseMessageHandler {
        @Override
        public void onMessage(String messageId, Bundle bundle, IResultListener listener) {
            Bundle result = new Bundle();
            result.putInt("count", bundle.getInt("count") + 1);
            listener.onResult(result);
        }
    }

    public static class TestModule extends BaseModule {
        @Override
        public String[] getMessageHandlers() {
            // The third name names no class; loadModules is still expected to return true, so one
            // handler that can't be loaded does not stop the others.
            return new String[]{EchoHandler.class.getName(), ListenerOnlyHandler.class.getName(),
                    "cn.brivovia.NoSuchHandler"};
        }
    }

    public static class HostActivity extends BaseActivity {
    }

    /**
     * startFragment reads getActivityClass to choose the activity to open, HostActivity here.
     */
    public static class Page extends BaseFragment {
        @Override
        public Class getActivityClass() {
            return HostActivity.class;
        }
    }

    private FrameworkEnvironment environment;

    /** Wires the framework the way StartupHelper.initGenericFramework does. */
    @Before
    public void wireFramework() {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkContext fc = FrameworkContext.getInstance();
        FrameworkContext.prepare();
        fc.moduleManager = new ModuleManager();
        fc.controller = new FrameworkController();
        environment = new FrameworkEnvironment();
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
        // A Handler built without a looper takes the current thread's, the main looper under
        // Robolectric, so async answers wait until that looper is idled.
        dispatcher.handler = new Handler(new MessageDispatchCallback(dispatcher));
        environment.messageDispatcher = dispatcher;
        fc.moduleManager.controller = fc.controller;
        fc.moduleManager.uiController = ui;
        // Loading binds the annotated handlers' messages and notifications, so it comes after
        // every link above; true means the module loaded.
        assertTrue(fc.moduleManager.loadModules(new ModuleInfo[]{new TestModule()}));
        // notified is static and would otherwise carry events from an earlier test.
        EchoHandler.notified.clear();
    }

    @Test
    public void messageReachesBoundHandlerAndAnswerComesBack() {
        Bundle args = new Bundle();
        args.putString("text", "hi");
        assertEquals("test_sync:hi", environment.sendMessageSync("test_sync", args).getString("echo"));

        final List<Bundle> answers = new ArrayList<>();
        environment.sendMessageForResult("test_async", args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                answers.add(bundle);
            }
        });
        // The async send only queues a message on the dispatcher's handler, so no answer exists
        // until the main looper is idled below.
        assertTrue("sent messages run on the main looper", answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("test_async:hi", answers.get(0).getString("echo"));

        Bundle count = new Bundle();
        count.putInt("count", 41);
        assertEquals(42, environment.sendMessageSync("test_listener_only", count).getInt("count"));
        // A message no handler binds gives null rather than an answer or an exception.
        assertNull("no handler is bound to it", environment.sendMessageSync("test_unbound"));
    }

    @Test
    public void notificationReachesRegisteredListenersOnly() {
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        NotificationListener firstListener = new NotificationListener() {
            @Override
            public void onNotify(Event event) {
                first.add(event.name + ":" + event.bundle.getInt("n"));
            }
        };
        NotificationListener secondListener = new NotificationListener() {
            @Override
            public void onNotify(Event event) {
                second.add(event.name);
            }
        };
        environment.registerNotification("test_event", firstListener);
        environment.registerNotification("test_event", secondListener);
        // Unregistering takes away only secondListener, so firstListener still hears test_event.
        environment.unregisterNotification("test_event", secondListener);
        Bundle data = new Bundle();
        data.putInt("n", 7);
        environment.sendNotification("test_event", data);
        // other_event has no listener, so first ends with exactly one entry.
        environment.sendNotification("other_event", data);

        assertEquals(1, first.size());
        assertEquals("test_event:7", first.get(0));
        assertTrue(second.isEmpty());
        // EchoHandler's NotificationBinding on test_event makes it a listener too, so it counts
        // the one event.
        assertEquals("the handler bound to it gets it too", 1, EchoHandler.notified.size());
    }

    @Test
    public void startFragmentOpensNamedPageInItsHostActivity() {
        Bundle args = new Bundle();
        args.putString("game", "g1");
        // startFragment does not build the page here; it starts the activity that the page's
        // getActivityClass names, and the shadow application records that start.
        environment.startFragment(Page.class.getName(), args);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());

        // setup takes the activity through create, start and resume, and the page named in the
        // intent becomes its current fragment on the way.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        assertTrue(host.getCurrentFragment() instanceof Page);
        Page page = (Page) host.getCurrentFragment();
        assertEquals("g1", page.getBundleArguments().getString("game"));
        // With one activity and one page open, the current activity is the host and the fragment
        // stack holds 1.
        assertSame(host, environment.getCurrentActivity());
        assertEquals(1, environment.getFragmentStackSize());

        host.finish();
        // Finishing the only activity brings the activity count back to 0.
        assertEquals(0, environment.getActivityCount());
    }
}
