/*
 * Page listener for the guide pager that tracks drag direction, forwards each scroll step to the
 * fragment, switches the item view to the selected guide item, and hides the enter button and tip
 * on pages other than the last. Direction comes from the change in positionOffsetPixels while the
 * dragging flag, kept by scroll-state changes, is true.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.brivovia.gamemanager.startup.fragment.model.GuideItem;
import cn.brivovia.gamemanager.startup.fragment.view.GuideItemView;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideFragment fragment;

    GuidePageChangeListener(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.fragment.dragging) {
            // A shrinking pixel offset means GOING_RIGHT and a growing one GOING_LEFT; an equal
            // offset keeps the previous direction.
            if (this.fragment.lastOffsetPixels > positionOffsetPixels) {
                this.fragment.scrollDirection = GuideFragment.ScrollDirection.GOING_RIGHT;
            } else if (this.fragment.lastOffsetPixels < positionOffsetPixels) {
                this.fragment.scrollDirection = GuideFragment.ScrollDirection.GOING_LEFT;
            }
        }
        // Updated on every call, also while settling, so the next comparison starts from the
        // latest offset.
        this.fragment.lastOffsetPixels = positionOffsetPixels;
        GuideFragment.onGuideScrolled(this.fragment, position, positionOffset);
        GuideFragment.onScrollOffsetChanged(this.fragment, positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {
        // The switcher's hidden child is bound to the new item first, so showNext reveals the
        // selected page's content.
        GuideItemView guideItemView = (GuideItemView) this.fragment.itemSwitcher.getNextView();
        if (guideItemView != null) {
            guideItemView.bind((GuideItem) this.fragment.guideItems.get(position));
            this.fragment.itemSwitcher.showNext();
        }
        // Example with four items: positions 0 to 2 stop the SVG and hide both views, position 3
        // leaves them untouched.
        if (position < this.fragment.guideItems.size() - 1 && (this.fragment.enterView.getVisibility() == View.VISIBLE || this.fragment.svgDrawable.isRunning())) {
            this.fragment.svgDrawable.stop();
            this.fragment.enterAnimation.cancel();
            this.fragment.enterView.clearAnimation();
            this.fragment.enterView.setVisibility(View.GONE);
            this.fragment.enterTipView.clearAnimation();
            this.fragment.enterTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Settling and idle both clear the flag.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.fragment.dragging = true;
        } else {
            this.fragment.dragging = false;
        }
    }
}
