/*
 * Records a statistics event with four fields when the gallery's current picture is tapped; the
 * game id and the page index are the last two fields.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

/**
 * Counts a tap on the shown screenshot, with the game and the picture's position; leaving the
 * gallery on that tap is the exit listener's part (the fragment itself).
 */
final class GalleryItemListener implements PageScalableGalleryView.GalleryListener {

    final VendorImageGalleryFragment fragment;

    GalleryItemListener(VendorImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageClick() {
        // viewPager can be null before a gallery is attached, and GallerySwitchListener reassigns
        // it when the set changes; in the null case the position is logged as 0.
        int position = fragment.viewPager != null ? fragment.viewPager.getCurrentItem() : 0;
        StatAggregator.getInstance().recordFourFields("btn_gamepic", "yxcj_jt", String.valueOf(fragment.gameId),
                String.valueOf(position));
    }
}
