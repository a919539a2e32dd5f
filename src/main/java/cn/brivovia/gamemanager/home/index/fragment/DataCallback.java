/*
 * Passes a task result to UserCenterFragment.updateMyGames after an unchecked cast to ArrayList,
 * so a result that is not a list throws ClassCastException.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.task.TaskExecutor;

import java.util.ArrayList;

final class DataCallback implements TaskExecutor.Callback {
    final UserCenterFragment fragment;

    DataCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onResult(Object result) {
        this.fragment.updateMyGames((ArrayList) result);
    }
}
