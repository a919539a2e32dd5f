/*
 * Pager adapter that builds one RankTabView per rank tag up front and keeps them for its lifetime;
 * instantiateItem and destroyItem only attach and detach those views. The constructor wires each
 * tab's list, state view, footers and listeners, while loadTab starts a tab's first request the
 * first time it is selected, so unvisited tabs send nothing.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单导航Adapter
 */
public final class RankTagPagerAdapter extends PagerAdapter {
    /**
     * 排行榜一级目录list
     */
    List<RankTagData> tagList;

    /**
     * Parallel to tagList: tabViews.get(i) belongs to tagList.get(i).
     */
    List<RankTabView> tabViews;

    private Context context;

    public RankTagPagerAdapter(Context context, List<RankTagData> tags) {
        this.tabViews = new ArrayList<>();
        this.context = context;
        this.tagList = tags;
        for (RankTagData data : tagList) {
            RankTabView tab_view = new RankTabView(this.context);
            String pageTag = data.tag;
            tab_view.tagData = data;
            tab_view.showDivider = true;
            tab_view.statTag = pageTag;
            tab_view.statSuffix = "";
            // The layout is inflated into the tab itself and must contain ng_state_view, which
            // becomes both the state view and the list's parent.
            LayoutInflater.from(tab_view.getContext()).inflate(R.layout.layout_rank_sub_list, tab_view, true);
            RankRecyclerView recyclerView;
            if (tab_view.tagData != null && tab_view.tagData.tag != null) {
                // yyb and xyqdb get RankNewGameListRecyclerView; any other tag, or missing tag
                // data, gets a plain RankRecyclerView.
                switch (tab_view.tagData.tag) {
                    case "yyb":
                    case "xyqdb":
                        recyclerView = new RankNewGameListRecyclerView(tab_view.getContext());
                        break;
                    default:
                        recyclerView = new RankRecyclerView(tab_view.getContext());
                        break;
                }
            } else {
                recyclerView = new RankRecyclerView(tab_view.getContext());
            }
            tab_view.recyclerView = recyclerView;
            ((ViewGroup) tab_view.findViewById(R.id.ng_state_view)).addView(tab_view.recyclerView);
            tab_view.stateView = (NGStateView) tab_view.findViewById(R.id.ng_state_view);
            // Retry on the full-tab error state reloads the tab's current page, which is still 1.
            tab_view.stateView.setOnRetryClickListener(new StateRetryClickListener(tab_view));
            // Loading footer shown while a later page loads; it is handed over as the load-more
            // footer together with the tab's LoadMoreListener.
            FooterItemView headerView = new FooterItemView(tab_view.getContext());
            headerView.setTipText(R.string.drop_down_list_footer_loading_text);

            // Error footer for failed later pages; tapping it calls loadPage again.
            FooterItemView footerView = new FooterItemView(tab_view.getContext());
            footerView.setTipText(R.string.network_load_err_click);
            footerView.setOnClickListener(new FooterRetryClickListener(tab_view));

            // A blank view serves as the no-more footer, so nothing visible marks the end of the
            // list.
            View emptyView = new View(tab_view.getContext());
            // Stat settings and footers are set before any request, since the list reads them when
            // it first builds its adapter.
            tab_view.recyclerView.statPrefix = tab_view.tagData.tag;
            tab_view.recyclerView.setStatParams(tab_view.showDivider, tab_view.statTag, tab_view.statSuffix);
            tab_view.recyclerView.setHeaderView(headerView, new LoadMoreListener(tab_view));
            tab_view.recyclerView.errorView = footerView;
            tab_view.recyclerView.footerView = emptyView;
            this.tabViews.add(tab_view);
        }
    }

    @Override
    public int getCount() {
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the tab views themselves, as instantiateItem returns the view it adds.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // The prebuilt tab is added rather than a new one, so it keeps its list and paging state
        // across destroy and re-instantiate.
        viewGroup.addView(this.tabViews.get(position));
        return this.tabViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object o) {
        // Only the view is removed; the tab stays in tabViews for reuse.
        viewGroup.removeView(this.tabViews.get(position));
    }

    /**
     * 只有第一次点该tab的时候才会去加载
     */
    public void loadTab(int position) {
        // Out-of-range positions are ignored, e.g. position 0 with no tags.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }

        RankTabView tabView = tabViews.get(position);
        // loaded is set right after the request is sent, not on success, so selecting the tab
        // again never resends; a failed first load recovers through the state view's retry.
        if (!tabView.loaded && tabView.tagData != null) {
            tabView.loadPage();
            tabView.loaded = true;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the display name of the tag at the same index.
        return tagList.get(position).name;
    }
}
