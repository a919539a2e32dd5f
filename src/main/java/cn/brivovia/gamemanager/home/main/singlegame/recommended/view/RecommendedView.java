/*
 * Tab view for recommended single games: it inflates a recycler and a state view, fetches pages on
 * first lazy load and on load-more or retry, and lets the response callback build the adapter. Its
 * package fields are shared state written by the callback and helper classes in this package, and
 * page holds the next page to request.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseView;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.request.RecommendedDataRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;

import com.aligame.gamemanager.supreme.R;

public final class RecommendedView extends SingleGameBaseView {
    CommonRecyclerView recyclerView;
    NGStateView stateView;
    /**
     * Null until the first successful response creates it; the callback uses that null check to
     * tell the first load from later pages.
     */
    RecommendedAdapter adapter; // Adapter
    int page = 1; // 请求页号
    private boolean loaded = false;

    View footerSpacer; // 空白 Footer
    FooterItemView loadingFooter;
    FooterItemView retryFooter;


    public RecommendedView(Context context) {
        super(context);

        // Attaching to this view lets the following findViewById calls find the recycler and state
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_singlegame_recommended, this, true);
        recyclerView = (CommonRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stateView = (NGStateView) findViewById(R.id.ng_state_view);
        setBackgroundColor(getResources().getColor(R.color.page_bg));
    }


    @Override
    public final void lazyLoad(boolean isShowingInWindow) {
        // The guard makes the fetch, the loading state and the show statistic happen once per
        // view, however often lazy load is called.
        if (!loaded) {
            // 首次调用时拉取数据
            requestData();
            stateView.setViewState(NGStateView.ContentState.LOADING, null);

            StatAggregator.getInstance().recordTwoFields("block_show", "dj_tab_tj");

            loaded = true;
        }
    }

    /**
     * Sends a request for the current page with a new callback; the page only moves after that
     * callback sees data.
     */
    final void requestData() {
        NetRequestManager.getInstance().sendRequest(
                new RecommendedDataRequest(page),
                new RecommendedRequestCallback(this)
        );
    }

    /**
     * Gives every item, the first included, a top gap of the size_10 dimension, truncated from
     * float to whole pixels.
     */
    static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(
                    0,
                    (int) parent.getResources().getDimension(R.dimen.size_10),
                    0,
                    0
            );
        }
    }
}
