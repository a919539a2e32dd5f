/*
 * Shows one paged rank list of one of two kinds, chosen by the "stat_info" argument, which also
 * sets the category and stat tag in onCreate. Pages come from CategoryRankGameListRequest, and the
 * static onGamesLoaded and onLoadFailed apply a result or a failure to the fragment.
 * RankGameListView turns games into typed rows and keeps its own list of download wrappers. While
 * the fragment exists it listens for account status changes; for type 1 only, a login fetches the
 * reserve status of every listed game and a logout resets them.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.newgame.adapter.GameListAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.BaseExpandableGameListRecyclerView;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.game.newgame.task.CategoryRankGameListRequest;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.state.AccountStatus;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.n;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游首页-榜单-详情页
 */
public class NewGameRankDetailFragment extends BizSubFragmentWraper implements NotificationListener, BaseRecyclerAdapter.OnLoadMoreListener {

    RankGameListView list;
    private GameListAdapter adapter;
    PageInfo pageInfo;

    /**
     * Defaults that remain when there are no arguments or stat_info is neither 0 nor 1, pairing
     * category "xyqdb" with the xyrb stat tag.
     */
    private String category = "xyqdb";//排行榜分类
    private String statTag = "xy_bd_rank_xyrb";//模块统计名

    /*榜单类型：0 对应 xyrb，1 对应 xyqdb*/
    int statType = 0;
    boolean loading = false;

    /* 下拉刷新时总是重新请求第一页 */
    static void pullRefresh(NewGameRankDetailFragment fragment, int page) {
        // The page argument does not affect the request; page 1 is always fetched.
        fragment.requestPage(1);
    }

    static void onGamesLoaded(NewGameRankDetailFragment fragment, ArrayList<Game> games) {
        // With loading set, the loaded page replaces the rows and the pull indicator is closed.
        if (fragment.loading) {
            fragment.list.clearData();
            fragment.ptrLayout.refreshComplete(true);
        }
        if (games.size() > 0) {
            // Only the first page passes true, so for type 1 just the first page's top three games
            // get the special row type.
            if (PageInfo.isFirstPage(fragment.pageInfo)) {
                fragment.list.addGames(games, fragment.statType, true);
            } else {
                fragment.list.addGames(games, fragment.statType, false);
            }
        }
        // Runs even for an empty page, appending an empty list once the last page is reached.
        if (PageInfo.isLastPage(fragment.pageInfo)) {
            fragment.list.addGames(new ArrayList<Game>(), fragment.statType, false);
        }
    }

    static void onLoadFailed(NewGameRankDetailFragment fragment) {
        // Errors show only when not loading: a first-page failure shows the error state, a later
        // one a toast that keeps the loaded rows.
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
        Bundle argument = getBundleArguments();
        if (argument != null) {
            statType = argument.getInt("stat_info", 0);
            if(statType == 0){
                category = "xyrb";
                statTag = "xy_bd_rank_xyrb";
            }else if(statType == 1){
                category = "xyqdb";
                statTag = "xy_bd_rank_xyqdb";
            }
        }
        // Unregistering first keeps a repeated onCreate on the same instance from registering this
        // listener twice.
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this); // 注销监听登录状态变更通知
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this); // 注册登录状态变更通知
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the notification stops reaching a destroyed
        // fragment.
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this); // 注销监听登录状态变更通知
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_new_game_rank_detail);
        // The list is created in code, given the recyclerview id and added to the root view, then
        // looked up by that id; this finds the new view as long as nothing else in the layout uses
        // the id.
        RankGameListView recyclerView = new RankGameListView(getContext());
        recyclerView.setId(R.id.recyclerview);
        ((ViewGroup) rootView).addView(recyclerView);
        list = (RankGameListView) findViewById(R.id.recyclerview);

        // The adapter gets the same category that requestPage sends.
        adapter = new GameListAdapter(getContext(),category);
        adapter.enableLoadMore(true, 670);
        adapter.statInfo = new StatInfo("", statTag, "", "");

        FooterItemView moreView = new FooterItemView(getContext());
        moreView.setTipText(R.string.drop_down_list_footer_loading_text);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setLoadMoreFooter(moreView, this);

        FooterItemView errorView = new FooterItemView(getContext());
        errorView.setTipText(R.string.network_load_err_click);
        errorView.setOnClickListener(new NewGameRankDetailRetryListener(this));
        adapter.setErrorFooter(errorView);
        adapter.setNoMoreFooter(new View(getContext()));

        stateView.setOnRetryClickListener(new NewGameRankDetailRefreshListener(this));
        list.setGameAdapter(adapter);

        // Runs after the adapter is attached so the first response has rows to fill.
        refresh();
    }

    @Override
    protected final void initSubToolBar(SubToolBar params) {

    }

    @Override
    protected final void initPtrFrame(n frame) {
        super.initPtrFrame(frame);
        frame.a(new NewGameRankDetailPtrHandler(this));
    }

    final void refresh() {
        // With pageInfo null, onLoadMore does nothing until a response assigns it again.
        pageInfo = null;
        stateView.setViewState(NGStateView.ContentState.LOADING, null);
        requestPage(1);
    }

    private void requestPage(int tabId) {
        // tabId is the page number; the last argument is true only for type 1, and the others are
        // constants.
        CategoryRankGameListRequest request = new CategoryRankGameListRequest("qb", category, 0, tabId, 10, statType == 1);//用于获取榜单详情页数据请求类
        NetRequestManager.getInstance().sendRequest(request,new NewGameRankDetailRequestCallback(this));
    }

    @Override
    public final void onLoadMore() {
        // Example: currPage 1 of totalPage 4 requests nextPage; a null pageInfo, the last page or
        // a load in progress does nothing.
        if (!loading && pageInfo != null && pageInfo.currPage < pageInfo.totalPage) {
            requestPage(pageInfo.nextPage);
        }
    }

    /**
     * Latest visibility hint; reportShow records exposure only when this and
     * NewGameRankHomeFragment.isPageVisible are both true.
     */
    private boolean vis = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        vis = isVisibleToUser;
        reportShow();
    }

    public final void reportShow(){
        if(vis && NewGameRankHomeFragment.isPageVisible){
            // 版块曝光
            StatAggregator.getInstance().recordFourFields("block_show", statTag, null, null);
        }
    }

    /**
     * 通知消息接收
     * @param event
     */
    @Override
    public void onNotify(Event event) {
        super.onNotify(event);

        String eventType = event.name;

        // 账号登录状态变更通知
        if (eventType.equals("base_biz_account_status_change")) {
            // Only type 1 reacts, and only when the event has a bundle; the status text is
            // compared with the AccountStatus names.
            if(statType == 1 && event.bundle != null){
                String status = event.bundle.getString("account_status");
                if (list.getAdapter() != null) {
                    if (AccountStatus.LOGINED.name().equals(status)) {
                        // Ids are taken from the view's wrapper list in list order and sent under
                        // "gameIds".
                        List<DownLoadItemDataWrapper> gameList = list.items;
                        ArrayList<Integer> gameIdList = new ArrayList<>();
                        if (gameList != null) {
                            for (DownLoadItemDataWrapper data : gameList) {
                                gameIdList.add(data.getGameId());
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putIntegerArrayList("gameIds", gameIdList);

                        IResultListener listener = new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                // The statuses arrive under "bundle_game_reserve_list"; a missing
                                // or empty list changes nothing.
                                ArrayList<GameReserveStatus> reserveStatusList = bundle.getParcelableArrayList("bundle_game_reserve_list");

                                if(reserveStatusList == null || reserveStatusList.size() == 0){
                                    return;
                                }
                                // Each listed game is checked against every returned status by id,
                                // and a game with no reserve object gets one before its status is
                                // set. Example: listed ids 5 and 9 with one status for 9 change
                                // only game 9.
                                for (int i = 0; i < list.items.size(); i++) {
                                    Game gameInfo = list.items.get(i).getGame();

                                    for(GameReserveStatus status:reserveStatusList){
                                        if(gameInfo.getGameId() == status.gameId){
                                            if(gameInfo.reserve == null){
                                                gameInfo.reserve = new Reserve();
                                            }
                                            gameInfo.reserve.status = status.status;
                                        }
                                    }
                                }
                                // The row update is posted to the list view, so it runs on that
                                // view's thread after this callback returns.
                                list.post(new NewGameRankDetailNotifyRunnable(NewGameRankDetailFragment.this));

                            }
                        };
                        /*获取游戏的预约状态*/
                        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", bundle, listener);

                    } else if (AccountStatus.UNLOGINED.name().equals(status)) {
                        List<DownLoadItemDataWrapper> gameList = list.items;
                        // On logout every game that has a reserve object gets status 2, games
                        // without one are skipped, and the adapter is then told to redraw.
                        for (DownLoadItemDataWrapper data : gameList) {
                            if (data.getGame().reserve != null) {
                                data.getGame().reserve.status = 2;
                            }
                        }
                        list.getAdapter().notifyDataSetChanged();
                    }
                }

            }

        }
    }

    /**
     * Game list that keeps the download wrapper of every game it shows alongside its adapter rows;
     * onNotify reads and updates games through items.
     */
    public static final class RankGameListView extends BaseExpandableGameListRecyclerView {

        ArrayList<DownLoadItemDataWrapper> items = new ArrayList<>();

        public RankGameListView(Context context) {
            super(context);
        }
        /**
         * 用于更新游戏列表数据
         * @param gameList     游戏数据
         * @param reviseViewType        列表项的View类型；为1时前3项（isCategory 为 true）用4，其余用5
         * @param isCategory            为 true 时前3项使用单独的View类型
         */
        public final void addGames(ArrayList<Game> gameList, int reviseViewType, boolean isCategory) {
            if (gameList != null) {
                stopScroll();
                List<DownLoadItemDataWrapper> dataWrappers = new ArrayList<>();
                List contentList = new ArrayList<>();

                for (int i = 0; i < gameList.size(); i++) {
                    DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(gameList.get(i));
                    dataWrappers.add(wrapper);

                    GameItemData itemData = new GameItemData();
                    itemData.downLoadItemDataWrapper = wrapper;
                    itemData.viewType = reviseViewType;
                    // For type 1 the javadoc's rule applies; any other value, such as 0, is used
                    // as the view type of every row unchanged.
                    if(reviseViewType == 1){
                        if(i < 3 && isCategory){
                            itemData.viewType = 4;
                        }else{
                            itemData.viewType = 5;
                        }
                    }
                    contentList.add(itemData);
                }
                DownloadHelper.mergeRecords(dataWrappers);
                // items grows before the rows are added, so onNotify sees the same games the list
                // shows.
                items.addAll(dataWrappers);
                addItems(contentList);
            }
        }
    }
}
