package cn.brivovia.library.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.n;
import in.srain.cube.views.ptr.o;

/**
 * Pulling the frame past its header asks the handler to refresh; refreshComplete moves the header
 * back and tells the handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshTest {

    @Test
    public void pullCallsHandlerAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        n frame = new n(activity);
        frame.addView(new View(activity), new ViewGroup.LayoutParams(480, 800));
        activity.setContentView(frame, new ViewGroup.LayoutParams(480, 800));
        final int[] refreshes = {0};
        final int[] resets = {0};
        frame.a(new o() {
            @Override
            public boolean a(PtrFrameLayout f, View content, View header) {
                return true;
            }

            @Override
            public void a(PtrFrameLayout f) {
                refreshes[0]++;
            }

            @Override
            public void w_() {
                resets[0]++;
            }

            @Override
            public void c_(int offset) {
            }
        });
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);

        long time = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, refreshes[0]);
        assertTrue(frame.m.m());

        frame.refreshComplete(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(frame.m.m());
        assertEquals(1, resets[0]);
    }
}
