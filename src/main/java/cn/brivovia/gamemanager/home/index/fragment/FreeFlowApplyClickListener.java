/*
 * Handles a tap on the free-flow banner. It sends the framework message that opens the free-flow
 * page, then records a click statistic with two fields. FreeFlowTipTask sets this listener only
 * when the stored free-flow flag is false.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class FreeFlowApplyClickListener implements View.OnClickListener {
    final FreeFlowTipTask tipTask;

    FreeFlowApplyClickListener(final FreeFlowTipTask tipTask) {
        this.tipTask = tipTask;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        FrameworkContext.getInstance().getEnvironment().sendMessage("msg_open_free_flow_page");
        StatAggregator.getInstance().recordTwoFields("btn_fishcard", "sy");
    }
}
