/*
 * Wraps a game list as a BaseTask, so the task executor can run it under the given event type and
 * priority. Running it makes one notifyGameInfos call with the whole list.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.game.base.pojo.base.GameInfo;
import cn.brivovia.hybird.api.bridge.data.GameInfoBridge;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.ArrayList;

/**
 * Hands the games of a batch download to GameInfoBridge, as SendGameInfoTask does for one game.
 */
final class SendGameInfoListTask extends BaseTask {
    /**
     * The list passed in is kept by reference, so it is read as it stands when the task runs.
     */
    final ArrayList<GameInfo> gameInfos;

    SendGameInfoListTask(EventType eventType, EventPriority priority, ArrayList<GameInfo> gameInfos) {
        super(eventType, priority);
        this.gameInfos = gameInfos;
    }

    @Override
    public final void run() {
        GameInfoBridge.notifyGameInfos(gameInfos);
    }
}
