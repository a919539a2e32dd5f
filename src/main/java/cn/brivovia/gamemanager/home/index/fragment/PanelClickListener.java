/*
 * Click listener that asks HomeIndexFragment's panel adapter to retry, whichever view was clicked.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final HomeIndexFragment fragment;

    PanelClickListener(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.panelAdapter.retry();
    }
}
