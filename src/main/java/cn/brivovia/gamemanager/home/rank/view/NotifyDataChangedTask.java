/*
 * UI step that follows NewGameReserveTask: it reaches the recycler view through that task's owner
 * and redraws every row so the fetched reservation status shows.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class NotifyDataChangedTask extends BaseTask {
    final NewGameReserveTask task;

    NotifyDataChangedTask(NewGameReserveTask task, String name, EventType type) {
        super(name, type);
        this.task = task;
    }

    @Override
    public final void run() {
        // The view has no adapter until it first receives games; then there is nothing to redraw.
        if (this.task.owner.getAdapter() != null) {
            this.task.owner.getAdapter().notifyDataSetChanged();
        }
    }
}
