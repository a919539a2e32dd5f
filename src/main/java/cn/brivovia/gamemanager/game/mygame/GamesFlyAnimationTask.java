/*
 * Runnable that passes the manager fragment's fly-animation layout and toolbar download button to
 * the games list's adapter. The adapter then creates or reuses its FlyAnimationHelper and attaches
 * it to them. The fields are read at run time.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;

final class GamesFlyAnimationTask implements Runnable {
    final MyGamesManagerFragment managerFragment;
    final MyGamesFragment gamesFragment;

    GamesFlyAnimationTask(MyGamesManagerFragment managerFragment, MyGamesFragment gamesFragment) {
        this.managerFragment = managerFragment;
        this.gamesFragment = gamesFragment;
    }

    @Override
    public final void run() {
        FlyAnimationLinearLayout layout = this.managerFragment.flyAnimationLayout;
        // The manager fragment's toolBar must already be set when this runs.
        ActionDownloadManagerButton actionDownloadManagerButton = this.managerFragment.toolBar.downloadButton;
        // A null adapter makes the task a no-op.
        if(this.gamesFragment.adapter != null) {
            this.gamesFragment.adapter.startFlyAnimation(layout, actionDownloadManagerButton);
        }
    }
}
