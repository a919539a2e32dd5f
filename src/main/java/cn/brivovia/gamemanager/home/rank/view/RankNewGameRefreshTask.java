/*
 * UI step posted by RankNewGameLoadTask once reserve status has been fetched. It redraws every row
 * of the list.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class RankNewGameRefreshTask extends BaseTask {
    final RankNewGameLoadTask loadTask;

    RankNewGameRefreshTask(RankNewGameLoadTask loadTask, String name, EventType eventType) {
        super(name, eventType);
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        // getAdapter() may return null here, and in that case nothing is redrawn.
        if (this.loadTask.listView.getAdapter() != null) {
            this.loadTask.listView.getAdapter().notifyDataSetChanged();
        }
    }
}
