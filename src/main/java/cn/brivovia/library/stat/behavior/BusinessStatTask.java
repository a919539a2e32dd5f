/*
 * A background task that runs one delete of the stat rows named in its id list, then logs how many
 * rows went.
 */
package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.stat.data.StatDao;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Deletes the stat rows an upload has delivered. ids is the parenthesized list the upload
 * request carried, e.g. "(3,7,9)".
 */
final class BusinessStatTask extends BaseTask {
    final StatAggregator owner;
    final String ids;

    BusinessStatTask(StatAggregator owner, EventType eventType, EventPriority priority, String ids) {
        super(eventType, priority);
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void run() {
        // The id text goes to the DAO unchanged, so it must already be in the parenthesized form.
        int deleteCount = DbHelper.getDao(StatDao.class).deleteByIds(ids);
        // The count can be lower than the number of ids when some rows are already gone.
        StatLogger.debug("%s deleteStatFromDB ids: %s %s deleted", "Stat#", ids, deleteCount);
    }
}
