/*
 * Shows the related-games tab of a game's detail page. It is a recycler list of recommended games
 * fetched page by page, with play-list headers above it that are built from gzone data in the
 * arguments. onCreateView builds the list, the footers and the request context once, then starts
 * the first load. RelatedRequestCallback fills the adapter, advances recommendPage.columnPage and
 * sets the state view. It reads recommendPage and recommendContext directly, which is why those
 * fields are package-visible. Load-more sends the same request for whatever page columnPage holds.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayTitleInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayListItem;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayTitleItem;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManager;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.webFragment.TabPage;
import cn.brivovia.library.uilib.generic.animator.NGItemAnimator;
import cn.brivovia.library.uilib.generic.list.adapter.RecommendListAdapter;
import cn.brivovia.library.uilib.generic.list.item.ListItem;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

@StatName(value = "disable")
public class RecommendGameFragment extends BrivoviaBizFragment implements BaseRecyclerAdapter.OnLoadMoreListener, TabPage {
    private NGStateRecyclerView recyclerView;
    private String title;
    private List<ListItem> dataList = new ArrayList();
    public RecommendListAdapter adapter;
    private FooterItemView loadingFooter;
    private FooterItemView errorFooter;
    private View placeholderView;
    /**
     * Paging state. columnPage is the page to request next, starting at 1. RelatedRequestCallback
     * increments it only after a non-empty result.
     */
    RecommendPage recommendPage;
    /**
     * Context sent with every load. Its game field is rewritten from gameId before each request.
     */
    RecommendContext recommendContext;
    /**
     * Stays 0 when the arguments carry no game detail, and requests then send "0" as the game.
     */
    private int gameId;
    private Game game;
    /**
     * Read only in onCreateView, when the view is first built. The adapter gets the fly animation
     * views only if both this field and flyTargetView are non-null by then.
     */
    public FlyAnimationRelativeLayout flyAnimationLayout;
    public View flyTargetView;
    /**
     * Optional. It is told onDismiss after each handled response and onMessage after each error.
     */
    public GameDetailCallback detailCallback;
    private String statPageName;

    // Shows content when there are items or headers, otherwise the empty state.
    static void showResultState(RecommendGameFragment fragment) {
        // Nothing happens until onCreateView has set the state view.
        if (fragment.getStateView() != null) {
            List<ListItem> list = fragment.adapter.getDataList();
            // Headers alone count as content. With play-list headers but no related games, the
            // list still shows instead of the empty text.
            if (list != null && list.size() > 0 || fragment.adapter.getHeaderCount() > 0) {
                fragment.getStateView().setViewState(NGStateView.ContentState.CONTENT, null);
            } else {
                fragment.getStateView().setViewState(NGStateView.ContentState.EMPTY, null);
                fragment.getStateView().setEmptyText(fragment.context.getString(R.string.no_recommend));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The arguments bundle is saved under "fragment_state" so that onCreate can restore it
        // when the fragment is recreated. The class loader is set on the outgoing bundle so the
        // Parcelables inside can be read back.
        super.onSaveInstanceState(bundle);
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            bundle.putParcelable("fragment_state", arguments);
            bundle.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the saved arguments before onCreateView reads them.
        if (bundle != null && bundle.containsKey("fragment_state")) {
            this.bundleArguments = bundle.getBundle("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is built only once. When rootView already exists, setup and the first load are
        // skipped and the base class handles the existing view.
        if (this.rootView == null) {
            rootView = layoutInflater.inflate(R.layout.game_detail_recommend_game, viewGroup, false);
            recyclerView = (NGStateRecyclerView) findViewById(R.id.ng_state_view);
            recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManager(getContext()));
            setStateView(recyclerView);
            NGItemAnimator itemAnimator = new NGItemAnimator();
            // Change animations are turned off, so items updated in place are not animated.
            itemAnimator.setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(itemAnimator);
            this.adapter = new RecommendListAdapter(getActivity(), this.dataList, "zq_xg");
            if (this.flyAnimationLayout != null && this.flyTargetView != null) {
                this.adapter.setFlyAnimationView(this.flyAnimationLayout, this.flyTargetView);
            }
            recyclerView.setAdapter(this.adapter);

            // getBundleArguments must be non-null here, because the result is dereferenced
            // directly. A missing game detail or game leaves gameId at 0 and game null.
            GameDetail gameDetail = (GameDetail) getBundleArguments().getParcelable("bundle_game_base_data");
            if (!(gameDetail == null || gameDetail.game == null)) {
                gameId = gameDetail.game.getGameId();
                game = gameDetail.game;
            }
            if (getStateView() != null) {
                // The list stays in the loading state until RelatedRequestCallback sets a result
                // or error state.
                getStateView().setViewState(NGStateView.ContentState.LOADING, null);
            }
            // Three footers are registered. The loading footer goes in with this fragment as the
            // load-more listener. The error footer is shown through showLoadError in
            // RelatedRequestCallback. A blank View serves as the no-more footer.
            this.loadingFooter = new FooterItemView(getContext());
            this.loadingFooter.setTipText(R.string.drop_down_list_footer_loading_text);
            this.errorFooter = new FooterItemView(getContext());
            this.errorFooter.setTipText(R.string.network_load_err_click);
            this.errorFooter.setOnClickListener(new LoadErrorClickListener(this));
            this.placeholderView = new View(getContext());
            this.adapter.setLoadMoreFooter(this.loadingFooter, this);
            this.adapter.setErrorFooter(this.errorFooter);
            this.adapter.setNoMoreFooter(this.placeholderView);
            recommendPage = new RecommendPage();
            // resetAndLoad sets columnPage to 1 again anyway. columnSize 5 is kept for every
            // request.
            recommendPage.columnPage = 1;
            recommendPage.columnSize = 5;
            Bundle arguments = getBundleArguments();
            // Missing keys read as 0 and null, so downloadState defaults to 0 and fromPage to
            // null.
            int downloadState = arguments.getInt("download_state");
            String fromPage = arguments.getString("from");
            this.recommendContext = new RecommendContext();
            recommendContext.currentPage = "xqy_rec_tab";
            recommendContext.fromPage = fromPage;
            recommendContext.downloadState = downloadState;
            recommendContext.game = String.valueOf(gameId);
            // bindGzoneData needs the adapter, so it must follow the adapter's creation. It also
            // runs before the first load, so showResultState can already count the headers when
            // the response arrives.
            bindGzoneData((GzoneData) arguments.getParcelable("bundle_gzone_data"));
            resetAndLoad();
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    /**
     * Rebuilds the header rows: a PlayTitleItem, then one PlayListItem per play list, with a
     * divider between lists but none after the last. Entries of other types are skipped, and the
     * last GamePlayTitleInfo seen is the one used. Example: three play lists give title, list,
     * divider, list, divider, list, which is 6 headers. Null data, empty data, or data without
     * play lists leaves no headers, even when a title info is present.
     */
    public final void bindGzoneData(GzoneData data) {
        GamePlayTitleInfo gamePlayTitleInfo = null;
        List playLists = new ArrayList();
        List<GameDetailData> gameDetailDataList = data != null ? data.gameDetailDataList : null;
        if (!(gameDetailDataList == null || gameDetailDataList.isEmpty())) {
            for (GameDetailData gameDetailData : gameDetailDataList) {
                if (gameDetailData.data instanceof GamePlayTitleInfo) {
                    gamePlayTitleInfo = (GamePlayTitleInfo) gameDetailData.data;
                } else if (gameDetailData.data instanceof PlayListGameListItem) {
                    playLists.add(PlayListGameListItem.reverse((PlayListGameListItem) gameDetailData.data));
                }
            }
        }
        // Old headers are dropped first, so calling this again replaces the headers rather than
        // adding to them.
        this.adapter.clearHeaders();
        if (!playLists.isEmpty()) {
            PlayTitleItem playTitleItem = new PlayTitleItem();
            // titleInfo stays null when the data had play lists but no title entry.
            playTitleItem.titleInfo = gamePlayTitleInfo;
            playTitleItem.game = this.game;
            this.adapter.addHeader(playTitleItem);
            for (int i = 0; i < playLists.size(); i++) {
                PlayListItem playListItem = new PlayListItem();
                PlayListGameListItem playListGameListItem = (PlayListGameListItem) playLists.get(i);
                int currentGameId = 0;
                if (this.game != null) {
                    currentGameId = this.game.getGameId();
                }
                playListItem.item = playListGameListItem;
                // position receives the current game's id, or 0 when game is null.
                playListItem.position = currentGameId;
                this.adapter.addHeader(playListItem);
                if (i < playLists.size() - 1) {
                    this.adapter.addHeader(new DividerViewFactory(this));
                }
            }
        }
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public String getTitle() {
        // Reads the localized string on every call and caches it in title.
        this.title = BrivoViaClientApplication.getInstance().getResources().getString(R.string.related);
        return this.title;
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final String getStatPageName() {
        this.statPageName = "zq_recommend";
        return "zq_recommend";
    }

    @Override
    public final void setTabFragment(BaseTabFragment baseTabFragment) {
    }

    @Override
    public final boolean isScrolledToTop() {
        // Always reports not at top, whatever the scroll position.
        return false;
    }

    @Override
    public final void scrollToTop() {
        // Does nothing before onCreateView has built the list.
        if (recyclerView != null) {
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * Restarts paging at page 1. RelatedRequestCallback treats page 1 as a replacement and clears
     * the adapter before adding the new items.
     */
    public final void resetAndLoad() {
        this.recommendPage.columnPage = 1;
        loadRelatedGames();
    }

    private void loadRelatedGames() {
        this.recommendContext.game = String.valueOf(this.gameId);
        // recommendPage is passed as it stands. The callback advances columnPage only after a
        // non-empty result, so after an empty or failed load the same page is requested again.
        NetRequestManager.getInstance().sendRequest(new IndexListParser(this.recommendPage, "9smart_gamezone_related", this.recommendContext), new RelatedRequestCallback(this));
    }

    @Override
    public final void onLoadMore() {
        loadRelatedGames();
    }
}
