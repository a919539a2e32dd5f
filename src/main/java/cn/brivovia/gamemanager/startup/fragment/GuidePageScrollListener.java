/*
 * Leaves the guide when the reported tag is the last guide index and the offset is below -50; with
 * three items, tag 2 and offset -60 exit, while -40 does not.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.library.uilib.generic.TouchOffsetViewPager;

final class GuidePageScrollListener implements TouchOffsetViewPager.OnTouchOffsetListener {
    final GuideFragment fragment;

    GuidePageScrollListener(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onTouchOffset(int tag, float offset) {
        if (tag == this.fragment.guideItems.size() - 1 && offset < -50.0f) {
            GuideFragment.exitGuide(this.fragment);
        }
    }
}
