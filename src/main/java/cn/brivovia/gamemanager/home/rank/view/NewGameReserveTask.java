/*
 * Reservation refresh started by RankRecyclerView when an account logs in. It runs through
 * TaskScheduler.execute with EventType.OTHER, fetches reservation status for the listed games,
 * then posts a UI-typed NotifyDataChangedTask so the list redraws with the new status.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.List;

final class NewGameReserveTask extends BaseTask {
    final RankRecyclerView owner;
    final List games;

    NewGameReserveTask(RankRecyclerView owner, String name, EventType type, List games) {
        super(name, type);
        this.owner = owner;
        this.games = games;
    }

    @Override
    public final void run() {
        GameReserveController.fetchReserveStatus(this.games);
        // The redraw is handed back as a separate UI-typed task rather than done inside this run.
        TaskScheduler.post(new NotifyDataChangedTask(this, "RankNewGameListRecyclerView[run]", EventType.UI));
    }
}
