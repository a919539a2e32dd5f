/*
 * Shows first-release games in a paged list grouped by the day each game goes live. requestPage
 * sends an EventRecommendRequest, and the static onGamesLoaded and onLoadFailed take this fragment
 * and apply a loaded page or a failure to it. onGamesLoaded groups a page by formatted day and
 * adds a title row only when the day differs from the last one shown, so a day split across two
 * pages gets one header. Pull-to-refresh, the load-more footer and the retry clicks all come back
 * through requestPage, refresh or onLoadMore, sharing pageInfo and the loading flag.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.newgame.adapter.RankAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.BaseExpandableGameListRecyclerView;
import cn.brivovia.gamemanager.game.newgame.expandable.GameListItemDecoration;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.gamemanager.game.newgame.task.EventRecommendRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.n;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 首发游戏页面
 */
public class FirstReleaseFragment extends BizSubFragmentWraper implements BaseRecyclerAdapter.OnLoadMoreListener {

    BaseExpandableGameListRecyclerView recyclerView;
    RankAdapter adapter;
    PageInfo pageInfo;
    /**
     * Header of the most recently appended group, compared against each new group so a day that
     * continues onto the next page is not given a second header; reset to null when the list is
     * replaced.
     */
    String lastDateTitle;
    /**
     * When true, onLoadMore does not page, onGamesLoaded replaces the list instead of appending,
     * and onLoadFailed shows no error.
     */
    boolean loading = false;

    private String statTag = "xy_sf";//模块统计名

    /**
     * dateFormat parses event times of the form year-month-day hour:minute:second; dayFormat turns
     * the parsed date into the month and day text that serves as the grouping key.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dayFormat = new SimpleDateFormat("M月d日");

    /* 下拉刷新时总是重新请求第一页 */
    static void pullRefresh(FirstReleaseFragment fragment, int page, boolean isRefresh) {
        // The page and isRefresh arguments do not affect the request; it always asks for page 1
        // with the refresh flag set.
        fragment.requestPage(1, true);
    }

    /* 按上线日期分组后追加到列表，每个新日期前插入一个标题项 */
    static void onGamesLoaded(FirstReleaseFragment fragment, ArrayList<Game> list) {
        // With loading set, the rows are cleared, the pull indicator is closed and lastDateTitle
        // is reset, so the first group of this page gets a header again.
        if (fragment.loading) {
            fragment.recyclerView.clearData();
            fragment.ptrLayout.refreshComplete(true);
            fragment.lastDateTitle = null;
        }
        if (list.size() > 0) {
            // LinkedHashMap keeps the groups in the order their first game appears in the
            // response. Example: games timed today, today and yesterday give two groups, the today
            // title with two games and then the yesterday title with one. Games whose time is
            // empty or can't be parsed get a null title and are left out.
            LinkedHashMap<String, ArrayList<Game>> groups = new LinkedHashMap<>();
            if (list != null) {
                for (Game game : list) {
                    String dateTitle = fragment.formatDateTitle(game.getEventTime());
                    if (!TextUtils.isEmpty(dateTitle)) {
                        if (!groups.containsKey(dateTitle)) {
                            ArrayList<Game> games = new ArrayList<>();
                            games.add(game);
                            groups.put(dateTitle, games);
                            continue;
                        }
                        groups.get(dateTitle).add(game);
                    }
                }
            }
            for (Map.Entry<String, ArrayList<Game>> entry : groups.entrySet()) {
                String key = entry.getKey();
                ArrayList<Game> value = entry.getValue();
                // Example: if the previous page ended with yesterday's group and this page starts
                // with yesterday too, no header is added and the games continue under the existing
                // one.
                if (!key.equals(fragment.lastDateTitle)) {
                    fragment.lastDateTitle = key;
                    TitleItemData data = new TitleItemData();
                    data.title = key;
                    data.viewType = 10003;
                    fragment.recyclerView.addTitle(data);
                }
                fragment.recyclerView.appendGames(value);
            }
        }
        // Runs even when the page held no games, appending an empty list once the last page is
        // reached.
        if (PageInfo.isLastPage(fragment.pageInfo)) {
            fragment.recyclerView.appendGames(new ArrayList<Game>());
        }
    }

    static void onLoadFailed(FirstReleaseFragment fragment) {
        // Errors show only when not loading: on the first page the whole-page error state replaces
        // the content, on later pages a toast appears and the loaded rows stay. The pull indicator
        // is closed in both cases.
        if (!fragment.loading) {
            if (PageInfo.isFirstPage(fragment.pageInfo)) {
                fragment.stateView.setViewState(NGStateView.ContentState.ERROR, null);
            } else {
                CommonUtil.showToast("数据加载失败，请重试");
            }
        }
        fragment.ptrLayout.refreshComplete(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSoftInputMode(17);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*从网络加载数据*/
    final void refresh() {
        // With pageInfo null, onLoadMore does nothing until a response assigns it again.
        pageInfo = null;
        stateView.setViewState(NGStateView.ContentState.LOADING, null);
        requestPage(1, false);
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, adapter and footers are built before refresh so the first response has a list
        // to fill.
        setContentLayout(R.layout.first_release_page);
        recyclerView = (BaseExpandableGameListRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new GameListItemDecoration());
        adapter = new RankAdapter(getContext());
        adapter.enableLoadMore(true, 670);
        adapter.statInfo = new StatInfo("", statTag, "", "");
        recyclerView.setGameAdapter(adapter);

        FooterItemView moreView = new FooterItemView(getContext());
        moreView.setTipText(R.string.drop_down_list_footer_loading_text);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setLoadMoreFooter(moreView, this);
        FooterItemView errorView = new FooterItemView(getContext());
        errorView.setTipText(R.string.network_load_err_click);
        errorView.setOnClickListener(new FirstReleaseRetryListener(this));
        adapter.setErrorFooter(errorView);
        // An empty View as the no-more footer means nothing is drawn below the last page.
        adapter.setNoMoreFooter(new View(getContext()));

        stateView.setOnRetryClickListener(new FirstReleaseClickListener(this));

        refresh();
    }

    @Override
    protected final void initSubToolBar(SubToolBar params) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Exposure is recorded each time the page becomes visible, not only the first time.
        if(isVisibleToUser){
            // 版块曝光
            StatAggregator.getInstance().recordFourFields("block_show", statTag, null, null);
        }
    }

    @Override
    protected final void initPtrFrame(n frame) {
        super.initPtrFrame(frame);
        frame.a(new FirstReleasePtrHandler(this));
    }

    /**
     * tabId is passed as the page number; its only callers pass 1 or pageInfo.nextPage. The other
     * constructor arguments are constants for this page.
     */
    private void requestPage(int tabId, boolean isRefresh) {
        NetRequestManager.getInstance().sendRequest(new EventRecommendRequest(1020, 3, -30, 30, tabId, 10, isRefresh),new FirstReleaseRequestCallback(this));
    }

    @Override
    public final void onLoadMore() {
        // Example: currPage 2 of totalPage 3 requests nextPage; currPage 3 of 3, a null pageInfo
        // or a load in progress does nothing.
        if (!loading && pageInfo != null && pageInfo.currPage < pageInfo.totalPage) {
            requestPage(pageInfo.nextPage, false);
        }
    }

    /**
     * Returns the today string, the yesterday string, or the month and day followed by the word
     * for going online; null for empty or unparsable input, which makes onGamesLoaded leave the
     * game out.
     */
    private String formatDateTitle(String playTime) {
        if (TextUtils.isEmpty(playTime)) {
            return null;
        }
        try {
            Date date = dateFormat.parse(playTime);
            String picked = dayFormat.format(date);

            // Days are compared by the month and day text alone, so the year plays no part.
            if (dayFormat.format(new Date()).equals(picked)) {
                return getContext().getString(R.string.new_games_today);
            }

            // Stepping back one day crosses month ends, so on the first of a month it compares
            // with the last day of the previous month.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (dayFormat.format(calendar.getTime()).equals(picked)) {
                return getContext().getString(R.string.new_games_yesterday);
            }
            return picked + "上线";
        } catch (Exception ignore) {
            return null;
        }
    }
}
