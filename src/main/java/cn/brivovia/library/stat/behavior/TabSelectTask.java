package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Task for processing tab selection stat.
 */
final class TabSelectTask implements Runnable {
    final BehaviorStat.TabListener listener;
    final TabLayout.Tab tabItem;

    TabSelectTask(BehaviorStat.TabListener listener, TabLayout.Tab tabItem) {
        this.listener = listener;
        this.tabItem = tabItem;
    }

    @Override
    public final void run() {
        // Uses the singleton rather than listener's owner. be_where is the name captured at
        // registration, and the region is String.valueOf(tabItem.getText()).
        BehaviorStat.getInstance().addBehaviorStat(listener.tabName, String.valueOf(tabItem.getText()),
                "dowhat_fragment_display");
    }
}
