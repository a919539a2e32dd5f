/*
 * Tracks app bar scrolling to fade in the toolbar's side views and tint as the header collapses,
 * and hides the first guide toast once it is fully collapsed.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final GameDetailNativePage page;

    AppBarOffsetListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (appBarLayout.getTotalScrollRange() == (-offset)) {
            this.page.hideFirstGuideToast();
        }
        // offset is zero or negative, e.g. offset -150 in a 300 range gives alpha 0.5, and full
        // collapse gives 1.
        this.page.toolBarAlpha = (((float) Math.abs(offset)) * 1.0f) / ((float) appBarLayout.getTotalScrollRange());
        if (this.page.followButton != null) {
            ViewCompat.setAlpha(this.page.toolBarLeft, this.page.toolBarAlpha);
            ViewCompat.setAlpha(this.page.toolBarRight, this.page.toolBarAlpha);
            this.page.toolBar.applyTintProgress(this.page.toolBarAlpha);
        }
    }
}
