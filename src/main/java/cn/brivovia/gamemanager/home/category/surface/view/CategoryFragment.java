/*
 * Shows the category tab: a vertical list of category rows loaded page by page from
 * CategorySelectRequest, with loading, error and end footers, and a search toolbar whose hint is a
 * randomly chosen recommended keyword. The view is built once and kept in rootView, so setup and
 * the first request run only on the first onCreateView. The small listener classes in this package
 * keep a reference to the fragment and use its package-private adapter, pageInfo, toolBar and
 * stateView to load more pages, retry, and handle toolbar clicks. Each resume broadcasts
 * base_biz_category_show, which shown rows listen for to record exposure.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.category.surface.model.CategoryBaseData;
import cn.brivovia.gamemanager.home.category.surface.request.CategorySelectRequest;
import cn.brivovia.gamemanager.home.index.view.HomeMainView;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.startup.sns.StartupTaskRunner;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.account.callback.AccountStatusRegistry;
import cn.brivovia.library.account.notifier.AccountStatusNotifier;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 分类tab页
 */
@StatName(value = "主导航-分类")
public class CategoryFragment extends BrivoviaBizFragment implements AccountStatusRegistry {
    private CommonRecyclerView recyclerView;
    /**
     * Adapter over the page items; rows are added to it after the requests that loadData sends.
     */
    CategoryAdapter adapter;
    /**
     * Paging state read by both load-more listeners; while it is null, neither of them requests
     * another page.
     */
    PageInfo pageInfo;
    /**
     * Assigned only on the first onCreateView; ToolBarListener reads it to get the search text and
     * to anchor the more menu.
     */
    MainToolBar toolBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so a return to the tab reuses the
        // existing list instead of reloading page 1.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fragment_category, container, false);
            recyclerView = (CommonRecyclerView) rootView.findViewById(R.id.recyclerview);
            setStateView((NGStateView) rootView.findViewById(R.id.ng_state_view));
            toolBar = (MainToolBar) findViewById(R.id.header_bar);

            // The toolbar listener keeps this fragment, so its search and menu handlers can read
            // toolBar later.
            toolBar.listener = new ToolBarListener(this);

            // The list starts empty; rows are added only after the request answers.
            ArrayList<CategoryBaseData> objects = new ArrayList<>();
            adapter = new CategoryAdapter(getContext(), objects);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);

            // The loading state stays until the first page answers; RetryClickListener sets this
            // same state before it reloads page 1.
            stateView.setViewState(NGStateView.ContentState.LOADING, null);
            stateView.setOnRetryClickListener(new RetryClickListener(this));

            final FooterItemView loadingFooter = new FooterItemView(getContext());
            loadingFooter.setTipText(R.string.drop_down_list_footer_loading_text);

            final FooterItemView errorFooter = new FooterItemView(getContext());
            errorFooter.setTipText(R.string.network_load_err_click);
            // Tapping the error footer asks for the next page again, through the same hasNext
            // check that the scroll-driven load-more uses.
            errorFooter.setOnClickListener(new LoadMoreClickListener(this));

            // A bare View serves as the no-more footer, so nothing visible is shown once the last
            // page is reached.
            View footerHolder = new View(getContext());

            // 添加Footer
            adapter.setLoadMoreFooter(loadingFooter, new LoadMoreListener(this));
            adapter.setErrorFooter(errorFooter);
            adapter.setNoMoreFooter(footerHolder);

            // Pages are numbered from 1, and the retry path uses the same starting value.
            loadData(1);
        }

        // 统计页面访问
        StatAggregator.getInstance().recordTwoFields("pageview","fl");

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    void loadData(int page) {
        // Each call sends one request for the given page; the callback is handed both this
        // fragment and the page number.
        NetRequestManager.getInstance().sendRequest(new CategorySelectRequest(page), new CategoryRequestCallback(this, page));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发送消息通知tab
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_category_show"));
        // Registers on every resume. The only unregister is in onDestroy, so the toolbar keeps
        // following theme changes while the page is paused.
        AccountStatusNotifier.getInstance().register(this);

        // The search module answers synchronously, and the returned Bundle is read here without a
        // null check.
        Bundle searchRecommendKeyword =
                FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_keyword");
        ArrayList<RecommendKeywordInfo> recommendKeywords = searchRecommendKeyword.getParcelableArrayList("search_recommend_keyword");

        // A null list runs the startup task runner instead and leaves the hint as it was; an empty
        // list does neither.
        if (recommendKeywords != null) {
            int keywordSize = recommendKeywords.size();
            if (keywordSize > 0) {
                // Example: with 4 keywords, nextInt(4) gives 0 to 3. The chosen index is also
                // written to the static HomeMainView.keywordIndex, which is state shared outside
                // this class.
                int keywordIndex = new Random().nextInt(keywordSize);
                HomeMainView.keywordIndex = keywordIndex;
                RecommendKeywordInfo currentKeywordInfo = recommendKeywords.get(keywordIndex);
                toolBar.setSearchText(currentKeywordInfo.adWord);
                // 推荐词显示
                StatEventSender.sendEvent(null, "ad_show", "ss_mrgjc",
                        currentKeywordInfo.adWord, "",
                        String.valueOf(currentKeywordInfo.admId), String.valueOf(currentKeywordInfo.adpId));
            }
        } else {
            StartupTaskRunner.getInstance().run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountStatusNotifier.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onThemeChanged() {
        // toolBar is set only during the first onCreateView, so a theme change that arrives before
        // that is ignored.
        if (toolBar != null) {
            toolBar.applyBackground();
        }
    }

}
