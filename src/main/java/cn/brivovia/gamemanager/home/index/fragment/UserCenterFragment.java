/*
 * Drives the "me" tab page: a profile header that reflects login state, a discovery grid and a "my
 * games" strip that merges installed and followed games. The view is inflated and wired once in
 * onCreateView, which also registers the notifications that onNotify later dispatches. onResume
 * and most notifications funnel into refreshUserData, which calls refreshLoginState to pick the
 * header state and loadInterestedGames to rebuild the strip through updateMyGames, mergeGameList
 * and showMyGameIcons. lastPlayTimes is loaded in onResume before that rebuild because
 * getLastPlayTime reads it. backgroundLoginTriggered changes both refreshLoginState and the header
 * click handling, and the check-in request results arrive through onRequestFinished and
 * onRequestError.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.h5game.H5GameManager;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.gamemanager.home.index.adapter.DiscoveryAdapter;
import cn.brivovia.gamemanager.home.index.model.request.DiscoveryListRequest;
import cn.brivovia.gamemanager.home.index.view.HomeMainView;
import cn.brivovia.gamemanager.home.usercenter.member.MemberHelper;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckInCombineInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckInSignInByPassCombineInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.home.usercenter.model.request.UserCenterInfoRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.task.flow.DataTask;
import cn.brivovia.library.account.notifier.AccountStatusNotifier;
import cn.brivovia.library.account.callback.AccountStatusRegistry;
import cn.brivovia.library.theme.resource.ThemeResources;
import cn.brivovia.library.uilib.adapter.dialog.ConfirmDialog;
import cn.brivovia.library.uilib.adapter.expandablegridview.WrapGridView;
import cn.brivovia.library.uilib.adapter.floataction.ObservableScrollView;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.adapter.toast.CustomToast;
import cn.brivovia.library.uilib.adapter.toolbar.MainSimpleToolBar;
import cn.brivovia.library.uilib.generic.MaskFrameLayout;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.GamePropertyUtil;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.account.state.AccountStatus;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.userhome.UserHomeLauncher;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader2;
import cn.elravo.svg.view.SVGImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主导航-我 页面
 */
@RegisterNotifications(value = {"base_biz_webview_event_triggered", "pay_success"})
@StatName(value = "主导航-我")
public class UserCenterFragment extends BrivoviaBizFragment implements HomeMainView.KeywordHost, AccountStatusRegistry, RequestManager.RequestCallback, View.OnClickListener {

    // Profile header view; on KitKat and later its height is increased by the status bar height in
    // onCreateView, and onThemeChanged replaces its background.
    private View userInfoView;
    // Per-package play data keyed by package name, each entry possibly holding "lastPlayTime";
    // reloaded on every onResume and read only by getLastPlayTime, so sort times fall back to
    // update times while it is null.
    private JSONObject lastPlayTimes;

    private NGImageView userAvatarImage;
    private TextView userNameText;
    private TextView levelText;
    private TextView honorText;
    private ImageView memberIcon;
    private TextView memberTipText;
    private TextView loginTipsText;
    private View progressWheel;
    private View userInfoTips;
    private View userDetailInfo;
    private LinearLayout myGameList;
    private TextView myGameCount;
    private DisplayOptions iconDisplayOptions;
    private View myGameContainer;

    private int retryCount = 0;

    private MaskFrameLayout coinGuideMask;

    /**
     * Header bar
     */
    MainSimpleToolBar headerBar;
    View headerBackground;

    /**
     * 发现
     */
    private WrapGridView discoveryGrid;
    DiscoveryAdapter discoveryAdapter;

    /**
     * 活动入口
     */
    NGImageView activeImage;

    // Static, so every instance shares it and each first-time view creation overwrites it with
    // 80dp in pixels, e.g. 240px at density 3.
    static int headerHeight;

    /**
     * 游戏详情页地址
     */
    static final Pattern GAME_DETAIL_URL_PATTERN = Pattern.compile("^game/detail\\.html\\?gameId=(\\d+).*$");

    /**
     * 滚动条
     */
    ObservableScrollView scrollContainer;

    /**
     * 下拉刷新
     */
    private PtrFrameLayout refreshLayout;

    /**
     * vip提示条
     */
    View vipTipContainer;


    // Adds nothing beyond the superclass; all setup happens in onCreateView so it can reuse
    // rootView.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Inflates and wires the page once, then on every call chooses between the LOADING and CONTENT
    // states depending on whether installed games are already known. The LOADING state is left
    // only through the installed-games notifications handled in onNotify, which switch to CONTENT
    // or ERROR.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, wired and registered for notifications only on first creation.
        // Later calls reuse rootView and only re-evaluate the loading state below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index_user_center, container, false);
            setEmptyViewKey("usercenter_empty");
            // Rounded-corner options with a 6px radius, used for each icon built in
            // showMyGameIcons.
            iconDisplayOptions = ImageOptionsFactory.roundCornerPx(6);

            NGStateView stateView = (NGStateView) findViewById(R.id.special_container);
            setStateView(stateView);
            // The retry listener receives this fragment so it can act on it when the user taps
            // retry in the error state.
            stateView.setOnRetryClickListener(new UserCenterRetryClickListener(this));

            headerHeight = CommonUtil.dpToPx(getContext(), 80);
            scrollContainer = (ObservableScrollView) findViewById(R.id.scroll_container);
            // The listener is assigned to the field directly rather than through a setter, and it
            // receives this fragment.
            scrollContainer.scrollViewListener = new ScrollChangedListener(this);

            discoveryGrid = (WrapGridView) findViewById(R.id.gv_discovery_entrance);
            discoveryAdapter = new DiscoveryAdapter(getActivity());
            discoveryGrid.setAdapter(discoveryAdapter);
            // Divider colour and a 1dp divider width are set on the grid fields before any items
            // arrive from the discovery request below.
            discoveryGrid.dividerColor = getContext().getResources().getColor(R.color.color_f5f5f5);
            discoveryGrid.dividerWidth = CommonUtil.dpToPx(getContext(), 1);
            discoveryGrid.setOnItemClickListener(new GridItemClickListener(this));

            refreshLayout = (PtrFrameLayout) findViewById(R.id.prtframelayout);
            // The pull-to-refresh handler also receives this fragment.
            refreshLayout.j = new UserCenterPtrHandler(this);

            headerBar = (MainSimpleToolBar) findViewById(R.id.header_bar);
            headerBar.referTag = "wo";
            headerBar.feedbackButton.setVisibility(View.VISIBLE);
            headerBackground = headerBar.backgroundLayer;
            // The header background and the toolbar both start fully transparent, so the header
            // overlays the top of the page.
            headerBackground.setAlpha(0f);
            headerBar.updateAlpha(0f);
            coinGuideMask = (MaskFrameLayout) findViewById(R.id.coin_guide_mask);

            userInfoView = findViewById(R.id.user_info);
            // From KitKat on, the header is made taller by the status bar height so its content
            // sits below the status bar, e.g. 200px plus a 72px status bar gives 272px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = ViewUtils.getStatusBarHeight(getContext().getResources());
                ViewGroup.LayoutParams layoutParams = userInfoView.getLayoutParams();
                layoutParams.height = statusBarHeight + layoutParams.height;
                userInfoView.setLayoutParams(layoutParams);
            }
            userNameText = (TextView) findViewById(R.id.user_info_name);
            userInfoTips = findViewById(R.id.user_info_tips);
            userAvatarImage = (NGImageView) findViewById(R.id.user_info_img);
            // Shows the default avatar right away so the header never renders empty before
            // refreshLoginState runs.
            userAvatarImage.loadImage("drawable://2130837954", defaultAvatarOptions);
            loginTipsText = (TextView) findViewById(R.id.tvLoginTips);
            progressWheel = findViewById(R.id.progress_wheel);
            userDetailInfo = findViewById(R.id.user_detail_info);

            levelText = (TextView) findViewById(R.id.tv_level);
            memberIcon = (ImageView) findViewById(R.id.iv_member_icon);
            memberTipText = (TextView) findViewById(R.id.tv_member_tip);
            honorText = (TextView) findViewById(R.id.tv_honor);

            SVGImageView rightArrow = (SVGImageView) findViewById(R.id.tv_right_arrow);
            rightArrow.setSvgDrawable((SvgDrawable) SvgLoader2.getTintedDrawable(getContext(), R.raw.ng_more_icon, R.color.white), null, null);

            pageContainer = findViewById(R.id.page_container);
            myGameContainer = findViewById(R.id.user_my_game_container);
            myGameList = (LinearLayout) findViewById(R.id.user_my_game_list);
            myGameCount = (TextView) findViewById(R.id.user_my_game_count);

            vipTipContainer = findViewById(R.id.vip_tip_container_layout);
            activeImage = (NGImageView) findViewById(R.id.iv_active);

            // The three clickable areas share this fragment as the listener; onClick tells them
            // apart by view id.
            userInfoView.setOnClickListener(this);

            myGameContainer.setOnClickListener(this);
            findViewById(R.id.ll_user_member).setOnClickListener(this);

            // 请求发现数据
            NetRequestManager.getInstance().sendRequest(new DiscoveryListRequest(1500), new DiscoveryRequestCallback(this));

            // findViewById returns null when the layout has no such id, hence the check; the
            // banner shows only when the "dayuka_enable" config is on and the
            // "prefs_key_is_free_flow" preference is false, and its close button is hidden.
            View freeFlowContainer = findViewById(R.id.ll_free_flow_container);
            if (freeFlowContainer != null) {
                if (DynamicConfigCenter.getInstance().getBoolean("dayuka_enable") && !AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_is_free_flow", false)) {
                    freeFlowContainer.setVisibility(View.VISIBLE);
                    freeFlowContainer.findViewById(R.id.fl_close).setVisibility(View.GONE);
                    freeFlowContainer.setOnClickListener(this);
                } else {
                    freeFlowContainer.setVisibility(View.GONE);
                }
            }
            // Registered only on first creation so a reused rootView does not register twice; the
            // class annotation adds the webview event and "pay_success" to these.
            registerNotification("base_biz_account_status_change", this);
            registerNotification("base_biz_get_user_info_complete", this);
            registerNotification("base_biz_installed_games_loaded", this);
            registerNotification("base_biz_games_info_for_installed_games_loaded", this);
            registerNotification("base_biz_game_id_for_installed_games_loaded_failed", this);
            registerNotification("base_biz_sd_card_eject", this);
            registerNotification("base_biz_sd_card_mounted", this);
            registerNotification("base_biz_package_installed", this);
            registerNotification("base_biz_package_uninstalled", this);
            registerNotification("base_biz_discovery_data_change", this);
        }

        // A non-null loaded list means the installed-game scan has finished, even if it found
        // nothing.
        boolean installedGamesLoaded = InstalledGameHelper.getInstance().getLoadedGames() != null;
        if (!installedGamesLoaded) {
            // Triggers the scan over IPC; the LOADING state set next stays until a loaded or
            // failed notification arrives.
            requestInstalledGames();
            showState(NGStateView.ContentState.LOADING);
        } else {
            showState(NGStateView.ContentState.CONTENT);
        }

        // Returns the superclass result, so the base fragment decides which view is actually
        // attached.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Each view is null-checked because a theme change can arrive before onCreateView has assigned
    // them.
    @Override
    public final void onThemeChanged() {
        if (headerBar != null) {
            headerBar.resetState();
        }
        if (userInfoView != null) {
            ViewUtils.setBackground(userInfoView, ThemeResources.getDrawable("@drawable/bg_my_top"));
        }
        if (pageContainer != null) {
            pageContainer.setBackgroundColor(ThemeResources.getColor("@color/ng_user_center_bg"));
        }
    }

    // Sends a CHECK_GAME_ID command to GameInfoExecutor over the IPC client with no target object;
    // nothing is returned here, and the page learns the outcome only through the notifications
    // registered in onCreateView.
    static void requestInstalledGames() {
        Bundle param = new Bundle();
        param.putInt("cmd", GameInfoExecutor.CHECK_GAME_ID);
        IpcClient.getInstance().sendMessage(GameInfoExecutor.class, null, param);
    }

    // Undoes the account-status registration made in each onResume and empties the discovery
    // adapter.
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountStatusNotifier.getInstance().unregister(this);

        if (discoveryAdapter != null) {
            discoveryAdapter.clear();
        }
    }

    // Routes every registered notification by name; most branches end in refreshUserData so the
    // header and the game strip stay in step.
    @Override
    public void onNotify(Event event) {
        // Only login, logout and nickname updates refresh the page; other account statuses are
        // ignored, and a login additionally asks for the tab red-point state to be refreshed.
        if ("base_biz_account_status_change".equals(event.name)) {
            if (event.bundle != null) {
                String status = event.bundle.getString("account_status");
                if (AccountStatus.LOGINED.name().equals(status)
                        || AccountStatus.UNLOGINED.name().equals(status)
                        || AccountStatus.UPDATE_NICKNAME.name().equals(status)) {
                    refreshUserData();
                }
                if (AccountStatus.LOGINED.name().equals(status)) {// 刷新个人中心tab的红点状态
                    FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_tab_usercenter_redpoint_state"));

                }
            }
        } else if ("base_biz_get_user_info_complete".equals(event.name)) {
            refreshUserData();
        } else if ("base_biz_installed_games_loaded".equals(event.name)
                || "base_biz_games_info_for_installed_games_loaded".equals(event.name)
                || "base_biz_sd_card_eject".equals(event.name)
                || "base_biz_sd_card_mounted".equals(event.name)) {
            // Reaching any of these events means the installed list is usable, so the loading
            // state is cleared before rebuilding.
            showState(NGStateView.ContentState.CONTENT);
            refreshUserData();
        } else if ("base_biz_game_id_for_installed_games_loaded_failed".equals(event.name)) {
            // Only the failure event moves the page to the error state, where the retry listener
            // set in onCreateView applies.
            showState(NGStateView.ContentState.ERROR);
        } else if ("base_biz_package_installed".equals(event.name) || "base_biz_package_uninstalled".equals(event.name)) {
            InstalledGameInfo info = event.bundle.getParcelable("installed_game_info");
            // Refreshes only when the package belongs to a game according to InstalledGameHelper,
            // so installs of ordinary apps do not rebuild the strip.
            if (info != null && InstalledGameHelper.getInstance().isInstalledGame(info.packageName)) {
                refreshUserData();
            }
        } else if (event.name.equals("base_biz_webview_event_triggered")) {
            String eventType = event.bundle.getString("event_type");
            if (!TextUtils.isEmpty(eventType)) {
                if ("coin_get_success".equals(eventType)) {
                    // Stores the current time under the same per-user check-in key that the
                    // request type 10013 success path writes.
                    AppEnvironment.getInstance().getPreferences().putLong("prefs_key_check_in_" + AccountManager2.getInstance().getUserId(), System.currentTimeMillis());
                }
            }
        } else if ("pay_success".equals(event.name)) {
            String gameId = null;
            if (event.bundle != null) {
                gameId = event.bundle.getString("game_id");
            }
            // For exactly these two game ids both vip-clicked flags are reset for the current user
            // and the vip tip is hidden.
            if ("900300".equals(gameId) || "1111".equals(gameId)) {
                AppEnvironment.getInstance().getPreferences().putBoolean(getVipClickedKey(2), false);
                AppEnvironment.getInstance().getPreferences().putBoolean(getVipClickedKey(1), false);
                vipTipContainer.setVisibility(View.GONE);
            }
        } else if ("base_biz_discovery_data_change".equals(event.name)) {
            if (event.bundle != null) {
                Bundle bundle = event.bundle;
                bundle.getBoolean("discovery_data_type");
                ArrayList discoverItemList = bundle.getParcelableArrayList("discovery_body_data");
                // The adapter content is replaced rather than appended, and its observer is
                // notified directly so the grid redraws.
                discoveryAdapter.clear();
                discoveryAdapter.addItems(discoverItemList);
                DiscoveryAdapter adapter = discoveryAdapter;
                if (adapter.dataObserver != null) {
                    adapter.dataObserver.notifyChanged();
                }
            }
        }
    }

    // Fixed page identifier for this tab.
    @Override
    public final String getPageUrl() {
        return "wdyx";
    }

    @Override
    public final void setKeyword(CharSequence keyword) {
    }

    // The order matters: lastPlayTimes must be loaded before loadInterestedGames, because
    // mergeGameList reads it through getLastPlayTime. The vip tip is hidden on every resume, and
    // the scroll position returns to the top.
    @Override
    public void onResume() {
        super.onResume();
        AccountStatusNotifier.getInstance().register(this);
        sendNotification("base_biz_update_action_bar", null);
        sendMessage("base_msg_discovery_data_request", Bundle.EMPTY);

        lastPlayTimes = GamePropertyUtil.getGameProperties();
        refreshLoginState();
        loadInterestedGames();

        scrollToTop();
        vipTipContainer.setVisibility(View.GONE);

        // When logged in, the user-centre info is re-requested with no callback; otherwise any
        // "checkLogin" argument is consumed exactly once.
        if (AccountManager2.getInstance().isLogin()) {
            NetRequestManager.getInstance().sendRequest(new UserCenterInfoRequest(), null);
        } else {
            Bundle bundle = getBundleArguments();
            if (bundle != null) {
                loginWhenRequested(bundle.getBoolean("checkLogin"));
                // Dropping the arguments stops later resumes from prompting for login again.
                bundleArguments = null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 滚动到顶部.
     */
    public final void scrollToTop() {
        // Posting runs the scroll after the pending layout pass, so the scroll view already knows
        // its content height.
        if (scrollContainer != null) {
            scrollContainer.post(new ScrollToTopRunnable(this));
        }
    }

    /**
     * 未登录且要求登录时，发起登录.
     */
    public final void loginWhenRequested(boolean checkLogin) {
        // Starts login only when the caller asked for it and the user is not already logged in.
        if (checkLogin && !AccountManager2.getInstance().isLogin()) {
            runAfterLogin(new LoginAfterRequestCallback(this));
        }
    }

    /**
     * 标示，是否已经在后台触发了登录.
     */
    boolean backgroundLoginTriggered = false;

    // Runs the callback immediately when already logged in; otherwise opens the float-view login
    // with these parameters and runs it only if the returned bundle reports "result" as true, so a
    // failed or cancelled login does nothing.
    private void runAfterLogin(final LoginSuccessCallback callback) {
        if (AccountManager2.getInstance().isLogin()) {
            callback.onLoginSuccess();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", environment.getApplicationContext().getString(R.string.login));
            bundle.putString("content", "");
            bundle.putString("type", "floatview");
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = "wdyx_dltc";
            bundle.putParcelable("stat_info", statInfo);
            bundle.putInt("login_callback_style", 1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle result) {
                    if (result.getBoolean("result")) {
                        callback.onLoginSuccess();
                    }
                }
            });
        }
    }

    // Returning null leaves the choice of host activity to the framework defaults.
    @Override
    public final Class getActivityClass() {
        return null;
    }

    /**
     * 刷新用户数据和游戏数据.
     */
    public final void refreshUserData() {
        // Updates the header and rebuilds the game strip, in that order.
        refreshLoginState();
        loadInterestedGames();
    }

    @Override
    public void onClick(View v) {
        // Each case reads the account state fresh, so a click reflects the state at the moment of
        // the tap.
        switch (v.getId()) {
            case R.id.ll_free_flow_container:
                FrameworkContext.getInstance().getEnvironment().sendMessage("msg_open_free_flow_page");
                StatAggregator.getInstance().recordTwoFields("btn_fishcard", "grzy");
                break;
            case R.id.user_info:
                // The click acts only when this page already started a background login or the
                // reported status is not 2, the value updateLoginState treats as "logging in";
                // while status 2 is reported and the flag is clear, taps are ignored, and a null
                // result also does nothing.
                Bundle result = FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_get_background_login_status");
                if (result != null) {
                    int backLoginStatus = result.getInt("background_login_status");
                    if (backgroundLoginTriggered || backLoginStatus != 2) {
                        if (AccountManager2.getInstance().isLogin()) { // 登陆成功后的点击.
                            UserHomeLauncher.launch();
                            StatAggregator.getInstance().recordTwoFields("grzy", "wo");
                        } else {
                            // After a background login has been started, an unlogged tap also
                            // records a login-failure statistic with the current user id.
                            runAfterLogin(new UserInfoLoginCallback(this));
                            if (backgroundLoginTriggered) {
                                result.clear();
                                String uid = String.valueOf(AccountManager2.getInstance().getUserId());
                                StatAggregator.getInstance().recordThreeFields("dialog_click", "gr_zddl_sb", uid);
                            }
                        }
                    }
                }
                break;
            case R.id.ll_user_member:
                // Same gating as the header click, but success opens the member page with the
                // "myhead" source.
                result = FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_get_background_login_status");
                int backLoginStatus = result.getInt("background_login_status");
                if (backgroundLoginTriggered || backLoginStatus != 2) {
                    if (AccountManager2.getInstance().isLogin()) { // 登陆成功后的点击.
                        MemberHelper.openMemberPage("myhead");
                        StatAggregator.getInstance().recordTwoFields("btn_member", "grzx_tx");
                    } else {
                        runAfterLogin(new UserCenterCallback(this));
                        if (backgroundLoginTriggered) {
                            result.clear();
                            String uid = String.valueOf(AccountManager2.getInstance().getUserId());
                            StatAggregator.getInstance().recordThreeFields("dialog_click", "gr_zddl_sb", uid);
                        }
                    }
                }
                break;

            case R.id.user_my_game_container:
                // The statistic records "y" or "n" for login state, and the my-games page opens in
                // both cases.
                if (AccountManager2.getInstance().isLogin()) {
                    StatAggregator.getInstance().recordThreeFields("list_mygame", "grzx_all", "y");
                } else {
                    StatAggregator.getInstance().recordThreeFields("list_mygame", "grzx_all", "n");
                }
                FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
                break;

            default:
                break;
        }
    }

    /**
     * interface LoginSuccessCallback:
     * 实现这个接口的类，需要在登录成功后发起相应的请求.
     */
    interface LoginSuccessCallback {

        /**
         * 登陆成功后.
         */
        void onLoginSuccess();
    }

    /**
     * 根据登录状态刷新用户信息.
     */
    public final void refreshLoginState() {
        // Picks one of three header states: logged in shows the profile and refreshes it; a
        // background login already started shows its outcome from login history; otherwise the
        // login status is queried asynchronously.
        if (AccountManager2.getInstance().isLogin()) {
            showUserInfo();

            requestUserCenterInfo();
        } else {
            if (backgroundLoginTriggered) {
                // With login history this shows the login-failed tip (result -1); without history
                // it shows the default login tip.
                updateLoginState(AccountManager2.getInstance().hasLoginHistory(), -1);

                requestUserCenterInfo();
            } else {
                FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_check_login", null, new IResultListener() {
                    @Override
                    public final void onResult(Bundle result) {
                        final int loginStatus = result.getInt("status");
                        final int loginMode = result.getInt("code");

                        View rootView = UserCenterFragment.this.rootView;
                        if (rootView != null) {
                            // Posting to rootView applies the result on the UI thread through
                            // AccountStateRunnable and skips it if the view is gone.
                            rootView.post(new AccountStateRunnable(UserCenterFragment.this, loginStatus, loginMode));
                        }

                    }

                });
            }
        }
    }

    /**
     * 加载关注的游戏，并刷新我的游戏列表。
     */

    private void loadInterestedGames() {
        // When logged in with cached user-centre info, followed games are fetched on an IO thread
        // and the strip is rebuilt from the callback; logged in without that info, nothing
        // changes; logged out, the strip shows installed games only.
        if (AccountManager2.getInstance().isLogin()) {

            UserCenterInfo info = AccountManager2.getInstance().getUserCenterInfo();
            if (info != null) {

                DataTask<ArrayList<InterestedGame>> dataPackage = new DataTask<ArrayList<InterestedGame>>();
                dataPackage.threadType = EventType.IO;
                // DataTask runs the provider on the thread type set above and passes its list to
                // the callback; both receive this fragment.
                dataPackage.dataProvider = new DataProvider(this);
                dataPackage.callback = new DataCallback(this);
                dataPackage.build().execute();
            }
        } else {
            updateMyGames(null);
        }
    }

    /**
     * 更新我的游戏列表，如果列表是空的，就隐藏布局
     */
    void updateMyGames(ArrayList<InterestedGame> gameList) {
        // Both branches call mergeGameList, where null simply means there are no followed games.
        ArrayList<GameItem> myGameOrderedList;
        if (gameList != null) {
            myGameOrderedList = mergeGameList(gameList);
        } else {
            myGameOrderedList = mergeGameList((ArrayList<InterestedGame>) null);
        }

        if (myGameOrderedList.isEmpty()) {
            myGameContainer.setVisibility(View.GONE);
        } else {
            myGameContainer.setVisibility(View.VISIBLE);

            // The count shows every merged game while at most four icons are drawn, e.g. seven
            // games show "7" and the first four icons.
            myGameCount.setText(String.valueOf(myGameOrderedList.size()));
            if (myGameOrderedList.size() > 4) {
                // The sublist is copied into a new list so showMyGameIcons receives a standalone
                // list.
                ArrayList<GameItem> temp = new ArrayList<GameItem>(myGameOrderedList.subList(0, 4));
                showMyGameIcons(temp);
            } else {
                showMyGameIcons(myGameOrderedList);
            }
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // Without cached info only a loading text is shown; the request sent by refreshLoginState
        // is expected to bring the info later.
        UserCenterInfo userCenterInfo = AccountManager2.getInstance().getUserCenterInfo();
        if (userCenterInfo == null) {
            userNameText.setText(context.getString(R.string.loading_data));
        } else {

            String avatar = userCenterInfo.userInfo.getUserAvatarUrl();
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.index_user_info_img_scale);
            ImageOptionsFactory.createSized(size, size, 10, 0);
            // An empty avatar URL falls back to the default avatar drawable.
            if (TextUtils.isEmpty(avatar)) {
                userAvatarImage.loadImage("drawable://2130837954", defaultAvatarOptions); // 个人头像缺省
            } else {
                userAvatarImage.loadImage(avatar, defaultAvatarOptions);
            }

            userInfoTips.setVisibility(View.INVISIBLE);
            userDetailInfo.setVisibility(View.VISIBLE);

            String name = userCenterInfo.userInfo.userName;
            // An empty user name falls back to the account's default name.
            if (TextUtils.isEmpty(name)) {
                name = AccountManager2.getInstance().getDefaultUserName();
            }
            userNameText.setText(name);

            // The level is shown with a "LV" prefix, e.g. level 5 becomes "LV5".
            levelText.setText("LV" + userCenterInfo.userLevelInfo.level);

            if (userCenterInfo.honorInfos != null && !userCenterInfo.honorInfos.isEmpty()) {
                // Only the first honour is shown; certificate type 1 or 2 picks an icon, and any
                // other type leaves id 0, which setCompoundDrawablesWithIntrinsicBounds treats as
                // no drawable.
                HonourInfo honourInfo = userCenterInfo.honorInfos.get(0);
                if (honourInfo != null) {
                    honorText.setVisibility(View.VISIBLE);
                    honorText.setText(honourInfo.honorTitle);
                    int drawableId = 0;
                    if (honourInfo.certificateType == 1) {
                        drawableId = R.drawable.honor_appreciate;
                    } else if (honourInfo.certificateType == 2) {
                        drawableId = R.drawable.honor_b_client;
                    }
                    honorText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                } else {
                    honorText.setVisibility(View.GONE);
                }
            } else {
                honorText.setVisibility(View.GONE);
            }


            // 加V状态，状态：1是“加V”，2是“加V已过期”
            if (userCenterInfo.userMemberInfo.status == 1) {
                // An active membership shows the grade icon with no tip, status 2 offers renewal,
                // and any other status offers to open a membership.
                memberTipText.setText("");
                memberTipText.setVisibility(View.GONE);
                memberIcon.setImageResource(MemberHelper.getGradeIconRes(userCenterInfo.userMemberInfo.grade));
            } else if (userCenterInfo.userMemberInfo.status == 2) {
                memberIcon.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_my_vip));
                memberTipText.setVisibility(View.VISIBLE);
                memberTipText.setText(getContext().getString(R.string.renewal_member));
            } else {
                memberIcon.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_my_vip));
                memberTipText.setVisibility(View.VISIBLE);
                memberTipText.setText(getContext().getString(R.string.open_member));
            }
        }
    }

    // succeed false shows the default login tip. When succeed is true, result 2 shows the "logging
    // in" tip with the spinner, -1 shows the retry tip, and any other value shows the full profile
    // and returns early. Every non-returning path falls through to the shared reset at the end.
    void updateLoginState(boolean succeed, int result) {
        // 没有成功，显示登录信息
        if (!succeed) {
            loginTipsText.setText(getContext().getResources().getString(R.string.index_user_info_default_login_tips));
            progressWheel.setVisibility(View.GONE);
        } else {
            // 统计后台登陆状态访问
            String uid = String.valueOf(AccountManager2.getInstance().getUserId());

            if (result == 2) {
                // 正在登陆
                loginTipsText.setText(getContext().getResources().getString(R.string.index_txt_background_login_tips));
                progressWheel.setVisibility(View.VISIBLE);

                StatAggregator.getInstance().recordThreeFields("dialog_show", "gr_zddl", uid);

            } else if (result == -1) {
                // 登陆失败
                loginTipsText.setText(getContext().getResources().getString(R.string.index_txt_login_fail_need_retry));
                progressWheel.setVisibility(View.GONE);

                StatAggregator.getInstance().recordThreeFields("dialog_show", "gr_zddl_sb", uid);
            } else {
                showUserInfo();
                return;
            }
        }
        // Shared by every path that does not return early: hides the details, resets the avatar
        // and shows the tips area.
        userDetailInfo.setVisibility(View.INVISIBLE);
        userAvatarImage.loadImage("drawable://2130837954", defaultAvatarOptions); // 个人头像缺省
        userInfoTips.setVisibility(View.VISIBLE);
    }

    // Used as the ordering of the TreeSet in mergeGameList, where a result of 0 drops the newly
    // added item. The branch depends only on the first argument: an installed first item needs
    // both gameId and packageName to match, while a followed one matches on gameId alone.
    final class GameIdComparator implements Comparator<GameItem> {

        @Override
        public final int compare(GameItem g1, GameItem g2) {
            // 已安装的游戏按gameId和包名比较
            if (g1.installed) {
                // TreeSet calls compare(newItem, existingItem), so a followed game whose id
                // matches an installed one compares equal and is discarded, while two installed
                // items with one id but different packages are both kept.
                if (g1.gameId == g2.gameId && g1.packageName.equals(g2.packageName)) {
                    return 0;
                } else if (g1.gameId > g2.gameId) {
                    return 1;
                }
                return -1;
            } else { // only check by gameId
                if (g1.gameId == g2.gameId) {
                    return 0;
                } else if (g1.gameId > g2.gameId) {
                    return 1;
                }
                return -1;
            }
        }
    }

    /**
     * 简化的游戏类
     */
    final class GameItem implements Comparable<Object> {

        /**
         * Both the dedupe comparator and equals use this id.
         */
        int gameId;

        /**
         * Required only for installed items in the comparator; followed items take it from
         * InterestedGame.
         */
        String packageName;

        /**
         * The icon address that showMyGameIcons loads.
         */
        String iconUrl;

        String gameName;

        /**
         * 排序时间.
         */
        long sortTime;

        /**
         * 新加入的游戏.
         */
        boolean newlyInstalled = false;

        /**
         * 标识是否安装了..
         */
        boolean installed = true;

        /**
         * 排序操作.
         *
         * @param c 比较的游戏
         */
        @Override
        public final int compareTo(Object c) {
            // Newly installed items come first; within the same newlyInstalled group, the larger
            // sortTime comes first. For example, sortTimes 10 and 20 order as 20, then 10.
            GameItem another = (GameItem) c;
            if ((!newlyInstalled || another.newlyInstalled)
                    && ((!newlyInstalled && another.newlyInstalled) || sortTime < another.sortTime)) {
                return 1;
            }

            return -1;
        }

        @Override
        public final boolean equals(Object other) {
            // Compares every field, including sortTime and the two flags, so it is stricter than
            // the dedupe comparator.
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }

            GameItem compare = (GameItem) other;
            if (gameId != compare.gameId) {
                return false;
            }
            if (sortTime != compare.sortTime) {
                return false;
            }
            if (newlyInstalled != compare.newlyInstalled) {
                return false;
            }
            if (installed != compare.installed) {
                return false;
            }
            if (packageName != null ? !packageName.equals(compare.packageName) : compare.packageName != null) {
                return false;
            }
            if (iconUrl != null ? !iconUrl.equals(compare.iconUrl) : compare.iconUrl != null) {
                return false;
            }
            return gameName != null ? gameName.equals(compare.gameName) : compare.gameName == null;
        }

        @Override
        public final int hashCode() {
            // Combines the same fields as equals using the usual multiply-by-31 scheme.
            int result = gameId;
            result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
            result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
            result = 31 * result + (gameName != null ? gameName.hashCode() : 0);
            // Folds the 64-bit time into an int by XORing its high and low halves.
            result = 31 * result + (int) (sortTime ^ (sortTime >>> 32));
            result = 31 * result + (newlyInstalled ? 1 : 0);
            result = 31 * result + (installed ? 1 : 0);
            return result;
        }
    }

    // 默认的头像
    DisplayOptions defaultAvatarOptions = ImageOptionsFactory.createOptions(R.drawable.icon_my_face, R.drawable.icon_my_face, R.drawable.icon_my_face);

    // The page background; onThemeChanged recolours it.
    private View pageContainer;

    /**
     * 添加mygame中的图标序列.
     *
     * @param myGameOrderedList 游戏序列，游戏列表
     */
    private void showMyGameIcons(ArrayList<GameItem> myGameOrderedList) {
        // The old icons are removed before the attachment check, so a detached fragment ends up
        // with an empty row. Each icon is 45 units square with a 10 unit right margin on all but
        // the last, e.g. three icons get margins on the first two.
        if (myGameOrderedList != null) {
            myGameList.removeAllViews();
            if (getActivity() != null) {
                for (int i = 0; i < myGameOrderedList.size(); i++) {
                    NGImageView gameIcon = new NGImageView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.size_45),
                            (int) getResources().getDimension(R.dimen.size_45));

                    if (i != myGameOrderedList.size() - 1) {
                        params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.size_10), 0);
                    }

                    gameIcon.setLayoutParams(params);

                    myGameList.addView(gameIcon);
                    gameIcon.loadImage(myGameOrderedList.get(i).iconUrl, iconDisplayOptions);
                }
                // Records how many icons were actually drawn, at most four when called from
                // updateMyGames.
                StatAggregator.getInstance().recordThreeFields("mygameshow", "grzx_all", String.valueOf(myGameOrderedList.size()));
            }
        }
    }

    /**
     * 合并安装游戏列表和关注游戏列表
     */
    private ArrayList<GameItem> mergeGameList(ArrayList<InterestedGame> interestedGames) {

        // 本地安装的游戏列表
        ArrayList<InstalledGameInfo> installedGameApp = (ArrayList<InstalledGameInfo>) InstalledGameHelper.getInstance().getInstalledGameList();
        // 本地安装的H5游戏列表
        ArrayList<InstalledGameInfo> installedH5GamesInfo = (ArrayList<InstalledGameInfo>) H5GameManager.getInstalledH5Games();

        // Collects every candidate, then the deduped installed and followed items are split into
        // the two lists below.
        ArrayList<GameItem> myGamesList = new ArrayList<GameItem>();
        final ArrayList<GameItem> orderMyOrderedList = new ArrayList<GameItem>();
        final ArrayList<GameItem> orderMyInstalledList = new ArrayList<GameItem>();
        // H5 games join the native installed list, so they pass through the same loop and keep
        // installed set to true.
        installedGameApp.addAll(installedH5GamesInfo);

        for (int k = 0; k < installedGameApp.size(); k++) {
            GameItem gameItem = new GameItem();
            gameItem.gameId = installedGameApp.get(k).gameId;
            gameItem.iconUrl = installedGameApp.get(k).iconUrl;
            gameItem.packageName = installedGameApp.get(k).packageName;

            // Must run after packageName is set; getLastPlayTime may also mark the item as newly
            // installed.
            gameItem.sortTime = getLastPlayTime(installedGameApp.get(k), gameItem);

            gameItem.gameName = installedGameApp.get(k).gameName;
            // installed is true
            myGamesList.add(gameItem);
        }

        // Followed games sort by creation time and are marked as not installed.
        if (interestedGames != null) {
            for (int k = 0; k < interestedGames.size(); k++) {

                GameItem gameItem = new GameItem();
                gameItem.gameId = interestedGames.get(k).gameId;
                gameItem.iconUrl = interestedGames.get(k).logourl;
                gameItem.sortTime = interestedGames.get(k).createTime;
                gameItem.packageName = interestedGames.get(k).packageName;
                gameItem.gameName = interestedGames.get(k).gameName;
                gameItem.installed = false;

                myGamesList.add(gameItem);
            }
        }

        // 去重
        Set<GameItem> treeSet = new TreeSet<GameItem>(new GameIdComparator());

        // Installed items are added first, so on an id clash with a followed game the installed
        // entry survives.
        for (GameItem gameItem : myGamesList) {
            treeSet.add(gameItem);
        }

        // 已安装的放前面，关注的游戏放后面.
        for (GameItem gameItem : treeSet) {
            if (gameItem.installed) {
                orderMyInstalledList.add(gameItem);
            } else {
                orderMyOrderedList.add(gameItem);
            }
        }

        // 排序操作.
        Collections.sort(orderMyInstalledList);
        // Each group is sorted on its own with GameItem.compareTo.
        Collections.sort(orderMyOrderedList);

        // Installed games always precede followed ones. For example, installed A (id 1, time 50),
        // installed B (id 2, time 80), followed C (id 2) and followed D (id 3) give [B, A, D],
        // with C dropped as a duplicate.
        ArrayList<GameItem> orderedAllList = new ArrayList<GameItem>();
        orderedAllList.addAll(orderMyInstalledList);
        orderedAllList.addAll(orderMyOrderedList);
        return orderedAllList;
    }

    /**
     * 取最近游玩时间和更新时间中较晚者作为排序时间.
     */
    private long getLastPlayTime(InstalledGameInfo info, GameItem item) {
        // H5 games use their update time directly. Native games take the later of the saved play
        // time and the install time, e.g. played at 1000 and updated at 1500 gives 1500.
        long returnTime;
        if (info.isH5Game) {
            returnTime = info.lastUpdateTime;
        } else {
            long lastSaveTime = 0;
            if (lastPlayTimes != null && lastPlayTimes.has(info.packageName)) {
                try {
                    JSONObject o = lastPlayTimes.getJSONObject(info.packageName);
                    if (o.has("lastPlayTime")) {
                        lastSaveTime = o.getLong("lastPlayTime");

                        // A saved play time of 0 on a recently installed game flags the item, so
                        // compareTo moves it to the front of its group.
                        if (lastSaveTime == 0 && GamePropertyUtil.isRecentInstall(info.firstInstallTime)) {
                            item.newlyInstalled = true;
                        }
                    }
                } catch (JSONException e) {
                    StatLogger.error(e);
                    // A malformed entry is logged and counted as never played.
                    lastSaveTime = 0;
                }
            }

            long installTime;
            // From Gingerbread on the install time comes from lastUpdateTime; earlier it falls
            // back to the modification time of the APK file.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                installTime = info.lastUpdateTime;
            } else {
                File file = new File(info.sourceDir);
                installTime = file.lastModified();
            }
            returnTime = lastSaveTime > installTime ? lastSaveTime : installTime;
        }

        return returnTime;
    }

    // Handles request types 10013 and 12028. In each, a missing result state shows a generic
    // failure toast and a non-success code shows the server message. Every path except one failure
    // branch of 12028 ends in refreshUserData.
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        View customRoot = null;
        final int requestType = request.getRequestType();
        ResultState resultState = resultData.getParcelable("result_state_info");
        switch (requestType) {
            case 10013:
                resultData.setClassLoader(ResultState.class.getClassLoader());
                if (resultState != null) {
                    if (resultState.code == Result.STATE_SUCCESS) {
                        // 签到成功
                        resultData.setClassLoader(CheckInCombineInfo.class.getClassLoader());
                        CheckInCombineInfo checkInInfo = resultData.getParcelable("checkin_info");
                        AccountManager2.getInstance();
                        int userId = AccountManager2.getUserId();
                        // Records the check-in time under the per-user key that the
                        // "coin_get_success" webview event also writes.
                        AppEnvironment.getInstance().getPreferences().putLong("prefs_key_check_in_" + userId, System.currentTimeMillis());

                        if (checkInInfo != null && checkInInfo.checkInInfo != null) {
                            int currentCoin = checkInInfo.checkInInfo.rewardCoin;
                            int checkInDays = checkInInfo.checkInInfo.checkInDays;
                            int nextRewardCoin = checkInInfo.checkInInfo.nextRewardCoin;

                            // Inflation is guarded against OutOfMemoryError; if it fails, no toast
                            // is shown but the flow still reaches refreshUserData.
                            try {
                                LayoutInflater inflater = (LayoutInflater) BrivoViaClientApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                customRoot = inflater.inflate(R.layout.toast_checkin, null);
                            } catch (OutOfMemoryError outOfMemoryError) {
                                StatLogger.error(outOfMemoryError);
                            }

                            if (customRoot != null) {
                                TextView msgTextView = (TextView) customRoot.findViewById(R.id.tv_coins);
                                // The toast text is formatted with the coins just rewarded.
                                msgTextView.setText(String.format(getContext().getResources().getString(R.string.toast_checkin_success_tips), currentCoin));

                                Toast toast = new Toast(BrivoViaClientApplication.getInstance());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(customRoot);
                                toast.show();
                            }
                        }
                    } else {
                        CommonUtil.showIconToast(resultState.msg, R.drawable.toast_icon_sigh);
                    }
                } else {
                    // 签到失败
                    CommonUtil.showIconToast(getContext().getResources().getString(R.string.index_txt_sign_fail), R.drawable.toast_icon_sigh);
                }
                refreshUserData();
                break;

            case 12028:
                resultData.setClassLoader(ResultState.class.getClassLoader());
                if (resultState != null) {
                    if (resultState.code == Result.STATE_SUCCESS) {
                        // 补签成功
                        resultData.setClassLoader(CheckInCombineInfo.class.getClassLoader());
                        final CheckInSignInByPassCombineInfo passInfo = resultData.getParcelable("checkin_info");

                        if (passInfo != null) {
                            final CharSequence msg;
                            // With no remaining chances a plain message is used. Otherwise the
                            // count is formatted in and highlighted with colour, e.g. residueTimes
                            // 3 colours the "3".
                            if (passInfo.checkInSignInByPassInfo.residueTimes == 0) {
                                msg = getContext().getString(R.string.sign_passby_success_tips2);
                            } else {
                                String message = String.format(getContext().getString(R.string.sign_passby_success_tips1), passInfo.checkInSignInByPassInfo.residueTimes);
                                SpanBuilder passByMessage = new SpanBuilder(getContext(), message);
                                passByMessage.setTextColorRes(R.color.cpb_fb7217).apply(String.valueOf(passInfo.checkInSignInByPassInfo.residueTimes));
                                msg = passByMessage.text;
                            }

                            String title = getContext().getString(R.string.sign_passby_success);

                            String dialogBtnText = getContext().getString(R.string.dialog_button_text_i_know);

                            // The dialog has only a confirm button and may be dismissed by back or
                            // by touching outside.
                            new ConfirmDialog.Builder(getContext())
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setShowClose(false).setShowCancel(false).setCancelable(true).setCanceledOnTouchOutside(true).setConfirmText(dialogBtnText)
                                    .setOnButtonClickListener(new EmptyCallback(this))
                                    .build().getDialog().show();


                        } else {
                            // This break leaves the switch early, so this path skips
                            // refreshUserData.
                            CustomToast.makeText(getContext(), "补领失败", 0).show();
                            break;
                        }
                    } else {
                        CommonUtil.showIconToast(resultState.msg, R.drawable.toast_icon_sigh);
                    }
                } else {
                    // 补签失败
                    CommonUtil.showIconToast(getContext().getString(R.string.txt_sign_by_pass_fail), R.drawable.toast_icon_sigh);
                }
                refreshUserData();
                break;

            default:
                break;
        }
    }


    // Only request type 10013 is handled: the page is refreshed first, then the toast says network
    // failure when no network is available and sign failure otherwise.
    @Override
    public void onRequestError(Request request, Bundle resultData, int httpCode, int netCode, String errorMsg) {
        final int requestType = request.getRequestType();
        switch (requestType) {
            case 10013:
                refreshUserData();
                // 签到出错
                if (NetworkUtil.isNetworkAvailable(BrivoViaClientApplication.getInstance())) {
                    CommonUtil.showIconToast(getContext().getResources().getString(R.string.index_txt_sign_fail), R.drawable.toast_icon_sigh);
                } else {
                    CommonUtil.showIconToast(getContext().getResources().getString(R.string.network_fail), R.drawable.toast_icon_sigh);
                }
                break;
            default:
                break;
        }
    }

    // Type 1 selects the normal-vip key and every other value the expired key, with the user id
    // appended, e.g. user 42 and type 2 give "prefs_key_expired_vip_clicked42".
    static String getVipClickedKey(int type) {
        String key;
        if (type == 1) {
            key = "prefs_key_normal_vip_clicked";
        } else {
            key = "prefs_key_expired_vip_clicked";
        }
        return key + AccountManager2.getInstance().getUserId();
    }

    /**
     * 清除当前用户的转盘已查看标记.
     */
    void clearRouletteChecked() {
        // Removes the per-user cache entry "roulette_checked_" plus the user id.
        AccountManager2.getInstance();
        int userId = AccountManager2.getUserId();
        CacheManager.getInstance().remove("roulette_checked_" + userId);
    }

    // Called from both the logged-in and the background-login paths of refreshLoginState;
    // MemberInfoCallback receives this fragment to handle the response.
    final void requestUserCenterInfo() {
        new UserCenterInfoRequest().execute(new MemberInfoCallback(this));
    }
}
