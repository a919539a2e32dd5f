/*
 * Runs the home index page: a pull-to-refresh RecyclerView of panels loaded page by page through
 * IndexPageRequest, plus a recommendation request once panel pages run out. Network results come
 * back through the RequestManager callbacks, and a successful result is handed to the view via
 * recyclerView.post. The static helpers take the fragment as an argument and change its fields
 * directly. The refresh state is shared by the callbacks and those helpers: isRefreshing,
 * shouldStopRefresh, pageInfo and needsRefreshOnResume. Notifications from the framework
 * environment handle toolbar backgrounds, a double tap on the bottom tab, entry to the download
 * manager and account changes.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.ad.model.AdModel;
import cn.brivovia.gamemanager.ad.model.AdModelState;
import cn.brivovia.gamemanager.ad.model.AdRequestCallback;
import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListRequest;
import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListResponse;
import cn.brivovia.gamemanager.ad.model.api.service.client_server_biz.op.ad.AdApiService;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.index.adapter.PanelAdapter;
import cn.brivovia.gamemanager.home.index.model.GiftReceivePromptStore;
import cn.brivovia.gamemanager.home.index.model.VideoScrollListener;
import cn.brivovia.gamemanager.home.index.model.VideoScrollPlayer;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGiftReceivePrompt;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelTab;
import cn.brivovia.gamemanager.home.index.model.request.IndexPageRequest;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.gamemanager.home.index.view.HomeMainView;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManager;
import cn.brivovia.gamemanager.home.index.view.SpacingItemDecoration;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.gamemanager.home.main.home.view.IndexFloatingShowBoardView;
import cn.brivovia.gamemanager.home.usercenter.model.request.UserCenterInfoRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.startup.sns.StartupTaskRunner;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.account.callback.AccountStatusRegistry;
import cn.brivovia.library.account.notifier.AccountStatusNotifier;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.maso.concurrent.RequestDispatcher;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.notify.FloatInnerNotifyView;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageScrollListener;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.uilib.generic.MaskFrameLayout;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.search.SearchSuggestionFragment;

import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader2;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

@StatName(value = "主导航-首页")
public class HomeIndexFragment extends BrivoviaBizFragment implements HomeMainView.KeywordHost, NotificationListener, AccountStatusRegistry, RequestManager.RequestCallback, BaseRecyclerAdapter.OnLoadMoreListener {

    /**
     * Static, so every instance sees the same value; it is re-read from DynamicConfigCenter on
     * each onCreateView call, even when the root view is reused.
     */
    public static boolean sRankRecommendEnabled = false;

    MainToolBar toolBar;
    CommonRecyclerView recyclerView;
    PanelAdapter panelAdapter;

    private View footerPlaceholderView;
    private cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView loadingFooterView, errorFooterView;

    /**
     * Vertical offset applied to topBackgroundView; a double tap on the home tab resets it to 0
     * along with the list position.
     */
    float scrollOffsetY;
    private FlyAnimationLinearLayout flyAnimationContainer;
    private FrameLayout contentContainer;

    View topBackgroundView;

    PtrFrameLayout refreshLayout;
    IndexFloatingShowBoardView floatingAdView;
    int floatingAdBottomMargin;
    IndexFloatingShowBoardView.FloatingBoardListener floatingBoardListener;
    boolean floatingBoardVisible;
    FloatInnerNotifyView uninstallNoticeView;
    private MaskFrameLayout maskLayout;

    // 业务数据
    private List<AbsPanelData> panelDataList = new ArrayList<>();
    PageInfo pageInfo;
    /**
     * Set by startRefreshing and cleared when a first page arrives or a request fails; while it is
     * true, onLoadMore does not request further pages.
     */
    boolean isRefreshing = false;
    /**
     * True after a refresh ends with a successful first page, false after a refresh ends in an
     * error; onLoadMore passes it as the refresh flag for later pages.
     */
    boolean shouldStopRefresh;

    private int titleColorWhite;
    private int titleColorTranslucent;
    private int iconColorWhite;

    private int hintColorGray;
    private int searchTextColor;
    private int titleColorWhiteCurrent;
    private int bodyColorDark;
    private int bodyColorDarkCurrent;
    private int hintColorGrayCurrent;
    private SvgDrawable searchIconDrawable;
    /**
     * Toolbar background drawables keyed by gauss URI, read in onNotify to decide whether the
     * toolbar switcher needs a new background.
     */
    private HashMap<String, BitmapDrawable> recommendDrawableCache = new HashMap<>();
    private String currentGaussUri = "";
    /**
     * One state object reused by every floating-ad request started from onRequestFinished.
     */
    private AdModelState adModelState = new AdModelState();

    // 首页面板数据返回后刷新列表，并按需触发自动下拉刷新
    static void onPageDataLoaded(HomeIndexFragment fragment, Request request, Bundle bundle) {
        ArrayList<AbsPanelData> panelList = bundle.getParcelableArrayList("index_page_data");
        fragment.pageInfo = (PageInfo) bundle.getParcelable("page");
        // A null or empty panel list counts as a failure and goes to handleRequestFailure, just
        // like a network error.
        if (panelList != null && panelList.size() > 0) {
            GiftReceivePromptStore promptStore = GiftReceivePromptStore.getInstance();
            if (panelList != null && panelList.size() > 0) {
                for (AbsPanelData data : panelList) {
                    // Panel type 20 is cast to PanelGiftReceivePrompt. If the store says the gift
                    // was already received, the first such panel is removed. The loop then breaks
                    // at once, because removing from a list during a for-each would throw
                    // ConcurrentModificationException on the next step. Otherwise the prompt is
                    // recorded in the store that requestPanelPage serialises into page-1 requests.
                    if (data.panelType == 20) {
                        if (promptStore.isReceived()) {
                            panelList.remove(data);
                            break;
                        }
                        promptStore.recordPrompt((PanelGiftReceivePrompt) data);
                    }
                }
            }
            // Page 1 replaces the list: the adapter is cleared before the new panels are added, so
            // a refresh does not append duplicates to the old content.
            if (fragment.pageInfo != null && fragment.pageInfo.currPage == 1) {
                if (fragment.isRefreshing) {
                    fragment.shouldStopRefresh = true;
                    fragment.isRefreshing = false;
                }
                fragment.panelAdapter.clear();
                // shouldStopRefresh stays true after an earlier successful refresh, so this branch
                // also runs on later first-page loads that were not refreshes.
                if (fragment.shouldStopRefresh) {
                    fragment.refreshLayout.a(false, true);
                }
            }
            fragment.panelAdapter.addItems(panelList);
            fragment.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
            // A stored time of 0 means nothing was recorded yet: the first non-forced page-1 load
            // saves the current time. With a stored time from an earlier day, a non-forced page-1
            // load triggers one automatic refresh, clears needsRefreshOnResume and saves the new
            // time. For example, with yesterday stored, the first load refreshes, and a second
            // load in the same fragment does not.
            long lastRefreshTime = AppEnvironment.getInstance().getPreferences().getLong("prefs_key_home_last_refresh_time", 0L);
            if (lastRefreshTime == 0L) {
                if (fragment.pageInfo.currPage == 1 && !request.isForceRequestEnabled()) {
                    AppEnvironment.getInstance().getPreferences()
                            .putLong("prefs_key_home_last_refresh_time", System.currentTimeMillis());
                }
            } else if (!DateUtils.isToday(lastRefreshTime) && fragment.needsRefreshOnResume
                    && fragment.pageInfo.currPage == 1 && !request.isForceRequestEnabled()) {
                PtrFrameLayout refreshLayout = fragment.refreshLayout;
                refreshLayout.a(true, refreshLayout.g);
                fragment.needsRefreshOnResume = false;
                AppEnvironment.getInstance().getPreferences()
                        .putLong("prefs_key_home_last_refresh_time", System.currentTimeMillis());
            }
            // Only page 1 sends the tab notification. If several PanelTab entries exist, the last
            // one wins because each overwrites the same key. With none, an empty bundle is sent.
            if (fragment.pageInfo.currPage == 1) {
                Bundle tabBundle = new Bundle();
                for (AbsPanelData data : panelList) {
                    if (data instanceof PanelTab) {
                        tabBundle.putParcelable("bundle_tab_change_data", data);
                    }
                }
                fragment.sendNotification("home_tab_change", tabBundle);
            }
        } else {
            fragment.handleRequestFailure(request);
        }
    }

    /**
     * Passes true, so the first page is requested in refresh mode and the loading state view is
     * not shown.
     */
    static void reloadFirstPage(HomeIndexFragment fragment, boolean refresh) {
        fragment.loadFirstPage(true);
    }

    /**
     * Only marks the fragment as refreshing and returns true; the refresh itself is started
     * elsewhere.
     */
    static boolean startRefreshing(HomeIndexFragment fragment, boolean refreshing) {
        fragment.isRefreshing = true;
        return true;
    }

    // 以搜索框当前关键字打开搜索页
    static void openSearchPage(HomeIndexFragment fragment) {
        // The visible search text is converted to a RecommendKeywordInfo by a synchronous
        // environment message before the search page opens. The result may be null if no
        // recommendation matches, and it is forwarded as is.
        String keyword = fragment.toolBar.getSearchText();
        Bundle bundle = new Bundle();
        bundle.putString("search_recommend_keyword_obj_text", keyword);
        RecommendKeywordInfo keywordInfo = (RecommendKeywordInfo) FrameworkContext.getInstance().getEnvironment()
                .sendMessageSync("search_get_recommend_obj_by_keyword", bundle).getParcelable("search_recommend_keyword_obj");
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", keywordInfo);
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        fragment.startFragment(SearchSuggestionFragment.class, args);
        StatAggregator.getInstance().recordTwoFields("btn_newsearch", "sy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows one automatic daily refresh per fragment instance, which onPageDataLoaded
        // consumes.
        needsRefreshOnResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so listeners, the adapter and notification
        // registrations are set up only once per fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index_scroll_view_recycle, container, false);
            toolBar = (MainToolBar) findViewById(R.id.header_bar);
            toolBar.statTag = "tj_all";
            toolBar.referrer = "sy";
            toolBar.listener = new ToolBarListener(this);
            // The download button stays visible because the adapter uses it as the target of its
            // fly animation.
            toolBar.setViewVisible(toolBar.downloadButton, true);
            toolBar.setViewVisible(toolBar.moreButton, false);
            flyAnimationContainer = (FlyAnimationLinearLayout) findViewById(R.id.index_container);
            contentContainer = (FrameLayout) findViewById(R.id.index_content_container);
            recyclerView = (CommonRecyclerView) findViewById(R.id.main_recycle_view);
            floatingAdView = (IndexFloatingShowBoardView) findViewById(R.id.index_floatting_ad);
            uninstallNoticeView = (FloatInnerNotifyView) findViewById(R.id.float_uninstall_notice);
            topBackgroundView = findViewById(R.id.iv_top_bg);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatingAdView.getLayoutParams();
            // Keeps the floating ad's original bottom margin from the layout as a baseline.
            floatingAdBottomMargin = lp.bottomMargin;
            recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManager(getContext()));
            // 绑定adapter
            panelAdapter = new PanelAdapter(getContext(), panelDataList);
            // Stable ids let the RecyclerView keep item views across notifyDataSetChanged, which
            // onResume calls.
            panelAdapter.setHasStableIds(true);
            panelAdapter.flyAnimationContainer = flyAnimationContainer;
            panelAdapter.contentContainer = contentContainer;
            panelAdapter.pageType = 2;
            panelAdapter.flyTargetView = toolBar.downloadButton;
            recyclerView.setAdapter(panelAdapter);
            recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext()));
            // 滑动时暂停图片加载
            recyclerView.addOnScrollListener(new ImageScrollListener(ImageLoaderConfig.getImageLoader(), true, true));
            recyclerView.addOnScrollListener(new IndexScrollListener(this));

            // VideoScrollPlayer is a single shared instance. Its scroll listener is created once
            // and then attached to this list.
            VideoScrollPlayer videoScrollPlayer = VideoScrollPlayer.INSTANCE;
            if (videoScrollPlayer.scrollListener == null) {
                videoScrollPlayer.scrollListener = new VideoScrollListener(videoScrollPlayer);
            }
            recyclerView.addOnScrollListener(videoScrollPlayer.scrollListener);

            stateView = (NGStateView) findViewById(R.id.special_container);
            stateView.setOnRetryClickListener(new RetryClickListener(this));

            refreshLayout = (PtrFrameLayout) findViewById(R.id.prtframelayout);
            refreshLayout.j = new IndexPtrHandler(this);

            // Each "Current" colour starts equal to its base colour; the search icon tint later
            // uses bodyColorDarkCurrent.
            titleColorWhite = getContext().getResources().getColor(R.color.white);
            titleColorWhiteCurrent = titleColorWhite;
            titleColorTranslucent = getContext().getResources().getColor(R.color.color_4dffffff);

            bodyColorDark = getContext().getResources().getColor(R.color.color_444444);
            bodyColorDarkCurrent = bodyColorDark;
            iconColorWhite = getContext().getResources().getColor(R.color.white);

            hintColorGray = getContext().getResources().getColor(R.color.color_999999);
            hintColorGrayCurrent = hintColorGray;
            searchTextColor = getContext().getResources().getColor(R.color.ng_toolbar_search_text_color);

            // 加载更多loading
            loadingFooterView = new cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView(getContext());
            loadingFooterView.setTipText(R.string.drop_down_list_footer_loading_text);

            // 加载错误提示
            errorFooterView = new cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView(getContext());
            errorFooterView.setTipText(R.string.network_load_err_click);
            errorFooterView.setOnClickListener(new PanelClickListener(this));

            // An empty view serves as the no-more footer, so nothing is shown when the list ends.
            footerPlaceholderView = new View(getContext());

            // This fragment is the load-more listener, so reaching the footer calls onLoadMore.
            panelAdapter.setLoadMoreFooter(loadingFooterView, this);
            panelAdapter.setErrorFooter(errorFooterView);
            panelAdapter.setNoMoreFooter(footerPlaceholderView);

            AccountManager2 instance = AccountManager2.getInstance();
            // The user-centre request is sent with a null callback, so its result is not handled
            // here.
            if (instance.isLogin()) {
                NetRequestManager.getInstance().sendRequest(new UserCenterInfoRequest(), null);
            }

            FrameworkContext.getInstance().getEnvironment().registerNotification("home_bottom_tab_double_click", this);
            FrameworkContext.getInstance().getEnvironment().registerNotification("enter_download_manager_page", this);
            FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
            StatAggregator.getInstance().recordTwoFields("pageview", "tj");

        }
        // Runs on every call, outside the one-time setup block.
        sRankRecommendEnabled = DynamicConfigCenter.getInstance().getBoolean("rank_recommend");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountStatusNotifier.getInstance().unregister(this);
        // Matches the slide_view_start and slide_view_stop notifications that onStart and onStop
        // send.
        sendNotification("slide_view_stop", null);

        if (maskLayout != null) {
            ((ViewGroup) maskLayout.getParent()).removeView(maskLayout);
            maskLayout = null;
        }
    }

    @Override
    public void onStart() {
        sendNotification("slide_view_start", null);
        super.onStart();
    }

    @Override
    public void onStop() {
        sendNotification("slide_view_stop", null);
        super.onStop();
    }

    @Override
    public final String getPageName() {
        // "sy" is also the referrer and "from" value used for the toolbar and the search page.
        return "sy";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化状态
        if (panelDataList.size() == 0) {
            // The payment flag is consumed once. When set, it is cleared, and the first page is
            // requested in refresh mode so no loading state replaces the screen.
            boolean hasPaymentOccurred = AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_payment_occurs", false);
            if(hasPaymentOccurred) {
                AppEnvironment.getInstance().getPreferences().putBoolean("prefs_key_payment_occurs", false);
            }
            loadFirstPage(hasPaymentOccurred);
        }
    }

    private void loadFirstPage(boolean refresh) {
        // A refresh keeps the current content on screen; only a normal first load shows the
        // loading state.
        if (!refresh) {
            stateView.setViewState(NGStateView.ContentState.LOADING, null);
        }
        requestPanelPage(1, refresh);
    }

    private void requestPanelPage(int page, boolean refresh) {
        List<JSONObject> json = null;
        // Only page 1 carries the gift prompts from GiftReceivePromptStore, copied into a new
        // list. When there are none, null is sent.
        if (page == 1) {
            List<JSONObject> list = GiftReceivePromptStore.getInstance().toJsonList();
            if (list != null && list.size() > 0) {
                json = new ArrayList<>();
                json.addAll(list);
            }
        }
        // Requests 10 panels per page, with this fragment receiving onRequestFinished or
        // onRequestError.
        NetRequestManager.getInstance().sendRequest(new IndexPageRequest(page, 10, refresh, json), this);
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void onResume() {
        AccountStatusNotifier.getInstance().register(this);
        // A random recommended keyword fills the search box each time the page resumes. The index
        // goes into the static HomeMainView.keywordIndex. A null list runs the startup tasks
        // instead, and an empty list changes nothing.
        Bundle data = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_keyword");
        ArrayList<RecommendKeywordInfo> keywordList = data.getParcelableArrayList("search_recommend_keyword");
        if (keywordList != null) {
            int size = keywordList.size();
            if (size > 0) {
                HomeMainView.keywordIndex = new Random().nextInt(size);
                RecommendKeywordInfo info = keywordList.get(HomeMainView.keywordIndex);
                toolBar.setSearchText(info.adWord);
                StatEventSender.sendEvent(null, "ad_show", "ss_mrgjc", info.adWord, "", String.valueOf(info.admId), String.valueOf(info.adpId));
            }
        } else {
            StartupTaskRunner.getInstance().run();
        }

        if (panelAdapter != null) {
            // Rebinds every panel on resume, which the stable ids set in onCreateView make
            // cheaper.
            panelAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Set to true in onCreate and cleared after the daily automatic refresh in onPageDataLoaded.
     */
    boolean needsRefreshOnResume = false;

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Each finished page request also starts a floating-ad request for one item on page 1
        // without looping. It runs only when RequestDispatcher.prepare accepts the call, and its
        // result goes to FloatingAdCallback on the UI thread.
        AdModelState state = adModelState;
        FloatingAdCallback callback = new FloatingAdCallback(this);
        AdRequestCallback callback2 = new AdRequestCallback(state, callback);
        AdApiService adApiService = AdApiService.INSTANCE;
        Integer num = 1600;
        Boolean bool = false;
        GetTextPicListRequest getTextPicListRequest = new GetTextPicListRequest();
        ((GetTextPicListRequest.Data)getTextPicListRequest.data).type = num;
        ((GetTextPicListRequest.Data)getTextPicListRequest.data).isNeedLoop = bool;
        ((GetTextPicListRequest.Data)getTextPicListRequest.data).page.page = 1;
        ((GetTextPicListRequest.Data)getTextPicListRequest.data).page.size = 1;
        NGCall<GetTextPicListResponse> call = (NGCall<GetTextPicListResponse>)adApiService.service.getTextPicList(getTextPicListRequest);
        if (RequestDispatcher.prepare(call, callback2)) {
            call.cacheControl(RequestDispatcher.DEFAULT_CACHE_CONTROL);
            call.asynExecCallbackOnUI(new AdModel.TextPicListCallback(state, callback2));
        }

        // A stored ucid of 0 means no voucher is pending; any other value opens
        // VoucherDialogFragment with that ucid.
        long voucherUcid = AppEnvironment.getInstance().getPreferences().getLong("prefs_key_fetch_voucher_ucid", 0L);
        if (voucherUcid != 0L) {
            Bundle args = new ArgsBuilder().put("ucid", voucherUcid).bundle;
            FrameworkContext.getInstance().getEnvironment().startFragment(VoucherDialogFragment.class.getName(), args);
        }

        // Handling of the page result is posted to the list's message queue, so it runs on the UI
        // thread after the current work finishes.
        recyclerView.post(new RequestResultRunnable(this, request, resultData));
        TaskExecutor.getInstance().execute(new DownloadNotifyRunnable(this));

    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int state, String msg) {
        // A failed refresh sets shouldStopRefresh to false, so later onLoadMore requests are no
        // longer sent in refresh mode.
        if (isRefreshing) {
            shouldStopRefresh = false;
            isRefreshing = false;
        }
        handleRequestFailure(request);
    }

    private void handleRequestFailure(Request request) {
        // A failure on page 2 or later shows only the footer error with its retry. A failure on
        // page 1, or with no page information, shows the error state only when no content is on
        // screen. For example, a failed pull refresh over an existing list leaves the list
        // visible.
        if (request != null && request.contains("page") && request.getInt("page") > 1) {
            panelAdapter.showLoadError();
        } else {
            if (stateView.getState() != NGStateView.ContentState.CONTENT) {
                stateView.setViewState(NGStateView.ContentState.ERROR, null);
            }
            refreshLayout.a(false, false);
        }
    }

    @Override
    public final void setKeyword(CharSequence keyword) {
        if (toolBar != null) {
            toolBar.setSearchText(keyword);
        }
    }

    @Override
    public final String getPageUrl() {
        return null;
    }

    @Override
    public void onNotify(Event event) {
        // When the event carries a bitmap, it is read but not stored. When it does not, the URI
        // becomes current, and the toolbar switcher moves to the cached drawable only if that
        // drawable is cached and is not already the background in view.
        if (event.name.equals("toolbar_get_gauss_bg")) {
            String uri = event.bundle.getString("gauss_org_uri");
            if (event.bundle.containsKey("gauss_org_bitmap")) {
                event.bundle.getParcelable("gauss_org_bitmap");
            } else {
                currentGaussUri = uri;
                if (recommendDrawableCache.containsKey(uri)) {
                    if (toolBar.contentSwitcher.getCurrentView().getBackground() != recommendDrawableCache.get(uri)) {


                        ViewUtils.setBackground(toolBar.contentSwitcher.getNextView(), recommendDrawableCache.get(uri));
                        toolBar.contentSwitcher.showNext();
                        // 顶部栏变化
                        if (searchIconDrawable == null) {
                            searchIconDrawable = SvgLoader2.getDrawable(R.raw.ng_toolbar_search_input_search_icon_color);
                            searchIconDrawable.setColor(bodyColorDarkCurrent);
                            toolBar.searchKeywordButton.setImageDrawable(searchIconDrawable);
                        }
                    }
                }
            }
        } else if (event.name.equals("home_bottom_tab_double_click")) {
            // Only a double tap on tab index 0 scrolls to the top; a missing index defaults to -1
            // and is ignored.
            if(event.bundle.getInt("double_click_tab_index", -1) == 0 ) {
                scrollOffsetY = 0;
                recyclerView.scrollToPosition(0);
                topBackgroundView.setY(scrollOffsetY);
            }
        } else if (event.name.equals("enter_download_manager_page")) {
            if (uninstallNoticeView != null) {
                uninstallNoticeView.setVisibility(View.GONE);
            }
        } else if (event.name.equals("base_biz_account_status_change")) {
            // An account status change reloads page 1 in refresh mode, keeping the current content
            // visible until the new data arrives.
            loadFirstPage(true);
        }
    }

    // 加载更多面板数据，没有下一页时请求推荐内容
    @Override
    public final void onLoadMore() {
        // Load-more is ignored during a refresh so pages are not mixed into the list being
        // replaced; the footer then offers its retry, as a failed refresh would leave it loading.
        // For example, with currPage 3 and totalPage 3, the recommendation request is sent instead
        // of another panel page. A null pageInfo also takes that branch.
        if (!isRefreshing) {
            if (pageInfo != null && pageInfo.currPage < pageInfo.totalPage) {
                // Passes shouldStopRefresh, so after a successful pull refresh the later pages are
                // also requested in refresh mode.
                requestPanelPage(pageInfo.nextPage, shouldStopRefresh);
            } else {
                RecommendPage recommendPage = new RecommendPage(1, "", 1, 3);
                RecommendContext recommendContext = new RecommendContext();
                recommendContext.currentPage = "sy";
                IndexListParser recommendRequest = new IndexListParser(recommendPage, "9smart_you_may_also_like", recommendContext);
                // The recommendation result is handled by RecommendRequestCallback, not by
                // onRequestFinished.
                recommendRequest.execute(new RecommendRequestCallback(this));
            }
        } else {
            panelAdapter.showLoadError();
        }
    }

    @Override
    public final void onThemeChanged() {
        if (toolBar != null) {
            // toolBar is null until onCreateView has run, so a theme change before that is
            // skipped.
            toolBar.applyBackground();
        }
    }
}
