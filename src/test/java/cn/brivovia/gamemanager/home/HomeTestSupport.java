/*
 * Shared helpers for the home tests. open starts a page through the framework, builds the host
 * activity from the recorded intent and returns the page. close tears down every host that open
 * built, newest first. idleUntil pumps background pools and the main looper until a condition
 * holds. texts walks a view tree for its shown texts. HOSTS is the state shared by open and close,
 * so a test that calls open must call close afterwards.
 */
package cn.brivovia.gamemanager.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.task.TaskIdler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the home tests share: a page opened by class name as the app opens it, waiting for
 * answers, and the texts a view shows.
 */
public final class HomeTestSupport {

    /**
     * The host activities opened by the running test. The framework is wired once per JVM and
     * keeps its activity stack between tests, so a host left alive would be the "current"
     * activity the next test's startFragment starts from: {@link #close()} ends them.
     */
    private static final List<ActivityController<BrivoviaBizActivity>> HOSTS = new ArrayList<>();

    /**
     * No instances; every member is static.
     */
    private HomeTestSupport() {
    }

    /**
     * Opens the page with startFragment and brings up the activity it asked for.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T open(Class<T> page, Bundle args) {
        // The app's start wires the framework once per JVM, with the first test's app object; a
        // test is a new process with an app object of its own, which starts the host activity.
        ((FrameworkEnvironment) FrameworkContext.getInstance().getEnvironment()).context = RuntimeEnvironment.getApplication();
        FrameworkContext.getInstance().getEnvironment().startFragment(page.getName(), args);
        // Under Robolectric the start is only recorded. The recorded intent carries the page and
        // its arguments to the activity built next.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started for " + page.getName(), started);
        ActivityController<BrivoviaBizActivity> controller = Robolectric.buildActivity(BrivoviaBizActivity.class, started);
        // The controller is added before setup, so close still tears it down if setup or the
        // checks below throw.
        HOSTS.add(controller);
        BrivoviaBizActivity host = controller.setup().get();
        // Runs the main looper's pending work so the page is in place before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails unless the current fragment is of the requested class, which guarantees the
        // unchecked cast below returns a T.
        assertTrue(page.isInstance(host.getCurrentFragment()));
        return (T) host.getCurrentFragment();
    }

    /** Finishes and destroys the host activities the test opened, as a device would. */
    public static void close() {
        // Last opened first, so a host opened from another host is finished before the one beneath
        // it.
        for (int i = HOSTS.size() - 1; i >= 0; i--) {
            ActivityController<BrivoviaBizActivity> controller = HOSTS.get(i);
            controller.get().finish();
            // finish alone does not run the lifecycle here; the controller drives pause, stop and
            // destroy itself.
            controller.pause().stop().destroy();
        }
        HOSTS.clear();
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    public static void idleUntil(Condition condition) throws InterruptedException {
        // Allows 10 seconds of wall time. Each round idles the pools, moves the looper clock 10 ms
        // and sleeps 5 ms so worker threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            // background pools finish their work, and the clock moves on so posted delays run
            TaskIdler.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A last idle runs whatever the final round posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not done in time", condition.holds());
    }

    /** The texts the visible text views under the view show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is GONE or INVISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are added depth first in child order. Empty texts are included, as are subclasses
        // such as buttons.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public interface Condition {
        boolean holds();
    }
}
