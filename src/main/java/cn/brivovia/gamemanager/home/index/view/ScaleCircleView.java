/*
 * Draws a round colored spot that stays invisible until playPulse runs a short grow-and-fade
 * animation. The constructors start it at alpha 0 with a circle colored from an app resource.
 * setActiveBackground swaps in the same circle colored through ThemeResources. playPulse makes the
 * view partly visible, then scales it up around its center while fading it out, and hands the end
 * of the animation to ScaleCircleHideListener.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import cn.brivovia.library.theme.resource.ThemeResources;
import cn.brivovia.app.cache.interpolator.EaseInOutInterpolator;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;
import com.nineoldandroids.view.ViewHelper;

public class ScaleCircleView extends View {

    public ScaleCircleView(Context context) {
        // Both shorter constructors chain to the three-argument one, so the alpha and the
        // background are set once on each path.
        this(context, null);
    }

    public ScaleCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewHelper.setAlpha(this, 0);
        ViewUtils.setBackground(this, createBackground(false));
    }

    public final void setActiveBackground() {
        ViewUtils.setBackground(this, createBackground(true));
    }

    /**
     * Builds a 49 dp by 49 dp oval, e.g. 147 px at density 3; fromTheme chooses the theme lookup
     * over the app resource for the same color name.
     */
    private Drawable createBackground(boolean fromTheme) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setUseLevel(false);

        if (fromTheme) {
            gradientDrawable.setColor(ThemeResources.getColor("@color/top_nav_tips_scale_view_color"));
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.top_nav_tips_scale_view_color));
        }
        gradientDrawable.setSize(CommonUtil.dpToPx(getContext(), 49f), CommonUtil.dpToPx(getContext(), 49f));

        return gradientDrawable;
    }

    public final void playPulse() {
        // Sets the view's own alpha so it is visible while the animation runs; the constructor had
        // set it to 0.
        ViewHelper.setAlpha(this, 0.3f);

        // true makes the set's EaseInOutInterpolator apply to both the scale and the fade.
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1x to 2x about the view's center (pivot 0.5 of its own size), so a 147 px
        // circle grows to 294 px.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F,
                                                           ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                                           ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // The duration is set on the set, so the scale and the fade both last 400 ms.
        animationSet.setDuration(400);
        animationSet.setInterpolator(new EaseInOutInterpolator());
        animationSet.setAnimationListener(new ScaleCircleHideListener(this));
        startAnimation(animationSet);
    }
}
