/*
 * Attaches a TabListener to the tab layout from the worker thread. The page's stat name is fixed
 * at that moment, so later tab selections record it as be_where with the tab text as region.
 */
package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Task for TabLayout stat.
 */
final class TabStatRunnable implements Runnable {
    final BehaviorStat owner;

    final StatPage sourceFragment;
    final TabLayout tabLayout;

    TabStatRunnable(BehaviorStat owner, StatPage sourceFragment, TabLayout tabLayout) {
        this.owner = owner;
        this.sourceFragment = sourceFragment;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        String tabName = BehaviorStat.getStatName(sourceFragment);
        tabLayout.addOnTabSelectedListener(owner.new TabListener(tabName));
    }
}
