/*
 * Background check for the follow-tip flag. Any non-null cache entry under the key that
 * SaveFollowTipTask writes yields true, whatever its value, and a missing entry yields false.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.TaskExecutor;

final class FollowTipChecker implements TaskExecutor.Worker {
    final GameDetailNativePage page;

    FollowTipChecker(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final Object doInBackground() {
        Object cached = CacheManager.getInstance().get("UCGC.game.hideFollowTip");
        boolean hidden = false;
        if (cached != null) {
            hidden = true;
        }
        return Boolean.valueOf(hidden);
    }
}
