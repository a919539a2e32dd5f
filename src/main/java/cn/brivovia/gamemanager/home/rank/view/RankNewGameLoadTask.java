/*
 * Worker step of the login refresh. It fetches reserve status for the list it was given, then
 * posts RankNewGameRefreshTask as a UI task to redraw the list. The refresh task reaches the view
 * through this task's listView field.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.List;

final class RankNewGameLoadTask extends BaseTask {
    final List dataList;
    final RankNewGameListRecyclerView listView;

    RankNewGameLoadTask(RankNewGameListRecyclerView listView, String name, EventType eventType, List list) {
        super(name, eventType);
        this.listView = listView;
        this.dataList = list;
    }

    @Override
    public final void run() {
        // The fetch finishes before the post, so the redraw shows the fetched status.
        GameReserveController.fetchReserveStatus(this.dataList);
        TaskScheduler.post(new RankNewGameRefreshTask(this, "RankNewGameListRecyclerView[run]", EventType.UI));
    }
}
