/*
 * Connects the gift page's pull gesture to its web views. The three-argument `a` answers true only
 * while the current tab allows pulling, sits at the top and is idle. The one-argument `a` reloads
 * that tab and records a stat. Both read the current tab from the page's view pager on every call.
 */
package cn.brivovia.gamemanager.game.netgame.fragment;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

final class GiftPullHandler implements o {
    final NetGameGiftPage page;

    GiftPullHandler(NetGameGiftPage page) {
        this.page = page;
    }

    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        int index = page.viewPager.getCurrentItem();
        // This returns true only if three things hold: the page flag is on, the current web view's
        // core view has scrollY 0, and it is not loading. On the fourth tab the flag is false, so
        // this is always false there.
        return page.pullRefreshEnabled && page.webViews[index].getCoreView().getScrollY() == 0 && !page.webViews[index].isLoading();
    }

    @Override
    public final void a(PtrFrameLayout frame) {
        int index = page.viewPager.getCurrentItem();
        page.webViews[index].reload("pull_refresh", null);
        // The label is "fhzx_" plus the tab alias, so index 1 gives "fhzx_qlb". An index outside
        // 0..3 gives just "fhzx_".
        StatAggregator.getInstance().recordTwoFields("btn_pulldown", "fhzx_" + NetGameGiftPage.getTabAlias(index));
    }

    @Override
    public final void w_() {
    }

    @Override
    public final void c_(int offset) {
    }
}
