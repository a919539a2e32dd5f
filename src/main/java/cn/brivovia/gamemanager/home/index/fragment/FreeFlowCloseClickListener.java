/*
 * Removes the free-flow banner from its container when the banner's close button is tapped. This
 * lets the user dismiss it before FreeFlowHideTask removes the same view after its delay.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.view.ViewGroup;

final class FreeFlowCloseClickListener implements View.OnClickListener {
    final ViewGroup container;

    final View freeFlowView;

    final FreeFlowTipTask tipTask;

    FreeFlowCloseClickListener(final FreeFlowTipTask tipTask, final ViewGroup container, final View freeFlowView) {
        this.tipTask = tipTask;
        this.container = container;
        this.freeFlowView = freeFlowView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        // If FreeFlowHideTask already took the banner out, ViewGroup.removeView finds no such
        // child and changes nothing.
        this.container.removeView(this.freeFlowView);
    }
}
