package cn.brivovia.gamemanager.download;

import java.util.ArrayList;

import cn.brivovia.hybird.api.bridge.data.GameInfoBridge;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Reports the list through GameInfoBridge.notifyGameInfos when the task runner runs it, with the
 * given type and priority.
 */
final class BridgeDataTask extends BaseTask {
    final ArrayList items;

    BridgeDataTask(EventType taskType, EventPriority priority, ArrayList list) {
        super(taskType, priority);
        this.items = list;
    }

    @Override
    public final void run() {
        GameInfoBridge.notifyGameInfos(this.items);
    }
}
