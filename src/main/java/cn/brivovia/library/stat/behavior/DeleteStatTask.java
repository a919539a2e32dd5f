/*
 * Deletes behavior stat rows whose ids come as a parenthesised list such as "(3,7)", the form
 * joinIds builds, and logs how many rows were removed. The event type is passed to BaseTask, which
 * decides where the task runs.
 */
package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.stat.data.BehaviorStatDao;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Task for deleting {@link StatRecord}s.
 */
final class DeleteStatTask extends BaseTask {
    final BehaviorStat owner;
    final String ids;

    DeleteStatTask(BehaviorStat owner, EventType eventType, String ids) {
        super(eventType);
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void run() {
        int deleteCount = DbHelper.getDao(BehaviorStatDao.class).deleteByIds(ids);
        StatLogger.debug("%s statDowhat deleteStatFromDB ids: %s %s deleted", "BehaviorStat#", ids, deleteCount);
    }
}
