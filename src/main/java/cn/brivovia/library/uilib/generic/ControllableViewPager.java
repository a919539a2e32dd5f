/*
 * Blocks user paging by refusing touch handling while scrollEnabled is false.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swiping can be turned off (scrollEnabled false).
 */
public class ControllableViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public ControllableViewPager(Context context) {
        super(context);
    }

    public ControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, super is never called: the pager neither intercepts nor consumes
        // touches, so its children still get them; setCurrentItem from code is unaffected.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
