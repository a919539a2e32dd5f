/*
 * Holds one pager page of the rank screen: its tag data, state view, list and paging counters, all
 * filled in by RankTagPagerAdapter after construction. loadPage asks for the current page of 20
 * games, and RankLoadCallback fills the list and advances page.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.content.Context;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.gamemanager.home.rank.request.SupremeRankRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

/**
 * 榜单适配器导航tab项对应的view
 */
public final class RankTabView extends LinearLayout {
    NGStateView stateView;

    RankTagData tagData;

    RankRecyclerView recyclerView;

    /**
     * 当前页数
     */
    int page = 1;

    /**
     * 标志该页面的列表数据是否已经加载过
     */
    boolean loaded = false;

    private boolean pendingLoad = false;

    /**
     * 初始化时数组下标值默认为0
     */
    int scrollPosition = 0;

    /**
     * Passed to the list as its stat-enabled flag, which becomes each row's subscribed flag.
     */
    boolean showDivider = true;

    String statTag;

    String statSuffix;


    public RankTabView(Context context) {
        super(context);
    }

    void loadPage() {
        if (page == 1) {
            // Only the first page covers the tab with the loading state; later pages load beneath
            // the existing list with the loading footer.
            stateView.setViewState(NGStateView.ContentState.LOADING, null);
        }
        // Requests the tag's orderId at the current page with a page size of 20; the response goes
        // to a new RankLoadCallback each time.
        NetRequestManager.getInstance().sendRequest(new SupremeRankRequest(tagData.orderId, false, false, page, 20, true), new RankLoadCallback(this));
    }
}
