/*
 * Extends the design library's tab strip in two ways. The constructor makes sure the context
 * carries an AppCompat theme before the superclass sees it, and every touch is shown to
 * gestureDetector before normal dispatch.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The tab strip of the pager pages: the design library's tab layout, which also feeds its touches
 * to an optional gesture detector (for example a double tap on the tabs).
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    /**
     * Sees every touch on the strip when set.
     */
    public GestureDetector gestureDetector;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(withCompatTheme(context), attrs);
    }

    /**
     * The design tab layout needs an AppCompat theme; a context without one gets it wrapped in.
     */
    private static Context withCompatTheme(Context context) {
        // The method is static because it runs before the superclass constructor. A theme that
        // resolves colorPrimary counts as AppCompat; otherwise the light AppCompat theme is
        // layered over the given context.
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.support.v7.appcompat.R.attr.colorPrimary});
        boolean compat = a.hasValue(0);
        a.recycle();
        return compat ? context : new ContextThemeWrapper(context,
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector's result is ignored, so touches still reach the tabs through the
            // superclass.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
