/*
 * Forwards ViewPager page selections to the wrapper fragment. It calls the onPageSelected hook
 * before storing the new index in currentPosition, so the hook can still read the previous page
 * there. Scroll callbacks are ignored.
 */
package cn.brivovia.gamemanager.game.open;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseToolbarViewPagerFragmentWrapper fragment;

    TabPageChangeListener(BaseToolbarViewPagerFragmentWrapper baseToolbarViewPagerFragmentWrapper) {
        this.fragment = baseToolbarViewPagerFragmentWrapper;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.onPageSelected(position);
        this.fragment.currentPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
