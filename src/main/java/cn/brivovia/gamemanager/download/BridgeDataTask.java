package cn.brivovia.gamemanager.download;

import java.util.ArrayList;

import cn.brivovia.hybird.api.bridge.data.BridgeData;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Saves the list through BridgeData.save when the task runner runs it, with the given type and
 * priority.
 */
final class BridgeDataTask extends BaseTask {
    final ArrayList items;

    BridgeDataTask(EventType taskType, EventPriority priority, ArrayList list) {
        super(taskType, priority);
        this.items = list;
    }

    @Override
    public final void run() {
        BridgeData.save(this.items);
    }
}
