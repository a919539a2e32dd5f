/*
 * Factory for the guide fragment's ViewSwitcher: each GuideItemView it creates is bound to the
 * guide item at the pager's current position, so the switcher starts out showing that page's item.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.startup.fragment.model.GuideItem;
import cn.brivovia.gamemanager.startup.fragment.view.GuideItemView;

final class GuideViewFactory implements ViewSwitcher.ViewFactory {
    final GuideFragment fragment;

    GuideViewFactory(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final View makeView() {
        GuideItemView guideItemView = new GuideItemView(this.fragment.getContext());
        guideItemView.bind((GuideItem) this.fragment.guideItems.get(this.fragment.viewPager.getCurrentItem()));
        return guideItemView;
    }
}
