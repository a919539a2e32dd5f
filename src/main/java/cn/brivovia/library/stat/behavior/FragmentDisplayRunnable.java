/*
 * Runs on the BehaviorStat worker thread and records one display event for a page, with its stat
 * name as be_where and "dowhat_fragment_display" as the action.
 */
package cn.brivovia.library.stat.behavior;

import android.text.TextUtils;

import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.StatPage;

/**
 * Task for Fragment display stat.
 */
final class FragmentDisplayRunnable implements Runnable {
    final BehaviorStat owner;

    final boolean disable;
    final StatPage sourceFragment;

    FragmentDisplayRunnable(BehaviorStat owner, boolean disable, StatPage sourceFragment) {
        this.owner = owner;
        this.disable = disable;
        this.sourceFragment = sourceFragment;
    }

    @Override
    public final void run() {
        // disable matters only when the page has its own name. getStatName already returns null
        // for a "disable" annotation once getPageName is empty.
        if (disable) {
            StatName anno = sourceFragment.getClass().getAnnotation(StatName.class);
            if ("disable".equals(anno != null ? anno.value() : null)) {
                return;
            }
        }

        // 未指定则不打点
        String tabName = BehaviorStat.getStatName(sourceFragment);
        // A page without a resolvable name records nothing.
        if (!TextUtils.isEmpty(tabName)) {
            owner.addBehaviorStat(tabName, null, "dowhat_fragment_display");
        }
    }
}
