/*
 * Background worker for UserCenterFragment that loads the current user's interested games from
 * MyGameManager. It passes AccountManager2's user id as a string, and DataCallback casts a result
 * like this to ArrayList.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.modules.account.AccountManager2;

final class DataProvider implements TaskExecutor.Worker {
    final UserCenterFragment fragment;

    DataProvider(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final Object doInBackground() {
        return MyGameManager.getInstance().getInterestedGames(String.valueOf(AccountManager2.getUserId()));
    }
}
