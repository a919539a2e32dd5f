/*
 * Maps the animation's progress to one of three digit drawables. Whenever the digit changes, it
 * sets that digit as the skip text's right-hand drawable.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.animation.ValueAnimator;

import cn.brivovia.library.uilib.generic.base.DrawableUtils;

import com.aligame.gamemanager.supreme.R;

/**
 * Counts the skip text down 3, 2, 1 over the countdown animation.
 */
final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private static final int[] DIGITS = {R.raw.ng_splashscreen_countdown_3,
            R.raw.ng_splashscreen_countdown_2, R.raw.ng_splashscreen_countdown_1};

    final RemoteSplashFragment fragment;
    /**
     * The digit shown: 0 for 3 (set when the countdown starts), 1 for 2, 2 for 1.
     */
    private int shown;

    CountdownUpdateListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is cut into three equal steps and capped at 2 for the end. A fraction of
        // 0.5 gives 1.5, so step 1 (digit 2); 1.0 gives 3, capped to 2 (digit 1).
        int step = Math.min(DIGITS.length - 1, (int) (animation.getAnimatedFraction() * DIGITS.length));
        // When the text view or the context is missing, shown is not advanced, so the next
        // animation frame tries again.
        if (step != shown && fragment.skipText != null && fragment.getContext() != null) {
            shown = step;
            fragment.skipText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    DrawableUtils.getDrawable(fragment.getContext(), DIGITS[step]), null);
        }
    }
}
