/*
 * Writes the hide-follow-tip flag into the cache with the given lifetime argument and final flag.
 * FollowTipChecker only tests the entry for null, so the stored string does not change its result.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class SaveFollowTipTask extends BaseTask {
    final GameDetailNativePage page;

    SaveFollowTipTask(GameDetailNativePage gameDetailNativePage, String name, EventType eventType) {
        super(name, eventType);
        this.page = gameDetailNativePage;
    }

    @Override
    public final void run() {
        CacheManager.getInstance().put("UCGC.game.hideFollowTip", "true", 315360000, true);
    }
}
