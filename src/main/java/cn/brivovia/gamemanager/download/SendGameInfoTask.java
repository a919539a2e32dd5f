/*
 * Sends one item's game id and package name to GameInfoBridge.notifyGameInfos, wrapped in a
 * one-element GameInfo list, when the scheduler runs this task. The wrapper is read at run time,
 * so the values are whatever it holds then, not what it held at construction.
 */
package cn.brivovia.gamemanager.download;

import java.util.ArrayList;

import cn.brivovia.gamemanager.game.base.pojo.base.GameInfo;
import cn.brivovia.hybird.api.bridge.data.GameInfoBridge;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class SendGameInfoTask extends BaseTask {
    final DownLoadItemDataWrapper wrapper;

    SendGameInfoTask(EventType eventType, EventPriority priority, DownLoadItemDataWrapper wrapper) {
        super(eventType, priority);
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        ArrayList<GameInfo> list = new ArrayList<GameInfo>();
        GameInfo gameInfo = new GameInfo();
        gameInfo.gameId = wrapper.getGameId();
        gameInfo.pkgName = wrapper.getPkgName();
        list.add(gameInfo);
        GameInfoBridge.notifyGameInfos(list);
    }
}
