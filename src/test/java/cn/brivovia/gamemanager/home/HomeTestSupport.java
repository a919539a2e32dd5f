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
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.task.TaskIdler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the home tests share: a page opened by class name as the app opens it, waiting for
 * answers, and the texts a view shows.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /**
     * Opens the page with startFragment and brings up the activity it asked for.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T open(Class<T> page, Bundle args) {
        FrameworkContext.getInstance().getEnvironment().startFragment(page.getName(), args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started for " + page.getName(), started);
        BrivoviaBizActivity host = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isInstance(host.getCurrentFragment()));
        return (T) host.getCurrentFragment();
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    public static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            // background pools finish their work, and the clock moves on so posted delays run
            TaskIdler.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
