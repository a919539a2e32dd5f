/*
 * Runnable that links the follows list's adapter to the manager fragment's fly-animation layout
 * and its toolbar download button, so item fly animations end on that button. Both fields are read
 * when the task runs, not when it is built, so they only need to be set by then.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;

final class FollowsFlyAnimationTask implements Runnable {
    final MyGamesManagerFragment managerFragment;
    final MyFollowsFragment followsFragment;

    FollowsFlyAnimationTask(MyGamesManagerFragment myGamesManagerFragment, MyFollowsFragment myFollowsFragment) {
        this.managerFragment = myGamesManagerFragment;
        this.followsFragment = myFollowsFragment;
    }

    @Override
    public final void run() {
        FlyAnimationLinearLayout layout = this.managerFragment.flyAnimationLayout;
        // The manager fragment's toolBar must already be set when this runs.
        ActionDownloadManagerButton actionDownloadManagerButton = this.managerFragment.toolBar.downloadButton;
        // If the follows adapter is not built yet, the task does nothing and is not retried here.
        if(this.followsFragment.adapter != null) {
            this.followsFragment.adapter.startFlyAnimation(layout, actionDownloadManagerButton);
        }
    }
}
