package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Task for processing tab selection stat.
 */
final class TabSelectTask implements Runnable {
    final BehaviorStat.TabListener listener;
    final TabLayout.d tabItem;

    TabSelectTask(BehaviorStat.TabListener listener, TabLayout.d tabItem) {
        this.listener = listener;
        this.tabItem = tabItem;
    }

    @Override
    public final void run() {
        // Uses the singleton rather than listener's owner. be_where is the name captured at
        // registration, and the region is String.valueOf(tabItem.c).
        BehaviorStat.getInstance().addBehaviorStat(listener.tabName, String.valueOf(tabItem.c),
                "dowhat_fragment_display");
    }
}
