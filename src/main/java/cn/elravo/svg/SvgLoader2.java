/*
 * Builds SvgDrawables from raw SVG ids on top of SvgLoader's provider, including tinted and
 * state-list variants. Every call makes a new drawable; whether its icon is shared depends on
 * whether it came through load or create.
 */
package cn.elravo.svg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables of raw SVG ids, over the icons the installed provider gives.
 */
public final class SvgLoader2 {

    private SvgLoader2() {
    }

    /**
     * A new drawable of the shared icon of the id.
     */
    public static SvgDrawable getDrawable(int resId) {
        return new SvgDrawable(BitmapSource.load(resId));
    }

    /**
     * A drawable over an icon of its own, so its colours can be changed without touching others.
     */
    public static SvgDrawable newDrawable(int resId) {
        // Goes through create rather than load, so setColor on this drawable changes only its own
        // icon.
        return new SvgDrawable(new BitmapSource(resId, 1f, SvgLoader.create(resId)));
    }

    /**
     * A drawable of the id tinted with a colour resource.
     */
    public static SvgDrawable getTintedDrawable(Context context, int resId, int colorResId) {
        SvgDrawable drawable = getDrawable(resId);
        // Drawable.setTint wraps the colour in a one-colour list and calls setTintList, which
        // builds the SRC_IN filter.
        drawable.setTint(context.getResources().getColor(colorResId));
        return drawable;
    }

    /**
     * Shows pressed while pressed or selected, normal otherwise.
     */
    public static Drawable combine(Drawable normal, Drawable pressed) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable takes the first matching entry, so the empty state set, which matches
        // every state, must stay last.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[0], normal);
        return states;
    }

    /**
     * {@link #combine} of the drawables of two ids.
     */
    public static Drawable loadPair(int normalResId, int pressedResId) {
        return combine(getDrawable(normalResId), getDrawable(pressedResId));
    }
}
