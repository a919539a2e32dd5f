/*
 * Records one region event for a page on the worker thread, with its stat name as be_where. Unlike
 * FragmentDisplayRunnable, a null name is still recorded, as an empty be_where.
 */
package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.stat.StatPage;

/**
 * Task for Fragment stat.
 */
final class PageStatRunnable implements Runnable {
    final BehaviorStat owner;

    final StatPage sourceFragment;
    final String region;

    PageStatRunnable(BehaviorStat owner, StatPage sourceFragment, String region) {
        this.owner = owner;
        this.sourceFragment = sourceFragment;
        this.region = region;
    }

    @Override
    public final void run() {
        String tabName = BehaviorStat.getStatName(sourceFragment);
        owner.addBehaviorStat(tabName, region, "dowhat_fragment_display");
    }
}
