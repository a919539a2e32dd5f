/*
 * Reads the behavior upload filter from DynamicConfigCenter on the worker thread and stores it
 * lowercased in owner.filter. A missing or empty value becomes "", which uploadByPriority treats
 * as no filtering.
 */
package cn.brivovia.library.stat.behavior;

import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;

/**
 * Task for initializing upload filter setting.
 */
final class LoadFilterRunnable implements Runnable {
    final BehaviorStat owner;

    LoadFilterRunnable(BehaviorStat owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String filter = DynamicConfigCenter.getInstance().getString("flex_key_behavior_filter");

        owner.filter = TextUtils.isEmpty(filter) ? "" : filter.toLowerCase();// 统一小写
    }
}
