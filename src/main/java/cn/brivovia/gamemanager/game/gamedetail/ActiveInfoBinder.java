/*
 * Stores the loaded active info on the page and sets up the page's floating activity entrance from
 * it. Nothing happens once the page has no activity. A null result is still stored, but the
 * entrance is left as it was.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfo;

final class ActiveInfoBinder implements cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfoLoader.ActiveInfoListener {
    final GameDetailNativePage page;

    ActiveInfoBinder(GameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onActiveInfoLoaded(ActiveInfo activeInfo) {
        boolean entranceEnabled = true;
        if (page.getActivity() != null) {
            this.page.activeInfo = activeInfo;
            if (this.page.activeInfo != null) {
                // The entrance shows, and is enabled below, only while scrollOffset is 0.
                this.page.activityEntrance.setVisibility(this.page.scrollOffset == 0 ? View.VISIBLE : View.GONE);
                if (this.page.scrollOffset != 0 || this.page.activeInfo == null) {
                    entranceEnabled = false;
                }
                this.page.activityEntrance.setEnabled(entranceEnabled);
                this.page.activityEntrance.setImageURL(this.page.activeInfo.floatIconUrl);
                // Clicks go to the page itself, which serves as the entrance's click listener.
                this.page.activityEntrance.setOnClickListener(this.page);
            }
        }
    }
}
