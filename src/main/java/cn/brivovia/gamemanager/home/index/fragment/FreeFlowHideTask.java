/*
 * Removes the free-flow banner from its container when run. FreeFlowTipTask posts it with a 3000L
 * delay and EventType.UI, so the banner hides itself after that delay unless the close button
 * removed it first.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class FreeFlowHideTask extends BaseTask {
    final ViewGroup container;

    final View freeFlowView;

    final FreeFlowTipTask tipTask;

    FreeFlowHideTask(final FreeFlowTipTask tipTask, final EventType eventType, final ViewGroup container, final View freeFlowView) {
        super(eventType);
        this.tipTask = tipTask;
        this.container = container;
        this.freeFlowView = freeFlowView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // If the close button already removed the banner, this call finds no child and changes
        // nothing.
        this.container.removeView(this.freeFlowView);
    }
}
