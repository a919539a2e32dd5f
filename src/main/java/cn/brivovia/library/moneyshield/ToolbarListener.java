/*
 * Forwards the sub-toolbar's back button to the owning ShieldCleanFragment, which closes itself;
 * other toolbar events keep the adapter's behavior.
 */
package cn.brivovia.library.moneyshield;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;

final class ToolbarListener extends SubToolBarListenerAdapter {

    final ShieldCleanFragment fragment;

    ToolbarListener(ShieldCleanFragment shieldCleanFragment) {
        this.fragment = shieldCleanFragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.closeFragment();
    }
}
