/*
 * Hosts the home screen's bottom tab view, HomeMainView, which setupTabView builds once and which
 * is then told which tab to open from the fragment's bundle arguments. handleLaunchIntent runs on
 * view creation, on resume and on argument updates, and launchArgs keeps the last bundle handled
 * so that a different bundle is routed again. Around that, the fragment records splash timings
 * while they are still unset, starts a behaviour-stat session on later starts, and handles a
 * two-press back exit. It also reacts to the notifications listed on the class by refreshing the
 * current tab or relaying download counts. Theme changes restyle the five tab titles and badges.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.activity.AppExitHelper;
import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.home.category.surface.view.CategoryFragment;
import cn.brivovia.gamemanager.home.index.model.request.AdShowRequest;
import cn.brivovia.gamemanager.home.index.view.HomeMainView;
import cn.brivovia.gamemanager.home.main.home.view.HomeAdWindowView;
import cn.brivovia.gamemanager.home.rank.view.RankFragment;
import cn.brivovia.gamemanager.settings.cleanup.SettingsCleaner;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.startup.launch.stat.SplashStats;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.account.callback.AccountStatusRegistry;
import cn.brivovia.library.account.notifier.AccountStatusNotifier;
import cn.brivovia.library.theme.resource.ThemeResources;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.title.callback.TitleReadyCallback;
import cn.brivovia.library.util.AppLifecycleHelper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.share.core.ShareUtil;
import cn.brivovia.share.core.ShareParameter;

import com.aligame.gamemanager.supreme.R;

/**
 * 首页的fragment，包含了底部的tab切换栏和相应的fragment
 * <p/>
 */
@StatName(value = "disable")
@RegisterNotifications(value = {"base_biz_home_refresh_main",
        "base_biz_home_update_actionbar",
        "base_biz_update_action_bar",
        "base_biz_download_event_complete",
        "base_biz_delete_download_record_complete",
        "base_biz_download_event_cancel",
        "base_biz_download_event_new_download_task"
})
public class HomeFragment extends BaseFragmentWrapper implements AccountStatusRegistry {

    // Null until setupTabView runs; handleLaunchIntent and onNotify call setupTabView before using
    // it.
    public HomeMainView homeTabView;
    // The bundle last passed through handleLaunchIntent; it is compared by reference with the
    // current arguments to decide whether to route again.
    private Bundle launchArgs;

    // Static, so all instances share it, and it stays false for the rest of the process after the
    // first onStart.
    private static boolean isFirstStart = true;
    // Guide view; onBackPressed hides it, when visible, before any exit handling.
    HomeAdWindowView guideView;

    static void requestAdShow(HomeFragment fragment) {
        StatLogger.debug("Adshow");
        // The response is handled by a HomeAdRequestCallback bound to this fragment.
        NetRequestManager.getInstance().sendRequest(new AdShowRequest(1601), new HomeAdRequestCallback(fragment));
    }

    static boolean resetExitPending(HomeFragment fragment, boolean value) {
        // The value argument is ignored: every call clears the flag and returns false.
        fragment.exitPending = false;
        return false;
    }

    static void checkNewVersion(HomeFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_force_update", false);
        FrameworkContext.getInstance().getEnvironment().sendMessage("check_new_version", bundle);
    }

    @Override
    public final Class getActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Inflation happens only once, but handleLaunchIntent still runs on every view creation,
        // so a recreated view shows the tab the arguments ask for.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index, container, false);
        }
        handleLaunchIntent();
        return super.onCreateView(inflater, container, b);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SplashStats splashStats = SplashStats.getInstance();
        // Time elapsed since SplashStats.startTime. It is stored only while homeViewCreatedTime is
        // unset (zero or less), so later view creations keep the first value.
        long viewCreatedCost = System.currentTimeMillis() - SplashStats.getInstance().startTime;
        if (splashStats.homeViewCreatedTime <= 0L) {
            splashStats.homeViewCreatedTime = viewCreatedCost;
        }

        if (StatLogger.isDebug()) {
            Log.d("", "-------------------cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.launchTime) + " dex:" + BrivoViaClientApplication.multidexCostTime);
        }

        // Without the voucher pull-up flag and with no stored pull-up jump URL, a HomeRefreshTask
        // is posted to the root view's queue and runs after this callback returns; otherwise the
        // free-flow tip check runs at once.
        if (!AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_voucher_pullup", false) && AppEnvironment.getInstance().getPreferences().getString("key_url_jump_from_pullup", null) == null) {
                this.rootView.post(new HomeRefreshTask(this));
        } else {
            checkFreeFlowTips();
        }
    }

    @Override
    public final void updateBundleArguments(Bundle bundle) {
        super.updateBundleArguments(bundle);
        // Bundle does not override equals, so this is a reference check: any different Bundle
        // object is routed again, even one with the same contents.
        if (launchArgs != null && !launchArgs.equals(bundle)) {
            // Assigned here because handleLaunchIntent reads getBundleArguments() and must see the
            // new bundle.
            bundleArguments = bundle;
            handleLaunchIntent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered only in onDestroy.
        AccountStatusNotifier.getInstance().register(this);
        // Catches arguments replaced while paused, using the same reference comparison as
        // updateBundleArguments.
        if (launchArgs != null && !launchArgs.equals(getBundleArguments())) {
            handleLaunchIntent();
        }

        SplashStats splashStats = SplashStats.getInstance();
        long resumeCost = System.currentTimeMillis() - SplashStats.getInstance().startTime;
        // Follows the same once-only rule as the view-created time: the first resume after the
        // splash sets homeResumedTime.
        if (splashStats.homeResumedTime <= 0L) {
            splashStats.homeResumedTime = resumeCost;
        }

        // report runs on every resume, not only the first.
        SplashStats.getInstance().report();
        environment.sendMessage("handle_pull_up_buffer");
    }

    @Override
    public void onStart() {
        super.onStart();
        // On later starts a new behaviour session opens: a fresh group id, the order reset to 0, a
        // display record, and a display stat for the current tab unless that tab is a
        // HomeIndexFragment. The first start only sends first_show_home.
        if (!isFirstStart) {
            BehaviorStat behaviorStat = BehaviorStat.getInstance();
            behaviorStat.groupId = behaviorStat.generateSessionId();
            behaviorStat.orderId = 0;
            BehaviorStat.getInstance().addBehaviorStat("", null,
                    "dowhat_fragment_display", new String[0]);
            BaseFragmentWrapper fragment = homeTabView.getCurrentFragment();
            if (fragment != null && !(fragment instanceof HomeIndexFragment)) {
                BehaviorStat.getInstance().statFragmentDisplay(fragment, false);
            }
        } else {
            FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("first_show_home"));
        }
        isFirstStart = false;
    }

    private void setupTabView() {

        // Builds the tab view once and returns at once on later calls, so callers can invoke it
        // freely to make sure homeTabView is set.
        if (homeTabView == null) {
            ViewGroup container = (ViewGroup) findViewById(R.id.container);
            System.currentTimeMillis();
            homeTabView = new HomeMainView(getContext());

            homeTabView.parentFragment = this;
            HomeMainView tabView = homeTabView;
            tabView.environment = FrameworkContext.getInstance().getEnvironment();
            // These registrations send the listed notifications to the tab view itself rather than
            // to this fragment.
            tabView.environment.registerNotification("base_biz_discovery_tab_red_point_change", tabView);
            tabView.environment.registerNotification("base_biz_jump_to_my_games_all_games_page", tabView);
            tabView.environment.registerNotification("base_biz_download_event_progress_update", tabView);
            tabView.environment.registerNotification("base_biz_update_game_info", tabView);
            tabView.environment.registerNotification("base_biz_hide_strategies_marked_icon", tabView);
            tabView.environment.registerNotification("base_biz_hide_gift_marked_icon", tabView);
            tabView.environment.registerNotification("base_biz_package_installed", tabView);
            tabView.environment.registerNotification("base_biz_package_uninstalled", tabView);
            tabView.environment.registerNotification("base_biz_refresh_cate_key_word", tabView);
            tabView.environment.registerNotification("base_biz_tab_usercenter_redpoint_state", tabView);
            tabView.environment.registerNotification("guild_password_validate_pass", tabView);
            tabView.environment.registerNotification("guild_password_set_sucess", tabView);
            tabView.environment.registerNotification("home_tab_change", tabView);
            tabView.environment.registerNotification("forum_message_count_changed", tabView);
            tabView.environment.registerNotification("home_switch_page", tabView);
            homeTabView.hostContext = getActivity();
            // onHomeCreated here pairs with onHomeDestroyed in onDestroy.
            container.addView(homeTabView);
            AppLifecycleHelper.onHomeCreated();
        }
    }

    private void handleLaunchIntent() {
        // The tab view must exist before any launch parameters are handed to it.
        setupTabView();
        launchArgs = getBundleArguments();
        // With no arguments, the default page opens only when no tab is showing yet, so a resume
        // without arguments keeps the current tab.
        if (launchArgs == null || launchArgs.isEmpty()) {
            if (homeTabView.getCurrentFragment() == null) {
                openMyGamesPage();
            }
            return;
        }
        String request = launchArgs.getString("request");

        // Maps the named main fragment class to a launchPageType: HomeIndexFragment to main,
        // CategoryFragment to category, RankFragment to rank, GameHubFragment to discovery and
        // UserCenterFragment to mygame; an unknown or null name falls back to openMyGamesPage.
        // Example: a name equal to RankFragment's class name sends launchPageType "rank" along
        // with the params string.
        if ("request_jump_to_fragment".equals(request)) {
            String mainFragmentName = launchArgs.getString("main_fragment_name");
            String argsJson = launchArgs.getString("params");

            Bundle bundle = new Bundle();
            bundle.putString("params", argsJson);

            if (HomeIndexFragment.class.getName().equals(mainFragmentName)) {
                bundle.putString("launchPageType", "main");
                homeTabView.handleLaunchParams(bundle);
            } else if (CategoryFragment.class.getName().equals(mainFragmentName)) {
                bundle.putString("launchPageType", "category");
                homeTabView.handleLaunchParams(bundle);
            } else if (RankFragment.class.getName().equals(mainFragmentName)) {
                bundle.putString("launchPageType", "rank");
                homeTabView.handleLaunchParams(bundle);
            } else if (GameHubFragment.class.getName().equals(mainFragmentName)) {
                bundle.putString("launchPageType", "discovery");
                homeTabView.handleLaunchParams(bundle);
            } else if (UserCenterFragment.class.getName().equals(mainFragmentName)) {
                bundle.putString("launchPageType", "mygame");
                homeTabView.handleLaunchParams(bundle);
            } else {
                openMyGamesPage();
            }
        } else if ("request_jump_to_my_games_page".equals(request)) {
            // Opens the my-games page at index 0 and passes the params string on as it is.
            Bundle bundle = new Bundle();
            bundle.putBoolean("launchmygamespage", true);
            bundle.putInt("mygamesIndex", 0);
            String params = launchArgs.getString("params");
            bundle.putString("params", params);
            homeTabView.handleLaunchParams(bundle);
            StatAggregator.getInstance().recordKeyCounted("", true);
        } else if ("request_to_main".equals(request)) {
            // The whole argument bundle is forwarded, not a rebuilt one.
            homeTabView.handleLaunchParams(getBundleArguments());

        } else if ("bundle_request_share".equals(request)) {            //跳到首页，进行分享处理
            // Switches to the main tab, then starts the share with the ShareParameter parcelable
            // from the arguments.
            Bundle bundle = new Bundle();
            bundle.putString("launchPageType", "main");
            homeTabView.handleLaunchParams(bundle);
            ShareUtil.share(getActivity(), (ShareParameter) launchArgs.getParcelable("bundle_share_parameter"));
        } else {
            openMyGamesPage();
        }
    }

    private void openMyGamesPage() {
        // Only the launchmygamespage flag is forwarded, false when absent; all other arguments are
        // dropped.
        boolean launchMyGamesPage = getBundleArguments().getBoolean("launchmygamespage", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("launchmygamespage", launchMyGamesPage);
        homeTabView.handleLaunchParams(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Acts only on a restore with an existing tab view: if the remembered tab is
        // HomeIndexFragment, the home tab button is checked again.
        if (savedInstanceState != null) {
            if (homeTabView == null) {
                return;
            }
            String currentTabFragmentTAG = HomeIndexFragment.class.getName();
            if (currentTabFragmentTAG.equals(homeTabView.currentFragmentName)) {
                homeTabView.setCheckedTab(R.id.rb_bottom_home);
            }
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    boolean exitPending = false;

    @Override
    public final boolean onBackPressed() {
        // Every back press is consumed. A visible guide view is hidden first, and nothing else
        // happens on that press.
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
            return true;
        }
        // Exiting takes two presses. The first shows a toast, sets exitPending and schedules a
        // HomeReloadTask 3000 ms later. A press while exitPending is true sends base_biz_exit,
        // runs SettingsCleaner.onExit and exits through AppExitHelper.
        if (exitPending) {

            // Cleared before the exit steps, so a further press during exit shows the toast
            // instead of repeating them.
            exitPending = false;
            FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_exit"));
            SettingsCleaner.onExit();
            AppExitHelper.exit(getActivity());
        } else {
            CommonUtil.showToast(getContext(), R.string.index_exit_toast);
            exitPending = true;
            TaskScheduler.postDelayed(3000L, new HomeReloadTask(this));
        }
        return true;
    }

    @Override
    public void onNotify(Event event) {
        // Each branch matches names from the class's RegisterNotifications list.
        if ("base_biz_home_refresh_main".equals(event.name)) {
            setupTabView();
            BaseFragmentWrapper fragment = homeTabView.getCurrentFragment();
            // onTabVisible is called only when the current tab fragment reports its title as ready
            // through TitleReadyCallback.
            if (fragment != null && fragment instanceof TitleReadyCallback && ((TitleReadyCallback) fragment).isReady() && fragment instanceof BaseFragmentWrapper) {
                ((BaseFragmentWrapper) fragment).onTabVisible();
            }
        } else if ("base_biz_home_update_actionbar".equals(event.name)) {
            // Both action-bar events only make sure the tab view exists and then call
            // HomeMainView.noOp.
            setupTabView();
            HomeMainView.noOp();
        } else if ("base_biz_update_action_bar".equals(event.name)) {
            setupTabView();
            HomeMainView.noOp();
        } else if (event.name.equals("base_biz_download_event_complete") || event.name.equals("base_biz_delete_download_record_complete") || event.name.equals("base_biz_download_event_cancel")) {
            // Completion, record deletion and cancellation all send the same
            // base_biz_download_num_notify message with no bundle.
            sendMessage("base_biz_download_num_notify", null);
        } else if (event.name.equals("base_biz_download_event_new_download_task")) {
            // A new download task resets prefs_download_tip_click to false.
            AppEnvironment.getInstance().getPreferences().putBoolean("prefs_download_tip_click", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountStatusNotifier.getInstance().unregister(this);
        AppLifecycleHelper.onHomeDestroyed();
    }

    /**
     * 换肤时刷新底部tab
     */
    @Override
    public final void onThemeChanged() {
        // Does nothing before the tab view is built. Otherwise it rereads each tab's title colour
        // selector and text from ThemeResources and resets the active background of all five
        // badges.
        if (homeTabView != null) {
            homeTabView.homeTab.titleView.setTextColor(ThemeResources.getColorStateList("@color/ng_tabbar_home_text_color_selector"));
            homeTabView.categoriesTab.titleView.setTextColor(ThemeResources.getColorStateList("@color/ng_tabbar_ranking_text_color_selector"));
            homeTabView.rankTab.titleView.setTextColor(ThemeResources.getColorStateList("@color/ng_tabbar_ranking_text_color_selector"));
            homeTabView.discoveryTab.titleView.setTextColor(ThemeResources.getColorStateList("@color/ng_tabbar_discovery_text_color_selector"));
            homeTabView.userCenterTab.titleView.setTextColor(ThemeResources.getColorStateList("@color/ng_tabbar_profiles_text_color_selector"));

            homeTabView.homeTab.titleView.setText(ThemeResources.getString("@string/index_home"));
            homeTabView.categoriesTab.titleView.setText(ThemeResources.getString("@string/index_category"));
            homeTabView.rankTab.titleView.setText(ThemeResources.getString("@string/index_rank"));
            homeTabView.discoveryTab.titleView.setText(ThemeResources.getString("@string/index_game_hub"));
            homeTabView.userCenterTab.titleView.setText(ThemeResources.getString("@string/index_user"));

            homeTabView.homeBadge.setActiveBackground();
            homeTabView.categoriesBadge.setActiveBackground();
            homeTabView.rankBadge.setActiveBackground();
            homeTabView.discoveryBadge.setActiveBackground();
            homeTabView.userCenterBadge.setActiveBackground();
        }
    }

    final void checkFreeFlowTips() {
        // Goes further only on a network type other than WIFI and UNAVAILABLE and with the dynamic
        // config switch on; the network type is read twice.
        if (NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) != NetworkType.WIFI
            && NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) != NetworkType.UNAVAILABLE
            && DynamicConfigCenter.getInstance().getBoolean("")) {
            // Defaults to 0 when no last show time was ever stored.
            long lastShowTime = AppEnvironment.getInstance().getPreferences().getLong("prefs_key_home_free_flow_tips_last_time", 0L);
            if (DateUtils.isNotToday(lastShowTime)) {
                // When the stored time is not today, a FreeFlowTipTask of the UI event type is
                // scheduled 5000 ms later.
                TaskScheduler.postDelayed(5000L, new FreeFlowTipTask(this, EventType.UI));
            }
        }
    }
}
