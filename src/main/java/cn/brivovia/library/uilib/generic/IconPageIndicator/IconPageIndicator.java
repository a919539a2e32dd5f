/*
 * Connects a ViewPager to the PageIndicator base: setViewPager copies the page count and current
 * page once, then keeps the highlight in step through a page-change listener.
 */
package cn.brivovia.library.uilib.generic.IconPageIndicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.brivovia.library.uilib.generic.PageIndicator;

/**
 * Page dots that follow a view pager: one dot per page of its adapter, the current page
 * highlighted.
 */
public class IconPageIndicator extends PageIndicator {

    public IconPageIndicator(Context context) {
        super(context);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // The count is read only here; a pager with no adapter yet gives zero dots.
        setPageCount(pager.getAdapter() != null ? pager.getAdapter().getCount() : 0);
        setCurrentPage(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }
        });
    }
}
