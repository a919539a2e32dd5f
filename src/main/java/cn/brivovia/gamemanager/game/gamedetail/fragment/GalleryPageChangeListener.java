/*
 * Each time a page is selected, recomputes the switch view's two swipe flags from the page index,
 * the adapter's item count and the set that is showing. The showing side is read from the switch
 * view's listener when that listener is a GallerySwitchListener; otherwise the screenshots are
 * assumed to be showing.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;

/**
 * Lets the switch view take a swipe only at the edge where the other set of pictures lies: past
 * the last screenshot (when players' pictures exist) or before the first player picture.
 */
final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

    final VendorImageGalleryFragment fragment;

    GalleryPageChangeListener(VendorImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // A missing adapter counts as 0 items, so count - 1 is -1 and no page index can match it.
        int count = fragment.viewPager.getAdapter() == null ? 0 : fragment.viewPager.getAdapter().getCount();
        int side = fragment.switchView.switchListener instanceof GallerySwitchListener
                ? ((GallerySwitchListener) fragment.switchView.switchListener).side : HorizontalSwitchView.SIDE_VENDOR;
        boolean showingVendor = side == HorizontalSwitchView.SIDE_VENDOR;
        // Example: 5 screenshots, players' pictures present, page 4 selected: 4 == 5 - 1, so
        // swiping on may switch to the players' set; on page 3 it may not.
        fragment.switchView.canSwipePlayer = showingVendor && !fragment.playerImages.isEmpty() && position == count - 1;
        // On the players' side, only position 0 allows swiping back, and only when screenshots
        // exist.
        fragment.switchView.canSwipeVendor = !showingVendor && !fragment.images.isEmpty() && position == 0;
    }

    /**
     * Scroll progress and scroll state are not needed; only the selected page changes the flags.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
