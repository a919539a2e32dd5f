package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.async.AsyncWorker;

final class FollowTipChecker implements AsyncWorker {
    final GameDetailNativePage page;

    FollowTipChecker(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final Object isFollowTipHidden() {
        // Only whether the entry exists counts; its stored value is ignored. The key must match
        // the one SaveFollowTipTask writes.
        Object cached = CacheManager.getInstance().get("UCGC.game.hideFollowTip");
        boolean z = false;
        if (cached != null) {
            z = true;
        }
        return Boolean.valueOf(z);
    }
}
