/*
 * Hosts the rank screen, made of a ViewPager of rank tabs, a TabLayout and a search toolbar.
 * onCreateView inflates the view once and sends a RankTagRequest with a RankDataRequestListener.
 * onTagListLoaded then builds the adapter and calls selectTag, which picks the first page from
 * index_rank_tag or selectedOrderId. onPause stores each tab's first visible row, and onResume
 * posts RestoreScrollTask to return to it. onResume registers for account status changes, and
 * onDestroy unregisters.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.index.view.HomeMainView;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.gamemanager.home.rank.request.RankTagRequest;
import cn.brivovia.gamemanager.startup.sns.StartupTaskRunner;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.account.callback.AccountStatusRegistry;
import cn.brivovia.library.account.notifier.AccountStatusNotifier;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.search.SearchSuggestionFragment;

import com.aligame.gamemanager.supreme.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 榜单Fragment
 */
@StatName(value = "主导航-榜单")
public class RankFragment extends BrivoviaBizFragment implements AccountStatusRegistry {
    ViewPager viewPager;
    MainToolBar toolBar;
    TabLayout tabLayout;
    /**
     * Set to 0 by selectFirstTab.
     */
    int currentPosition;
    /**
     * orderId of the tab to show. A value of 0 means none, and selectTag then falls back to the
     * first tab.
     */
    int selectedOrderId;
    RankTagPagerAdapter adapter;

    /**
     * 榜单标签加载完成后初始化页面和标签栏
     */
    void onTagListLoaded(ArrayList<RankTagData> tagList) {
        // A null list leaves adapter unset, so the adapter-guarded work in onPause, onResume and
        // onCreateView is skipped.
        if (tagList != null) {
            adapter = new RankTagPagerAdapter(getContext(), tagList);
            viewPager.setAdapter(adapter);
            // Keeps up to four pages on each side of the current one alive, so their tab views and
            // scroll state stay in memory while swiping.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.gestureDetector = new GestureDetector(getContext(), new RankDoubleTapListener(this));
            // An index_rank_tag argument that matches a tag takes priority over any orderId
            // already in selectedOrderId.
            selectTag(getBundleArguments().getString("index_rank_tag"), tagList);
        }
    }

    /**
     * 以当前搜索框关键词打开搜索页
     */
    void openSearch() {
        String keyword = toolBar.getSearchText();
        Bundle query = new Bundle();
        query.putString("search_recommend_keyword_obj_text", keyword);
        // Asks the search module synchronously for the keyword object that matches the toolbar
        // text. The result is passed to the search page exactly as returned.
        RecommendKeywordInfo info = (RecommendKeywordInfo) FrameworkContext.getInstance().getEnvironment()
                .sendMessageSync("search_get_recommend_obj_by_keyword", query).getParcelable("search_recommend_keyword_obj");
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", info);
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        environment.startFragment(SearchSuggestionFragment.class.getName(), args);
        StatAggregator.getInstance().recordTwoFields("btn_newsearch", "sy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle args = getBundleArguments();
        if (args != null) {
            // Saves the arguments, including the possibly cleared index_rank_tag, so onCreate can
            // restore them. The class loader lets Parcelables inside them be read back.
            outState.putParcelable("fragment_state", args);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored arguments replace those the fragment was created with, so a re-created fragment
        // keeps tag changes made by selectTag.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            bundleArguments = savedInstanceState.getBundle("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation. The first pass builds the views and sends the tag
        // request. Later passes only reselect a tab when a new index_rank_tag has arrived.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fragment_rank, container, false);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            toolBar = (MainToolBar) findViewById(R.id.header_bar);
            // Removes existing listeners so only one RankPageChangeListener responds to page
            // changes.
            viewPager.clearOnPageChangeListeners();
            viewPager.clearDisappearingChildren();
            viewPager.addOnPageChangeListener(new RankPageChangeListener(this));
            if (getBundleArguments() != null) {
                // An orderId argument preselects that tab. Without one, selectedOrderId keeps its
                // current value.
                selectedOrderId = getBundleArguments().getInt("orderId", selectedOrderId);
            }
            NetRequestManager.getInstance().sendRequest(new RankTagRequest(), new RankDataRequestListener(this));
            try {
                // Writes 10 into the ViewPager's private int field named b by reflection. Any
                // failure, such as a missing field, is ignored and the pager keeps its own value.
                Field field = ViewPager.class.getDeclaredField("b");
                field.setAccessible(true);
                field.setInt(viewPager, 10);
            } catch (Exception e) {

            }
            toolBar.listener = new RankToolBarListener(this);

            // A nonzero orderId argument hides the avatar and shows a back button, whose clicks go
            // to RankRefreshClickListener.
            if (getBundleArguments() != null && getBundleArguments().getInt("orderId", selectedOrderId) != 0) {
                toolBar.setViewVisible(toolBar.userAvatar, false);
                toolBar.setViewVisible(toolBar.backButton, true);
                toolBar.backButton.setOnClickListener(new RankRefreshClickListener(this));
            }

        } else {
            String tag = getBundleArguments().getString("index_rank_tag");
            if (!TextUtils.isEmpty(tag) && adapter != null) {
                // Posting runs selectTag after this view pass. It needs adapter to be set, because
                // the task reads adapter.tagList.
                rootView.post(new RankTagSelectTask(this, tag));
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Stores each created tab's first visible row in scrollPosition. Indexes at or beyond
            // tabViews.size() are skipped. The cast assumes each list uses a LinearLayoutManager.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i >= 0 && i < adapter.tabViews.size()) {
                    RankTabView tabView = adapter.tabViews.get(i);
                    tabView.scrollPosition = ((LinearLayoutManager) tabView.recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                }
            }
        }
    }

    /**
     * A nonempty tag is compared to each data.tag, and on a match it sets selectedOrderId (the
     * last match wins). A nonzero selectedOrderId found at index above 0 moves the pager there.
     * Found at index 0, or when selectedOrderId is 0, it loads tab 0. An orderId that matches no
     * tag selects nothing. Example: tags a(1) and b(7) with tag "b" give selectedOrderId 7 and
     * then setCurrentItem(1).
     */
    void selectTag(String tag, List<RankTagData> tagList) {
        if (tagList != null && !tagList.isEmpty()) {
            if (!TextUtils.isEmpty(tag)) {
                for (int i = 0; i < tagList.size(); i++) {
                    RankTagData data = tagList.get(i);
                    if (tag.equals(data.tag)) {
                        selectedOrderId = data.orderId;
                    }
                }
                // Clears the consumed tag in the arguments, so a later onCreateView or a state
                // restore does not jump back to it.
                getBundleArguments().putString("index_rank_tag", "");
            }
            if (selectedOrderId != 0) {
                for (int i = 0; i < tagList.size(); i++) {
                    RankTagData data = tagList.get(i);
                    if (selectedOrderId == data.orderId) {
                        if (i != 0) {
                            viewPager.setCurrentItem(i);
                            // Returning here keeps a later index from also running selectFirstTab.
                            return;
                        }
                        selectFirstTab(tagList);
                    }
                }
            } else {
                selectFirstTab(tagList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountStatusNotifier.getInstance().register(this);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i >= 0 && i < adapter.tabViews.size()) {
                    RankTabView tabView = adapter.tabViews.get(i);
                    // Posted to each tab view so the scroll back to its saved position runs after
                    // onResume has finished.
                    tabView.post(new RestoreScrollTask(tabView));
                }
            }
        }

        // Picks a random recommended keyword for the search box and stores its index in
        // HomeMainView.keywordIndex. With three keywords the index is 0, 1 or 2. An ad_show event
        // is sent for the chosen word.
        List<RecommendKeywordInfo> adWordList = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_keyword")
                .getParcelableArrayList("search_recommend_keyword");
        if (adWordList != null) {
            int size = adWordList.size();
            if (size > 0) {
                HomeMainView.keywordIndex = new Random().nextInt(size);
                RecommendKeywordInfo info = adWordList.get(HomeMainView.keywordIndex);
                toolBar.setSearchText(info.adWord);
                StatEventSender.sendEvent(null, "ad_show", "ss_mrgjc",
                        info.adWord, "", String.valueOf(info.admId), String.valueOf(info.adpId));
            }
        } else {
            // With no keyword list from the search module, the startup task runner is run instead
            // of filling the search box.
            StartupTaskRunner.getInstance().run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made in onResume.
        AccountStatusNotifier.getInstance().unregister(this);
    }

    @Override
    public final void onThemeChanged() {
        // toolBar is null before onCreateView, so a theme change at that point does nothing.
        if (toolBar != null) {
            toolBar.applyBackground();
        }
    }

    /**
     * Does nothing when adapter.tagList is null or the passed list is empty. Otherwise it records
     * the pg_rank stat for the first tag, loads tab 0, and points currentPosition and
     * selectedOrderId at it.
     */
    private void selectFirstTab(List<RankTagData> tagList) {
        if (adapter.tagList != null && tagList.size() > 0) {
            StatAggregator.getInstance().recordThreeFields("pg_rank", "", tagList.get(0).tag);
            adapter.loadTab(0);
            currentPosition = 0;
            selectedOrderId = tagList.get(0).orderId;
        }
    }

}
