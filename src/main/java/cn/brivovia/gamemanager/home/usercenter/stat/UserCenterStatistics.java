/*
 * Records taps in the user center through StatAggregator, and holds no state.
 */
package cn.brivovia.gamemanager.home.usercenter.stat;

import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * The user center's statistics.
 */
public final class UserCenterStatistics {

    private UserCenterStatistics() {
    }

    /**
     * Records a tap on the named entry ("btn_" + target), with the user center as its place.
     */
    public static void recordClick(String target) {
        // recordClick("recharge") records "btn_recharge" with "grzx" as the second field; a null
        // target gives "btn_null".
        StatAggregator.getInstance().recordTwoFields("btn_" + target, "grzx");
    }
}
