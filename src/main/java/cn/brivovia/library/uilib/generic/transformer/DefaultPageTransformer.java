/*
 * Resets alpha, scale and horizontal translation on every call, whatever the position, so pages
 * show only the pager's own sliding.
 */
package cn.brivovia.library.uilib.generic.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The plain sliding page change: pages move side by side at full size and opacity.
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0f);
    }
}
