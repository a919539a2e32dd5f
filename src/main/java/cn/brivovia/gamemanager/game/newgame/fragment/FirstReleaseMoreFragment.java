/*
 * Shows a single list of recommended games through a HorizontalAdapter, using the base class order
 * of calls. refresh sets up the layout, list, adapter, stat info and retry listener; loadMore then
 * shows the loading state and sends one AdGameListRequest whose callback is given this fragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import cn.brivovia.gamemanager.game.newgame.adapter.HorizontalAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.BaseExpandableGameListRecyclerView;
import cn.brivovia.gamemanager.game.newgame.task.AdGameListRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import com.aligame.gamemanager.supreme.R;

public class FirstReleaseMoreFragment extends CommonExpandableGameListFragment {

    HorizontalAdapter adapter;

    @Override
    public final void refresh() {
        setContentLayout(R.layout.layout_first_release_more);
        recyclerView = (BaseExpandableGameListRecyclerView) findViewById(R.id.recyclerview);
        adapter = new HorizontalAdapter(getContext());
        adapter.enableLoadMore(true, 670);
        adapter.statInfo = new StatInfo("", "xy_xptj_subpage", "", "");
        recyclerView.setGameAdapter(adapter);

        stateView.setOnRetryClickListener(new FirstReleaseMoreRetryListener(this));
        // Overrides the base class's empty default.
        statKey = "xy";
    }

    @Override
    public final void loadMore() {
        stateView.setViewState(NGStateView.ContentState.LOADING, null);

        // The request's arguments are fixed and no page counter is kept, so each call sends the
        // same request.
        NetRequestManager.getInstance().sendRequest(new AdGameListRequest(1020, 1, 20), new FirstReleaseMoreRequestCallback(this));
    }
}
