/*
 * Shows one game ranking list, picked by the rankTag argument, as a paged RecyclerView whose first
 * three entries are lifted into a header row. reload clears state and requests page 1. The request
 * callback hands results to onRankListLoaded or onRankListLoadFailed, and reaching the load-more
 * footer calls onLoadMore for the next page. pageInfo is the shared paging state: null or page 1
 * counts as the first page, which decides both the header split and whether a failure shows a full
 * error view or only a footer. Download events update both the list data and the header wrappers.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.adapter.RankListAdapter;
import cn.brivovia.gamemanager.home.index.model.request.RankListRequest;
import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageScrollListener;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏榜单详情Sub Fragment
 */
@StatName(value = "")
public class GameRankDetailSubFragment extends BrivoviaBizFragment implements BaseRecyclerAdapter.OnLoadMoreListener {

    /**
     * Top background view; its picture depends on tabIndex, and on KitKat and later its height is
     * set to cover the toolbar, tab bar and status bar.
     */
    private View tabBgView;
    private NGStateRecyclerView recyclerView;

    /** 榜单类型标识符 */
    String rankTag = "";

    /**
     * Picks the background set; stays 0 when the "tab_select_index" argument is absent, and any
     * value other than 1 or 2 falls back to the set used for 0.
     */
    private int tabIndex = 0;

    RankListAdapter adapter;
    /**
     * Paging state of the last response; null right after reload, which isFirstPage treats as the
     * first page.
     */
    PageInfo pageInfo;
    /**
     * Second picture of the chosen background pair; only stored here.
     */
    Drawable bgDrawable;

    /**
     * Header item views; starts empty, so a bind before any views are added binds nothing.
     */
    List<GameRankItemView> headerItemViews = new ArrayList<>();
    //下载按钮数据
    List<DownLoadItemDataWrapper> headerWrappers;

    /**
     * 第一页时前三名显示在榜单头部，其余加入列表
     */
    static void onRankListLoaded(GameRankDetailSubFragment fragment, ArrayList list) {
        // An empty page adds no items but still reaches the last-page check below.
        if (list.size() > 0) {
            if (isFirstPage(fragment.pageInfo)) {
                // Example: a first page of 5 entries puts entries 0 to 2 in the header and entries
                // 3 and 4 in the list; a first page of 2 puts both in the header and adds an empty
                // sublist to the list.
                int topCount = Math.min(3, list.size());
                fragment.adapter.addItems(list.subList(topCount, list.size()));
                // subList returns a view backed by the loaded list, so the header wrappers share
                // their entries with it rather than copying them.
                fragment.headerWrappers = list.subList(0, topCount);
                bindHeaderItems(fragment);
            } else {
                fragment.adapter.addItems(list);
            }
        }
        // Example: at currPage 3 of totalPage 3 an empty list is added after the page's items; at
        // currPage 2 of 3 nothing more is added.
        PageInfo currentPageInfo = fragment.pageInfo;
        if (currentPageInfo != null && currentPageInfo.currPage >= currentPageInfo.totalPage) {
            fragment.adapter.addItems(new ArrayList());
        }
    }

    /**
     * Puts the top three on the header's items; the header binds them again once its views exist.
     */
    static void bindHeaderItems(GameRankDetailSubFragment fragment) {
        if (fragment.headerWrappers == null) {
            return;
        }
        // The smaller size keeps the loop in range when fewer views than wrappers exist, or when
        // fewer than three games were loaded.
        int count = Math.min(fragment.headerWrappers.size(), fragment.headerItemViews.size());
        for (int i = 0; i < count; i++) {
            GameRankItemView itemView = fragment.headerItemViews.get(i);
            DownLoadItemDataWrapper wrapper = fragment.headerWrappers.get(i);
            // A null entry leaves that header slot as it was.
            if (wrapper != null) {
                itemView.appName.setText(wrapper.getGameName());
                itemView.appIcon.loadImage(wrapper.getAppIconUrl(), itemView.imageOptions);
                // Only a CornerTitleImageView icon receives the live-title flag.
                if (itemView.appIcon instanceof CornerTitleImageView) {
                    ((CornerTitleImageView) itemView.appIcon).showLiveTitle = wrapper.needShowLiveTitle();
                }
                itemView.bindDownloadData(wrapper);
                // Both listeners are rebuilt on each bind, so they capture the current wrapper and
                // game rather than those from an earlier first page.
                itemView.downloadButton.setOnClickListener(new RankItemClickListener(fragment, itemView, wrapper));
                Game game = wrapper.getGame();
                itemView.setOnClickListener(new RankGameDetailClickListener(fragment, game));
            }
        }
    }

    /**
     * The fragment argument is ignored; the result depends only on pageInfo.
     */
    static boolean isFirstPageOf(GameRankDetailSubFragment fragment, PageInfo pageInfo) {
        return isFirstPage(pageInfo);
    }

    static void onRankListLoadFailed(GameRankDetailSubFragment fragment) {
        // A first-page failure replaces the whole content with the error state because there is no
        // list to keep. Later pages keep their loaded rows and show a toast plus the error footer,
        // whose click listener retries.
        if (isFirstPage(fragment.pageInfo)) {
            fragment.showState(NGStateView.ContentState.ERROR);
        } else {
            CommonUtil.showToast(R.string.category_load_data_fail);
            fragment.adapter.showLoadError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Setup runs once per fragment instance: a recreated view reuses rootView and its adapter,
        // so the arguments are read and page 1 is requested only the first time.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.index_game_rank_detail_sub_layout, container, false);

            rankTag = getBundleArguments().getString("rankTag");
            tabIndex = getBundleArguments().getInt("tab_select_index", tabIndex);

            recyclerView = (NGStateRecyclerView) findViewById(R.id.ngStateRecyclerView);
            setStateView(recyclerView);

            tabBgView = findViewById(R.id.tab_bg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tabBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            resetMargins(recyclerView);

            recyclerView.addOnScrollListener(new RankScrollListener(this));

            // The adapter needs rankTag, so the arguments must be read before this line.
            adapter = new RankListAdapter(getContext(), rankTag);

            adapter.setButtonsClickListener(new RankButtonsClickListener(this));

            // The header is added before setAdapter, so the first layout already includes it.
            adapter.addHeader(new GameRankHeaderCreator(this));

            recyclerView.setAdapter(adapter);

            // Three footers are built on the adapter: load-more, which calls onLoadMore on this
            // fragment; no-more; and load-error. Each one has its first child's side margins
            // cleared.
            BaseRecyclerAdapter footerAdapter = adapter;
            FrameLayout loadMoreLayout = new FrameLayout(footerAdapter.context);
            loadMoreLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(footerAdapter.context).inflate(R.layout.ng_state_recyclerview_footer_load_more, loadMoreLayout);
            footerAdapter.setLoadMoreFooter(loadMoreLayout, this);
            resetMargins(loadMoreLayout);

            resetMargins(adapter.createNoMoreFooter(R.layout.ng_state_recyclerview_footer_load_no_more));

            final FrameLayout loadError = new FrameLayout(footerAdapter.context);
            loadError.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(footerAdapter.context).inflate(R.layout.ng_state_recyclerview_footer_load_error, loadError);
            footerAdapter.setErrorFooter(loadError);
            resetMargins(loadError);

            loadError.setOnClickListener(new RankRetryClickListener(this));

            recyclerView.addOnScrollListener(new ImageScrollListener(ImageLoaderConfig.getImageLoader(), true, true));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Example: a toolbar of 48 px, a tab bar of 40 px and a status bar of 25 px give a
                // background 113 px high.
                int tabAndToolbarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height) + getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) + ViewUtils.getStatusBarHeight(getContext().getResources());
                ViewGroup.LayoutParams bgViewParams = tabBgView.getLayoutParams();
                // When the view has no layout params, new ones are set; otherwise the height is
                // changed in place on the existing object.
                if (bgViewParams == null) {
                    bgViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabAndToolbarHeight);
                    tabBgView.setLayoutParams(bgViewParams);
                } else {
                    bgViewParams.height = tabAndToolbarHeight;
                }
            }
            switch (tabIndex) {
                case 0:
                    ViewUtils.setBackground(tabBgView, SvgLoader2.getDrawable(R.raw.ng_ranking_newforward_bg_img_01));
                    bgDrawable = SvgLoader2.getDrawable(R.raw.ng_ranking_newforward_bg_img_02);
                    break;
                case 1:
                    ViewUtils.setBackground(tabBgView, SvgLoader2.getDrawable(R.raw.ng_ranking_newhot_bg_img_01));
                    bgDrawable = SvgLoader2.getDrawable(R.raw.ng_ranking_newhot_bg_img_02);
                    break;
                case 2:
                    ViewUtils.setBackground(tabBgView, SvgLoader2.getDrawable(R.raw.ng_ranking_onlinehot_bg_img_01));
                    bgDrawable = SvgLoader2.getDrawable(R.raw.ng_ranking_onlinehot_bg_img_02);
                    break;
                default:
                    ViewUtils.setBackground(tabBgView, SvgLoader2.getDrawable(R.raw.ng_ranking_newforward_bg_img_01));
                    bgDrawable = SvgLoader2.getDrawable(R.raw.ng_ranking_newforward_bg_img_02);
            }
            // reload uses both adapter and recyclerView, so it must stay after both are created.
            // register is paired with unregister in onDestroy.
            reload();
            LifecycleRegistrar.register(this);
        }
        return super.onCreateView(inflater, container, b);
    }

    /**
     * 去掉第一个子view的左右边距
     */
    private static void resetMargins(View view) {
        // A view that is not a ViewGroup, has no children, or whose first child lacks
        // FrameLayout.LayoutParams is left unchanged; only the left and right margins are zeroed.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            View child = ((ViewGroup) view).getChildAt(0);
            if (child != null && child.getLayoutParams() != null && child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) child.getLayoutParams()).leftMargin = 0;
                ((FrameLayout.LayoutParams) child.getLayoutParams()).rightMargin = 0;
            }
        }
    }

    @Override
    public void onNotify(Event event) {
        // The list rows and the top three are held separately, so each event is dispatched twice:
        // once to the adapter's data with a refresh listener over that same list, and once to
        // headerWrappers with an updater for the header views.
        List<DownLoadItemDataWrapper> gameItemDatas = adapter.getDataList();
        DownloadItemEventHandler.getInstance().dispatchEvent(event, gameItemDatas,
                new RankDownloadRefreshListener(this, gameItemDatas));
        DownloadItemEventHandler.getInstance().dispatchEvent(event, headerWrappers, new RankDownloadItemUpdater(this));   //更新top 榜单
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleRegistrar.unregister(this);
    }

    /**
     * 刷新榜单
     */
    final void reload() {
        // Clearing pageInfo makes the coming response count as the first page, so its top three go
        // to the header again.
        pageInfo = null;
        adapter.clear();
        recyclerView.setViewState(NGStateView.ContentState.LOADING, null);
        requestPage(1);
    }

    /**
     * @param page 第一页传1
     */
    private void requestPage(int page) {
        // The response goes to a RankRequestCallback bound to this fragment.
        RankListRequest request = new RankListRequest("", rankTag, 0, page, 10);
        NetRequestManager.getInstance().sendRequest(request, new RankRequestCallback(this));
    }

    private static boolean isFirstPage(PageInfo pageInfo) {
        // Example: null or currPage 1 gives true; currPage 2 gives false.
        return pageInfo == null || pageInfo.currPage == 1;
    }

    @Override
    public final void onLoadMore() {
        // Example: at currPage 2 of totalPage 3 this requests pageInfo.nextPage; at currPage 3 of
        // 3, or with a null pageInfo, it requests nothing, so load-more cannot fire before the
        // first response.
        if (pageInfo != null && pageInfo.currPage < pageInfo.totalPage) {
            requestPage(pageInfo.nextPage);
        }
    }
}
