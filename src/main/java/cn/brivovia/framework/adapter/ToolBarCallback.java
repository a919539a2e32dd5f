/*
 * A toolbar listener that forwards clicks to its BaseViewPagerFragmentWrapper. A refresh click
 * reloads the page, an item click calls onToolBarItemClick, and menu, options and more clicks all
 * open the more menu.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;

final class ToolBarCallback extends SubToolBarListenerAdapter {
    ToolBarCallback(BaseViewPagerFragmentWrapper wrapper) {
        this.wrapper = wrapper;
    }


    final BaseViewPagerFragmentWrapper wrapper;

    public final void onRefreshClick() {
        wrapper.refreshPage();
    }

    public final void onItemClick() {
        wrapper.onToolBarItemClick();
    }

    public final void onMenuClick() {
        wrapper.showMoreMenu();
    }

    public final void onOptionsClick() {
        wrapper.showMoreMenu();
    }

    @Override
    public final void onMoreClick() {
        wrapper.showMoreMenu();
    }
}
