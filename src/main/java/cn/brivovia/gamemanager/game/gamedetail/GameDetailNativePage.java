/*
 * Shows one game's page and drives it from a single combined request: onCreate reads the
 * arguments, onCreateView builds the views once and sends GameInfoRequest, and onGameDetailLoaded
 * fills the head, tabs, bottom button and follow icon before starting the follow-up requests and
 * tasks. A pull-down repeats the request with the cache skipped, and a failure swaps the loading
 * view for a retry view. Head scrolling decides whether the footer slides out and whether the
 * activity entrance shows. Follow, tab-jump and download notifications reach onNotify, and clicks
 * on the bottom button are routed by what it currently offers.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfo;
import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfoLoader;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailForumFlowFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.SlidingWebFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadHD;
import cn.brivovia.gamemanager.game.gamedetail.model.GameIntroduce;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.request.GameInfoRequest;
import cn.brivovia.gamemanager.game.gamedetail.request.SubscribeCountRequest;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailHeadView;
import cn.brivovia.gamemanager.game.gamedetail.view.GameHeadGalleryView;
import cn.brivovia.gamemanager.game.gameinfo.model.data.GameDataKeys;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.flow.DataTask;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.TwoDomainsHeader;
import in.srain.cube.views.ptr.q;
import in.srain.cube.views.ptr.t;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of one game: a head with the game's logo, name, score and tags, the zone's tabs (the
 * detail list, related games, the forum and the game's web tabs), a toolbar with back, search,
 * more and follow, and the download (or reserve, or follow) button at the bottom. The game comes
 * from one combined request ({@link GameInfoRequest}); until it arrives a loading view shows, and
 * after a failure a retry view.
 * <p>
 * Arguments (see {@link GameDetailArgs}): "gameId", "lastGameId", "tab_alias", "statInfo",
 * "recStatInfo", "rec_id", "stat_items".
 */
@RegisterNotifications(value = {
        "base_biz_follow_state_change",
        "game_tab_jump_to",
})
public class GameDetailNativePage extends BrivoviaBizFragment implements View.OnClickListener {

    /**
     * Alias of the detail tab, also the tab shown first.
     */
    public static final String TAB_DETAIL = "zq_detail";
    // Alias of the related-games tab, which bindTabs always adds last.
    public static final String TAB_RECOMMEND = "zq_recommend";
    // Alias of the forum tab; the post button is shown only while the page with this alias is
    // selected.
    public static final String TAB_FORUM = "zq_forum";

    /**
     * The pull-to-refresh frame of the page; its header holds the game's big pictures.
     */
    public static final class PullToRefresh {
        public final PtrFrameLayout ptrFrame;

        PullToRefresh(PtrFrameLayout ptrFrame) {
            this.ptrFrame = ptrFrame;
        }
    }

    /**
     * The big pictures shown when the page is pulled down (the zone's head).
     */
    public static final class GzoneHeader {
        public final GameHeadGalleryView galleryView;
        /**
         * Whether the head has a video to show.
         */
        public boolean contentReady;
        /**
         * Whether the big image was last made visible; setShown keeps this flag and the image's
         * visibility in step.
         */
        boolean shown;

        GzoneHeader(GameHeadGalleryView galleryView) {
            this.galleryView = galleryView;
        }

        public void onShow() {
            galleryView.showInfoViews();
        }

        public void onHide() {
            galleryView.hideInfoViews();
        }

        public void setShown(boolean shown) {
            // Both are set together so the flag never disagrees with what the gallery shows.
            this.shown = shown;
            galleryView.setImageVisibility(shown);
        }
    }

    /**
     * The zone's tabs; each page is made once and kept for getFragment. A refresh's adapter puts
     * its own pages in place of the old ones.
     */
    public final class GamePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The three lists are parallel: index i of aliases, titles and pages describes the same
         * tab, which add keeps by appending to all three at once.
         */
        final List<String> aliases = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        final List<Fragment> pages = new ArrayList<>();
        /**
         * Pages by position as the pager attached them, filled in instantiateItem, so a position
         * the pager never built has no entry.
         */
        private final SparseArray<Fragment> created = new SparseArray<>();

        GamePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        void add(String alias, String title, Fragment page) {
            aliases.add(alias);
            titles.add(title);
            pages.add(page);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the prebuilt page; the base adapter calls this only when it has no
            // fragment for that position yet.
            return pages.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Remembers whichever fragment the base adapter settled on, so getFragment can reach
            // the live page later.
            created.put(position, fragment);
            return fragment;
        }

        /**
         * The page at position, or null before it was made.
         */
        public Fragment getFragment(int position) {
            return created.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        int indexOf(String alias) {
            // Gives -1 for an alias with no tab, which selectTab checks for.
            return aliases.indexOf(alias);
        }
    }

    // the arguments
    public int gameId;
    // The game this page was opened from; 0 when the argument is absent.
    public int lastGameId;
    public StatInfo statInfo;
    // Stat of the recommendation this page came from, under "recStatInfo"; readArguments appends
    // it to statItems.
    public StatInfo recStatInfo;
    public String recId;
    /**
     * The alias of the tab to open ("zq_gift", "zq_strategy", "zq_forum"...), null for the first.
     */
    public String tabTag;
    /**
     * The download stats to replay when the game is downloaded from this page.
     */
    public JSONArray statItems = new JSONArray();

    // what the page loaded
    public GameDetail gameDetail;
    public GzoneData gzoneData;
    public GameHeadHD gameHeadHD;
    public GameIntroduce introduce;
    public ArrayList<GameTabInfo> tabInfos;
    public String shareUrl;
    public int forumId;
    // Set only once a game arrived; the app bar listener and handleBackPressed ignore the page
    // until then.
    public boolean gameLoaded;
    // Mirror of MyGameManager's follow state, read again on load and on every follow-change
    // notification.
    public boolean followed;
    public ActiveInfo activeInfo;
    // Created in onGameDetailLoaded and null before it, which onDownloadButtonClick checks.
    public GameDetailActions pullUpBusiness;

    // views
    public Activity hostActivity;
    public SubToolBar toolBar;
    public View toolBarLeft;
    public View toolBarRight;
    public View followButton;
    public AppBarLayout appBar;
    public GameDetailHeadView headView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    // Built in bindTabs and null until the game loaded, which selectTab guards against.
    public GamePagerAdapter pagerAdapter;
    public View footer;
    public DownloadProgressView downloadButton;
    /** The forum tab's post button, shown while that tab is open. */
    public View postButton;
    public View loadingView;
    public View errorView;
    public NGImageView activityEntrance;
    public PopupWindow guidePopup;
    public PullToRefresh pullToRefresh;
    public GzoneHeader gzoneHeaderView;

    // view state
    /**
     * How far the head is scrolled up (0: fully shown).
     */
    public int scrollOffset;
    public float toolBarAlpha;
    public boolean gameHeadShown;
    public boolean collapsed;
    // Whether the footer is meant to be on screen; the app bar listener compares it with collapsed
    // to decide when to slide it.
    public boolean footerExpandable = true;
    // Set while a slide runs, so offset changes during the 200 ms animation start no second one;
    // updateFooter clears it.
    private boolean footerAnimating;
    // The loaded game with its download state; rebuilt by refreshDownloadButton and null before
    // the game arrived.
    private DownLoadItemDataWrapper downloadItem;
    /**
     * Shows on the bottom button what a download or package notification changed in its game.
     */
    private final ItemChangeCallback downloadStateCallback = new ItemChangeCallback() {
        @Override
        public void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
            // All three kinds of change redraw the button the same way from downloadItem.
            showDownloadState();
        }

        @Override
        public void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
            showDownloadState();
        }

        @Override
        public void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
            showDownloadState();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the page's helpers can reach the activity; request callbacks still check
        // getActivity before touching views.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read first, since everything later, including the first request in
        // onCreateView, uses gameId.
        readArguments(getBundleArguments());
        // Paired with the unregister call in onDestroy.
        LifecycleRegistrar.register(this);
    }

    private void readArguments(Bundle bundle) {
        // A missing id reads as 0.
        gameId = bundle.getInt(GameDetailArgs.KEY_GAME_ID);
        lastGameId = bundle.getInt("lastGameId");
        tabTag = bundle.getString(GameDetailArgs.KEY_TAB_ALIAS);
        statInfo = bundle.getParcelable(GameDetailArgs.KEY_STAT_INFO);
        // Later code reads statInfo.a1 without a null check, so an empty StatInfo is used when
        // none was passed.
        if (statInfo == null) {
            statInfo = new StatInfo();
        }
        recStatInfo = bundle.getParcelable("recStatInfo");
        recId = bundle.getString(GameDetailArgs.KEY_REC_ID);
        // Reset first so that absent or malformed stat_items still leave an empty array to append
        // to.
        statItems = new JSONArray();
        String items = bundle.getString(GameDetailArgs.KEY_STAT_ITEMS);
        if (!TextUtils.isEmpty(items)) {
            try {
                statItems = new JSONArray(items);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        // The recommendation stat goes after the passed items: two items from GameDetailArgs plus
        // this one give three, in that order.
        if (recStatInfo != null) {
            // Only action and a1 to a3 are copied, so this entry carries no ad fields.
            JSONObject item = new JSONObject();
            CommonUtil.putJson(item, "action", recStatInfo.action);
            CommonUtil.putJson(item, "a1", recStatInfo.a1);
            CommonUtil.putJson(item, "a2", recStatInfo.a2);
            CommonUtil.putJson(item, "a3", recStatInfo.a3);
            statItems.put(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and the first request sent only once; when the fragment's view is
        // made again, the kept rootView and its loaded content are reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_detail_native_page, container, false);
            initViews();
            showLoading();
            // The first load may come from the cache (force false); only a pull-down forces a
            // fresh one.
            loadGameDetail(false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews() {
        toolBar = (SubToolBar) findViewById(R.id.tool_bar);
        toolBar.setSearchVisible(true).setMoreVisible(true).setOptionIconVisible(true).setShareVisible(false);
        toolBar.listener = new GameDetailToolBarCallback(this, toolBar);
        toolBarLeft = toolBar.backgroundLayer;
        toolBarRight = toolBar.titleView;
        followButton = toolBar.findViewById(R.id.btn_option_icon_right);
        // The background layer and title start fully transparent so the toolbar does not cover the
        // head when the page opens.
        ViewCompat.setAlpha(toolBarLeft, 0f);
        ViewCompat.setAlpha(toolBarRight, 0f);

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The app bar reports 0 when fully open and a negative offset as the head scrolls
                // up, so the sign is flipped: offset -120 gives scrollOffset 120.
                scrollOffset = -offset;
                // Collapsed exactly when the scroll reaches the total range, for example a range
                // of 300 and an offset of -300.
                collapsed = appBarLayout.getTotalScrollRange() == -offset;
                // Toggles only when state and footer disagree: collapsed with the footer shown
                // slides it out, opened with it hidden brings it back; nothing happens during a
                // slide or before the game loaded.
                if (gameLoaded && !footerAnimating && collapsed == footerExpandable) {
                    toggleFooter();
                }
                // The activity entrance is usable only with the head fully open; any scroll hides
                // and disables it.
                if (activeInfo != null) {
                    activityEntrance.setVisibility(scrollOffset == 0 ? View.VISIBLE : View.GONE);
                    activityEntrance.setEnabled(scrollOffset == 0);
                }
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator), new WindowInsetsListener(this));
        headView = (GameDetailHeadView) findViewById(R.id.head_view);
        headView.gameId = gameId;
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // the head takes the status bar's room; the tabs' pages take none of it
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, new WindowInsetsConsumer(this));

        PtrFrameLayout ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        ptrFrame.m = new t();
        // The callback set here calls loadGameDetail(true), so a pull-down reloads the whole page
        // with the cache skipped.
        ptrFrame.j = new q() {
            @Override
            public void a(PtrFrameLayout frame) {
                loadGameDetail(true);
            }
        };
        GameHeadGalleryView galleryView = new GameHeadGalleryView(getContext());
        TwoDomainsHeader header = new TwoDomainsHeader(getContext());
        header.addView(galleryView);
        ptrFrame.a(header);
        pullToRefresh = new PullToRefresh(ptrFrame);
        // GzoneHeader keeps a handle to the gallery so bindHead can fill it once the game arrives.
        gzoneHeaderView = new GzoneHeader(galleryView);

        footer = findViewById(R.id.game_detail_footer);
        downloadButton = (DownloadProgressView) findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        postButton = findViewById(R.id.btn_post);
        postButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        errorView.setOnClickListener(new GameDetailClickListener(this));
        activityEntrance = (NGImageView) findViewById(R.id.activity_entrance);
    }

    /**
     * Shows the loading view in place of the content.
     */
    public final void showLoading() {
        // Alpha is reset because hideLoadingView leaves the view at 0; without this a second
        // loading pass would be invisible.
        loadingView.setAlpha(1f);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Requests the game, its zone's rows and tabs; force skips the cache.
     */
    public final void loadGameDetail(boolean force) {
        // The game is asked for by gameId alone; the reply bundle carries game, zone rows, head
        // pictures, tabs and share link, read in onGameDetailLoaded.
        NetRequestManager.getInstance().sendRequest(new GameInfoRequest(gameId, force), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // A reply arriving after the page left its activity is dropped, since its views
                // may no longer be usable.
                if (getActivity() != null) {
                    onGameDetailLoaded(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
                if (getActivity() != null) {
                    // Ends a pull refresh that may have started this request, then shows the retry
                    // view.
                    setRefreshing(false);
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    final void onGameDetailLoaded(Bundle data) {
        gameDetail = data.getParcelable("bundle_game_base_data");
        // A reply without a game counts as a failure: the retry view shows and gameLoaded stays
        // false, so the rest of the page stays inert.
        if (gameDetail == null || gameDetail.game == null) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        gzoneData = data.getParcelable("bundle_gzone_data");
        gameHeadHD = data.getParcelable("bundle_game_head_hd");
        introduce = data.getParcelable("bundle_game_introduce");
        // May be null, in which case bindTabs adds only the detail and related tabs.
        tabInfos = data.getParcelableArrayList("bundle_tabs_info");
        shareUrl = data.getString("bundle_share_url");
        gameLoaded = true;
        gameHeadShown = gameHeadHD != null && gameHeadHD.isShow;
        followed = MyGameManager.getInstance().isFollowed(gameId);
        // Created per load from the page's arguments; bindHead and the click handling read the
        // stat prefix from it, so it must exist before they run.
        pullUpBusiness = new GameDetailActions(getBundleArguments(), getContext(), this);

        bindHead();
        bindTabs();
        refreshDownloadButton();
        refreshFollowState();
        hideLoadingView();

        // Follow-up work starts only after the page is bound: the subscribe count request, the
        // head refresh on the UI thread, and the follow-tip check on an IO thread whose answer
        // goes to SubscribeGuideCallback.
        NetRequestManager.getInstance().sendRequest(new SubscribeCountRequest(gameId), new PageResultListener(this));
        TaskScheduler.execute(new HeaderRefreshTask(this, "game_detail_head", EventType.UI));
        DataTask<Boolean> followTip = new DataTask<>();
        followTip.threadType = EventType.IO;
        followTip.dataProvider = new FollowTipChecker(this);
        followTip.callback = new SubscribeGuideCallback(this);
        followTip.build().execute();
        // Posted so the deferred work runs after the current main-thread task has finished binding
        // the page.
        rootView.post(new DeferredLoadRunnable(this));
    }

    private void bindHead() {
        Game game = gameDetail.game;
        toolBar.setTitle(game.getGameName());
        headView.gameId = gameId;
        headView.introduce = introduce;
        headView.logoImage.setImageURL(game.getIconUrl());
        headView.nameText.setText(game.getGameName());
        headView.categoryText.setText(game.getCategory());
        String score = game.getAvgScore();
        // An empty score hides the whole score block.
        headView.scoreContainer.setVisibility(TextUtils.isEmpty(score) ? View.GONE : View.VISIBLE);
        headView.scoreText.setText(score);
        if (!TextUtils.isEmpty(score)) {
            try {
                // The score is halved for the star bar, so "8.6" shows 4.3 stars; text that is not
                // a number is logged and leaves the bar as it was.
                headView.ratingBar.setRating(Float.parseFloat(score) / 2f);
            } catch (NumberFormatException e) {
                StatLogger.error(e);
            }
        }
        headView.postCountText.setText(getString(R.string.game_detail_comment_count, game.getCommentCount()));
        // Tags show only when the introduction arrived and holds at least one.
        boolean hasTags = introduce != null && !introduce.gameTagList.isEmpty();
        headView.tagBlock.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        if (hasTags) {
            headView.categoryContainer.setAdapter(headView.new GameTagAdapter(getContext(), introduce.gameTagList));
        }
        headView.bindCostInfo(game);
        // the head's reserve button reserves this game; it shows only for a game with reserve data
        headView.activeView.game = game;
        headView.activeView.gameId = gameId;
        // The reserve source is the page's stat prefix, taken from pullUpBusiness.
        headView.activeView.reserveSource = pullUpBusiness.getStatPrefix();
        headView.activeView.setVisibility(game.reserve != null ? View.VISIBLE : View.GONE);
        if (game.reserve != null) {
            // The status codes are those listed on Reserve.status.
            headView.updateReserveState(game.reserve.status);
        }
        if (gameHeadHD != null) {
            gzoneHeaderView.galleryView.setGameHead(gameHeadHD);
            // contentReady follows whether the gallery found a video cover in the head data.
            gzoneHeaderView.contentReady = gzoneHeaderView.galleryView.hasVideoCover;
        }
    }

    private void bindTabs() {
        // A fresh adapter per load; after a pull refresh it replaces the old one and its pages.
        pagerAdapter = new GamePagerAdapter(getChildFragmentManager());
        Bundle args = new Bundle();
        // Shared base arguments; the detail and related pages each get their own copy, so a change
        // to one bundle does not reach the other.
        args.putParcelable("bundle_game_base_data", gameDetail);
        args.putParcelable("bundle_gzone_data", gzoneData);
        args.putString("from", statInfo.a1);
        Fragment detail = new GameDetailFragment();
        detail.setArguments(new Bundle(args));
        pagerAdapter.add(TAB_DETAIL, getString(R.string.detail), detail);
        if (tabInfos != null) {
            for (GameTabInfo tab : tabInfos) {
                // A forum tab becomes the native forum page only when the game has a forum;
                // otherwise it, like any tab, becomes a web tab if it has a url, and a tab with
                // neither is dropped.
                if (tab.tabId == GameTabInfo.TAB_FORUM && gameDetail.hasForum) {
                    Fragment forum = new GameDetailForumFlowFragment();
                    Bundle forumArgs = new Bundle();
                    forumArgs.putInt("game_id", gameId);
                    forum.setArguments(forumArgs);
                    pagerAdapter.add(TAB_FORUM, tab.tabName, forum);
                } else if (!TextUtils.isEmpty(tab.url)) {
                    SlidingWebFragment web = new SlidingWebFragment();
                    web.url = tab.url;
                    Bundle webArgs = new Bundle();
                    webArgs.putString("url", tab.url);
                    web.setArguments(webArgs);
                    // Web tabs take the alias "zq_" plus the tab id, so id 7 gives "zq_7", which
                    // selectTab and the tab_alias argument can match.
                    web.pageKey = "zq_" + tab.tabId;
                    pagerAdapter.add(web.pageKey, tab.tabName, web);
                }
            }
        }
        Fragment related = new RecommendGameFragment();
        Bundle relatedArgs = new Bundle(args);
        relatedArgs.putParcelable("game_info", gameDetail.game);
        related.setArguments(relatedArgs);
        pagerAdapter.add(TAB_RECOMMEND, getString(R.string.related), related);
        // The limit covers every tab, so switching tabs does not destroy and rebuild pages such as
        // the web tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The alias is looked up by position, which works because the adapter's three
                // lists are parallel.
                postButton.setVisibility(TAB_FORUM.equals(pagerAdapter.aliases.get(position)) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fades the loading view out; HideViewAnimatorListener hides it at the end.
     */
    private void hideLoadingView() {
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(loadingView, "alpha", new float[]{1f, 0f});
        animator.setDuration(200L);
        animator.addListener(new HideViewAnimatorListener(this));
        animator.start();
    }

    /**
     * Switches to the tab with the alias; an unknown or empty alias stays on the current tab.
     */
    public final void selectTab(String alias) {
        if (pagerAdapter != null && !TextUtils.isEmpty(alias)) {
            int index = pagerAdapter.indexOf(alias);
            if (index >= 0) {
                // Switches without animation so a jump lands on the tab at once.
                viewPager.setCurrentItem(index, false);
            }
        }
    }

    /**
     * Asks for the game's running activity; the answer goes to ActiveInfoBinder. A given activity
     * is shown without asking.
     */
    public final void loadActiveInfo(ActiveInfo known) {
        ActiveInfoBinder binder = new ActiveInfoBinder(this);
        // Both paths end in the same binder, so a given activity and a loaded one are shown alike.
        if (known != null) {
            binder.onActiveInfoLoaded(known);
        } else {
            ActiveInfoLoader.load(gameId, binder);
        }
    }

    /**
     * Opens (true) or closes the head.
     */
    public final void setAppBarExpanded(boolean expanded) {
        if (appBar != null) {
            appBar.setExpanded(expanded);
        }
    }

    /**
     * Starts a refresh of the page as if it was pulled down (true), or ends a running one.
     */
    public final void setRefreshing(boolean refreshing) {
        pullToRefresh.ptrFrame.a(refreshing, false);
    }

    /**
     * Shows the loaded content (true) or only the loading and retry views.
     */
    public final void setContentVisible(boolean visible) {
        // The content goes INVISIBLE and keeps its layout, while the footer goes GONE.
        findViewById(R.id.coordinator).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the footer (the download bar) where footerExpandable says: shown, or slid out below
     * the page; animated or at once.
     */
    public final void updateFooter(boolean animated) {
        // A direct placement ends any toggle bookkeeping, so the app bar listener may toggle
        // again.
        footerAnimating = false;
        // Hidden means moved down by the footer's own height: a footer 56 px tall gets
        // translationY 56.
        float y = footerExpandable ? 0f : footer.getHeight();
        if (animated) {
            footer.animate().translationY(y).setDuration(200L).start();
        } else {
            footer.setTranslationY(y);
        }
    }

    /**
     * Slides the footer out while the head is collapsed (the user reads the tabs) and back in
     * when it opens; ToggleAnimatorListener flips footerExpandable at the end.
     */
    final void toggleFooter() {
        footerAnimating = true;
        // Heads for the opposite of footerExpandable, starting from the footer's current
        // translation so an interrupted move continues from where it stopped.
        float to = footerExpandable ? footer.getHeight() : 0f;
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(footer, "translationY", new float[]{footer.getTranslationY(), to});
        animator.setDuration(200L);
        animator.addListener(new ToggleAnimatorListener(this));
        animator.start();
    }

    /**
     * Puts the game's download state (or reserve or follow offer) on the bottom button, with its
     * download record.
     */
    public final void refreshDownloadButton() {
        if (gameDetail == null || gameDetail.game == null) {
            return;
        }
        // A new wrapper is made from the game each time, and the download manager fills in its
        // current state before it is drawn.
        downloadItem = DownLoadItemDataWrapper.wrapper(gameDetail.game);
        DownloadStateManager.getInstance().refreshWrapper(downloadItem);
        showDownloadState();
    }

    private void showDownloadState() {
        // Draws both the download progress and the follow form of the button from the same
        // wrapper.
        DownloadButtonHelper.getInstance().updateDownloadProgressView(downloadButton, downloadItem);
        DownloadButtonHelper.updateFollowButton(downloadButton, downloadItem);
    }

    /**
     * Shows whether the user follows the game on the toolbar's follow button.
     */
    public final void refreshFollowState() {
        toolBar.setOptionIcon(followed ? R.drawable.game_detail_followed : R.drawable.game_detail_follow);
    }

    public final void hideFirstGuideToast() {
        // Only a guide that is actually showing is closed, and only then is the close saved on an
        // IO task.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            TaskScheduler.execute(new SaveFollowTipTask(this, "save_follow_tip", EventType.IO));
        }
    }

    /**
     * Whether the page can take a tap on its title: its game has loaded. A shown guide is closed
     * first.
     */
    public final boolean handleBackPressed() {
        hideFirstGuideToast();
        // pagerAdapter is set in bindTabs during the same load that sets gameLoaded, so from then
        // on both hold.
        return gameLoaded && pagerAdapter != null;
    }

    public final void goBack() {
        closeFragment();
    }

    /**
     * What a share of the page shares: the game's name, icon and link.
     */
    public final Bundle getShareInfo() {
        Bundle share = new Bundle();
        // Title and icon are added only when a game loaded; shareUrl is put even when the reply
        // had none.
        if (gameDetail != null && gameDetail.game != null) {
            share.putString("title", gameDetail.game.getGameName());
            share.putString("iconUrl", gameDetail.game.getIconUrl());
        }
        share.putString("shareUrl", shareUrl);
        return share;
    }

    /**
     * What the more menu needs to know about the page: its game.
     */
    public final Bundle getPageExtras() {
        Bundle extras = new Bundle();
        extras.putInt("gameId", gameId);
        // forumId travels under the key "fid".
        extras.putInt("fid", forumId);
        return extras;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download state may have changed while the page was away, so the button is redrawn;
        // before the first load this returns at once.
        refreshDownloadButton();
        // A pay-first game's data is asked for again on every resume, with caching off in
        // GameSaleRequest, and GameSaleResultListener receives it.
        if (gameDetail != null && gameDetail.game != null && gameDetail.game.isPayFirst()) {
            NetRequestManager.getInstance().sendRequest(new GameSaleRequest(gameId), new GameSaleResultListener(this, gameId));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == activityEntrance) {
            // An activity without a url does nothing on tap.
            if (activeInfo != null && !TextUtils.isEmpty(activeInfo.url)) {
                Router.navigate(activeInfo.url);
            }
        } else if (v == downloadButton) {
            onDownloadButtonClick();
        } else if (v == postButton) {
            // the forum tab (GameDetailForumFlowFragment) checks the post and opens the publish page
            Bundle bundle = new Bundle();
            bundle.putParcelable("game_info", gameDetail.game);
            environment.sendNotification("forum_game_detail_post_btn_click", bundle);
        }
    }

    private void onDownloadButtonClick() {
        // Both are null until the game loaded, so early taps do nothing.
        if (pullUpBusiness == null || downloadItem == null) {
            return;
        }
        // The action depends on what the button offers now: RESERVE_BTN_NOT_RESERVE asks for the
        // game's reserve status, FOLLOW_BTN_TEXT_FOLLOW follows the game.
        ButtonTextType type = downloadButton.buttonTextType;
        if (type == ButtonTextType.RESERVE_BTN_NOT_RESERVE) {
            Bundle bundle = new Bundle();
            // The message takes a list of ids; here it holds only this game, and
            // ReserveStatusListener acts on the answer through pullUpBusiness.
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(gameId);
            bundle.putIntegerArrayList("gameIds", ids);
            environment.sendMessageForResult("msg_get_game_reserve_status", bundle, new ReserveStatusListener(pullUpBusiness));
        } else if (type == ButtonTextType.FOLLOW_BTN_TEXT_FOLLOW) {
            pullUpBusiness.subscribeGame();
        } else if (type == null || type == ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
            if (gameDetail.game.isPayFirst()) {
                // A pay-first game goes through the payment check first, with "xqy" as the source,
                // and GameDetailPayListener continues from there.
                DownloadButtonClickHelper.checkPayFirst(downloadItem, new GameDetailPayListener(pullUpBusiness), "xqy");
            } else {
                pullUpBusiness.onDownloadClick();
            }
        } else {
            // Every other state (pause, resume, retry, install, upgrade, open and the remaining
            // follow and reserve states) goes to the shared click handling.
            DownloadButtonClickHelper.handleClick(downloadButton, downloadItem, pullUpBusiness.getStatPrefix(), "xqy", String.valueOf(gameId), getContext());
        }
    }

    @Override
    public void onNotify(Event event) {
        if ("base_biz_follow_state_change".equals(event.name)) {
            // The follow state is read again from MyGameManager rather than taken from the event.
            followed = MyGameManager.getInstance().isFollowed(gameId);
            // Views are touched only after initViews ran; followed is updated either way.
            if (toolBar != null) {
                refreshFollowState();
                refreshDownloadButton();
            }
        } else if ("game_tab_jump_to".equals(event.name) && event.bundle != null) {
            // The bundle's "action" holds a tab alias; the head is then collapsed.
            selectTab(event.bundle.getString("action"));
            setAppBarExpanded(false);
        } else if (downloadItem != null) {
            // Any other event goes, with only this page's download item, to the shared handler,
            // which reports back through downloadStateCallback.
            DownloadItemEventHandler.getInstance().dispatchEvent(event, Collections.singletonList(downloadItem), downloadStateCallback);
        }
        // The base class sees every event after this page's own handling.
        super.onNotify(event);
    }

    @Override
    public void onDestroy() {
        if (guidePopup != null && guidePopup.isShowing()) {
            // A popup still on screen is dismissed so it does not outlive the page.
            guidePopup.dismiss();
        }
        LifecycleRegistrar.unregister(this);
        super.onDestroy();
    }

    /**
     * The game again, for its current sale ("/api/game.basic.data.getDetail").
     */
    static final class GameSaleRequest extends NetRequest {
        private final int gameId;

        GameSaleRequest(int gameId) {
            this.gameId = gameId;
        }

        @Override
        protected void configRequest(Request request) {
            request.setRequestPath("/api/game.basic.data.getDetail");
            // Both caches are off so every resume gets the server's current data.
            request.setMemoryCacheEnabled(false);
            request.setDataCacheEnabled(false);
        }

        @Override
        public Bundle execute(Context context, Request request) throws RequestException, ServerException {
            JSONObject params = new JSONObject();
            CommonUtil.putJson(params, "gameId", gameId);
            return sendRequest(context, request, 1, params);
        }

        @Override
        protected Bundle parseResult(Result result) throws ServerException {
            Bundle bundle = new Bundle();
            Object data = result.getData();
            // A failed check or data that is not an object leaves the bundle empty, so no game is
            // found under GameDataKeys.KEY_GAME.
            if (result.checkResult() && data instanceof JSONObject) {
                Game game = Game.parse(((JSONObject) data).optJSONObject("game"));
                bundle.putParcelable(GameDataKeys.KEY_GAME, game);
            }
            return bundle;
        }
    }
}
