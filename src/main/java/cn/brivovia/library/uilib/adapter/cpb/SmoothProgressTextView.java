/*
 * Shows a percent as text: setProgress either writes it at once or hands it to ProgressAnimator,
 * which posts itself on the view every 16 ms and raises the shown value by a fixed step until it
 * reaches the target.
 */
package cn.brivovia.library.uilib.adapter.cpb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a download's progress as a percentage. With animation the number counts up to the new
 * value instead of jumping.
 */
public class SmoothProgressTextView extends TextView {

    /**
     * The latest progress set, in percent.
     */
    public double progress;
    public final ProgressAnimator progressAnimator = new ProgressAnimator();

    /**
     * The value now on screen, which can trail progress while counting.
     */
    private float currentProgress;
    private String progressKey;

    public SmoothProgressTextView(Context context) {
        this(context, null);
    }

    public SmoothProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows percent (0..100). With animate, and while the view shows the same game (key), the
     * number counts up from the value shown.
     */
    public void setProgress(double percent, boolean animate, String key) {
        progress = percent;
        // Stopped first, so a count under way never fights the new value.
        progressAnimator.stop();
        // Counting needs animate, the same key and a rise: shown 20 and new 30 count up in ten
        // steps of 1; a drop or a new key jumps.
        if (animate && key != null && key.equals(progressKey) && percent > currentProgress) {
            progressAnimator.start((float) percent);
        } else {
            setCurrentProgress((float) percent);
        }
        progressKey = key;
    }

    /**
     * Shows percent at once.
     */
    public void setCurrentProgress(float percent) {
        currentProgress = percent;
        // A fixed locale keeps one decimal with a point: 7 shows as 7.0%.
        setText(String.format(Locale.SIMPLIFIED_CHINESE, "%.1f%%", percent));
    }

    /**
     * Counts the shown value up to a target, a step per frame.
     */
    public final class ProgressAnimator implements Runnable {
        private static final int STEPS = 10;
        private float target;
        private float step;
        private boolean running;

        void start(float target) {
            this.target = target;
            // A tenth of the gap, but never below 0.01: a gap of 0.05 gives 0.01, so five frames.
            this.step = Math.max((target - currentProgress) / STEPS, 0.01f);
            running = true;
            post(this);
        }

        public void stop() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            float next = Math.min(target, currentProgress + step);
            setCurrentProgress(next);
            if (next < target) {
                postDelayed(this, 16);
            } else {
                running = false;
            }
        }
    }
}
