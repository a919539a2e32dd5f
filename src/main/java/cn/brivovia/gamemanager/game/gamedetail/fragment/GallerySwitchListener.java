/*
 * Moves the gallery fragment between its two picture sets when the switch view reports a new side.
 * It toggles which gallery is visible and points the fragment's shared viewPager at the visible
 * one. It then reruns the page-change logic so the swipe flags match the new side and page.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;

/**
 * Swiping past the last screenshot switches to the players' pictures (their own gallery), and past
 * the first player picture back to the screenshots; side is the set showing.
 */
final class GallerySwitchListener implements HorizontalSwitchView.SwitchListener {

    final VendorImageGalleryFragment fragment;
    /**
     * Read by GalleryPageChangeListener to learn which set is showing; it changes only when the
     * target set has pictures.
     */
    int side = HorizontalSwitchView.SIDE_VENDOR;

    GallerySwitchListener(VendorImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitched(int newSide) {
        boolean toPlayer = newSide == HorizontalSwitchView.SIDE_PLAYER;
        // A switch to an empty set is ignored, so side, visibility and viewPager all stay
        // unchanged.
        if (toPlayer ? fragment.playerImages.isEmpty() : fragment.images.isEmpty()) {
            return;
        }
        side = newSide;
        fragment.gallery.setVisibility(toPlayer ? View.GONE : View.VISIBLE);
        fragment.playerGallery.setVisibility(toPlayer ? View.VISIBLE : View.GONE);
        if (toPlayer) {
            // The player gallery is refilled and reset to its first page on every switch to it.
            fragment.playerGallery.setItems(fragment.playerImages, 0);
            fragment.playerGallery.showPage(0);
            fragment.viewPager = fragment.playerGallery.viewPager;
        } else {
            // the screenshots come back at their last one
            fragment.viewPager = fragment.gallery.viewPager;
            fragment.gallery.setCurrentItem(fragment.images.size() - 1);
        }
        // A throwaway GalleryPageChangeListener recomputes the swipe flags for the current page of
        // the viewPager that is now visible.
        new GalleryPageChangeListener(fragment).onPageSelected(fragment.viewPager.getCurrentItem());
    }
}
