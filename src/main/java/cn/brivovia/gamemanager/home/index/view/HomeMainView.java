/*
 * Home screen container that inflates the index page, wires five bottom tab buttons and listens
 * for framework notifications. Tab clicks, launch arguments and "home_switch_page" events all go
 * through switchTab, which updates currentTabName and currentTabIndex, pulses and checks the tab,
 * and shows or refreshes the page fragment through openFragment. It then broadcasts
 * "home_tab_changed". loadGameStates fills three JSON objects (game info, strategies clicked,
 * gifts clicked), and onNotify updates them when it handles the hide-icon events, so those events
 * need it to have run first. Recommended search keywords are chosen at random and passed to the
 * current fragment when it implements KeywordHost.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.category.surface.view.CategoryFragment;
import cn.brivovia.gamemanager.home.index.fragment.GameHubFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment;
import cn.brivovia.gamemanager.home.index.fragment.UserCenterFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexTab;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelTab;
import cn.brivovia.gamemanager.home.rank.view.RankFragment;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.title.TitleBadge;
import cn.brivovia.library.uilib.adapter.title.callback.TitleBarListener;
import cn.brivovia.library.uilib.generic.anim.interpolator.TabScaleInterpolator;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.util.UrlUtil;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.core.ShareUtil;

import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 首页主视图
 */
public final class HomeMainView extends HomeBaseView implements View.OnClickListener, NotificationListener, TitleBarListener {
    /**
     * 当前选中的推荐搜索关键字序号
     */
    public static int keywordIndex;

    /**
     * 底部tab双击手势
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new HomeDoubleTapListener(this));

    private BrivoViaClientApplication appInstance;

    /**
     * 底部tab栏
     */
    private LinearLayout bottomNavBar;

    /**
     * 首页tab按钮
     */
    public HomeTabButton homeTab;

    /**
     * 首页tab缩放圆圈
     */
    public ScaleCircleView homeBadge;

    /**
     * 分类tab按钮
     */
    public HomeTabButton categoriesTab;

    /**
     * 分类tab缩放圆圈
     */
    public ScaleCircleView categoriesBadge;

    /**
     * 排行榜tab按钮
     */
    public HomeTabButton rankTab;

    /**
     * 排行榜tab缩放圆圈
     */
    public ScaleCircleView rankBadge;

    /**
     * 讨论tab按钮
     */
    public HomeTabButton discoveryTab;

    /**
     * 讨论tab缩放圆圈
     */
    public ScaleCircleView discoveryBadge;

    /**
     * 我的游戏tab按钮
     */
    public HomeTabButton userCenterTab;

    /**
     * 我的游戏tab缩放圆圈
     */
    public ScaleCircleView userCenterBadge;

    /**
     * 当前选中的tab序号
     */
    int currentTabIndex = 0;

    /**
     * 各用户是否已查看讨论tab
     */
    HashMap<Integer, Boolean> forumUnreadMap = new HashMap<Integer, Boolean>();

    private int lastTabIndex = 0;

    private int lastMyGamesIndex = 0;

    /**
     * switchTab assigns this before it checks the value, so an unrecognised page type is stored
     * too. onNotify compares it with "discovery" to decide whether new forum messages mark the
     * forum unread.
     */
    String currentTabName = "";

    /**
     * 动画
     */
    Animation bounceAnimation;

    /**
     * Keyed by game id as a decimal string. The install and uninstall handlers change it only when
     * it is non-null, but they reload game states either way.
     */
    private Map<String, InstalledGameInfo> installedGames;

    /**
     * Game info keyed by string game id. loadGameStates and "base_biz_update_game_info" replace
     * it, and the hide-icon handlers read it only to check that an id exists.
     */
    private JSONObject gameInfoJson;

    /**
     * Maps game id to that game's info JSON string. Every change is sent back whole through the
     * synchronous "game_info_update_strategies_clicked_list" message.
     */
    private JSONObject strategiesClickedJson;
    /**
     * Maps game id to the time in milliseconds when its gift icon was hidden. Every change is sent
     * back whole through "game_info_update_gift_clicked_list".
     */
    private JSONObject giftClickedJson;

    /**
     * 当前页面的url
     */
    private String currentPageUrl;

    /**
     * 文字角标
     */
    private TitleBadge titleBadge;
    /**
     * Red point on the user center tab. It appears at construction unless the network is 2G or the
     * coin-tips preference is false. switchTab hides it the first time the mygame page is
     * selected.
     */
    private NGImageView userCenterPointImage;

    /**
     * onNotify calls startFragment on this for both guild password events, so it must be assigned
     * before those events arrive.
     */
    public Environment environment;

    /**
     * Goes through the two-argument constructor, which passes null attributes to the superclass.
     */
    public HomeMainView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    private HomeMainView(Context context, AttributeSet attrs) {
        // The attrs argument is not forwarded, so the base view always gets null attributes.
        super(context, null);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        appInstance = BrivoViaClientApplication.getInstance();

        System.currentTimeMillis();
        // Inflating index_page into this view must come first, because every findViewById below
        // looks up ids from that layout.
        mLayoutInflater.inflate(R.layout.index_page, this);
        bottomNavBar = (LinearLayout) findViewById(R.id.rg_bottom_nav);
        ViewUtils.setBackground(bottomNavBar, SvgLoader2.getDrawable(R.raw.ng_tabbar_bg));

        // 首页
        homeTab = (HomeTabButton)bottomNavBar.findViewById(R.id.rb_bottom_home);
        homeTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_home_icon_normal, R.raw.ng_tabbar_home_icon_pressed));
        homeTab.setOnClickListener(this);
        // Only the home tab gets this touch listener; the other four tabs have just the click
        // listener.
        homeTab.setOnTouchListener(new TouchForwardListener(this));
        homeBadge = (ScaleCircleView)bottomNavBar.findViewById(R.id.rbBottomHome_scale);

        // 分类
        categoriesTab = (HomeTabButton)bottomNavBar.findViewById(R.id.rb_bottom_categories);
        categoriesTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_classify_icon_normal, R.raw.ng_tabbar_classify_icon_pressed));
        categoriesTab.setOnClickListener(this);
        categoriesBadge = (ScaleCircleView)bottomNavBar.findViewById(R.id.rbBottomCategories_scale);

        // 排行榜
        rankTab = (HomeTabButton)bottomNavBar.findViewById(R.id.rb_bottom_rank);
        rankTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_ranking_icon_normal, R.raw.ng_tabbar_ranking_icon_pressed));
        rankTab.setOnClickListener(this);
        rankBadge = (ScaleCircleView)bottomNavBar.findViewById(R.id.rbBottomCategories_rank);

        // 论坛
        discoveryTab = (HomeTabButton)bottomNavBar.findViewById(R.id.rb_bottom_discovery);
        discoveryTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_forum_icon_normal, R.raw.ng_tabbar_forum_icon_pressed));
        discoveryTab.setOnClickListener(this);
        discoveryBadge = (ScaleCircleView)bottomNavBar.findViewById(R.id.rbBottomDiscovery_scale);

        // 用户中心
        userCenterTab = (HomeTabButton)bottomNavBar.findViewById(R.id.rb_bottom_user_center);
        userCenterTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_me_icon_normal, R.raw.ng_tabbar_me_icon_pressed));
        userCenterTab.setOnClickListener(this);
        userCenterBadge = (ScaleCircleView)bottomNavBar.findViewById(R.id.rbBottomUserCenter_scale);

        // 消息角标
        TextView textBadge = (TextView) findViewById(R.id.text_badge);
        // Message badge over the text view. A click that switches to the forum tab clears it.
        titleBadge = new TitleBadge(BrivoViaClientApplication.getInstance(), textBadge);

        // 金币中心小红点
        userCenterPointImage = (NGImageView)findViewById(R.id.img_user_center_point);
        NetworkUtil.getInstance(BrivoViaClientApplication.getInstance());
        // The preference defaults to true, so the red point shows on any non-2G network until the
        // preference is stored as false.
        if (NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) != NetworkType.NET_2G && AppEnvironment.getInstance().getPreferences().getBoolean(
                "prefs_key_need_show_coin_tips", true)) {
            userCenterPointImage.setVisibility(View.VISIBLE);
        }

        // Lets direct children draw outside their own bounds, so scaled content is not cut off at
        // this view's child edges.
        setClipChildren(false);
        // Game-state loading and the bounce animation are handed to the task executor. Until
        // HomeInitRunnable runs, gameInfoJson and both clicked-list objects stay null.
        TaskExecutor.getInstance().execute(new HomeInitRunnable(this));
    }

    /**
     * 将关键字交给当前页面显示
     */
    private void setKeyword(CharSequence keyword) {
        // When no fragment is current, or the current one does not implement KeywordHost, the
        // keyword is dropped silently.
        BaseFragmentWrapper currentFragmentWrapper = getCurrentFragment();
        if (currentFragmentWrapper != null && currentFragmentWrapper instanceof KeywordHost) {
            ((KeywordHost) currentFragmentWrapper).setKeyword(keyword);
        }
    }

    @Override
    public final void onNotify(Event event) {
        // Dispatches on the event name. The forum-count, jump-to-my-games and download-progress
        // events return early, and the remaining names go through one if/else chain; names with no
        // branch are ignored.
        if (event.name.equals("forum_message_count_changed")) {
            if (event.bundle != null) {
                // Only counts that arrive while another tab is showing matter. A positive count
                // stores false, meaning not viewed, under the current user id; clicking the
                // discovery tab sets it back to true.
                if (!"discovery".equals(currentTabName)) { // 当前不是论坛tab
                    if (event.bundle.getInt("forum_msg_count") > 0) {
                        AccountManager2.getInstance();
                        forumUnreadMap.put(AccountManager2.getUserId(), false);
                    }
                }
            }
            return;
        }
        if (event.name.equals("base_biz_jump_to_my_games_all_games_page")) {
            // Opens the user center at sub-tab 0 without forcing a login.
            openMyGamesPage(0, false);
            return;
        }
        if (event.name.equals("base_biz_download_event_progress_update")) {
            return;
        }
        if (event.name.equals("base_biz_update_game_info")) { // 更新游戏信息
            try {
                // If the game_info string cannot be parsed as JSON, the stored default game info
                // is used instead.
                gameInfoJson = new JSONObject(event.bundle.getString("game_info"));
            } catch (JSONException e) {
                gameInfoJson = ShareUtil.defaultGameInfo();
            }
        } else if (event.name.equals("base_biz_hide_strategies_marked_icon")) {
            // gameId reads as 0 when the bundle has no "gameId" entry.
            int gameId = event.bundle.getInt("gameId");
            try {
                // Ids missing from gameInfoJson are ignored. For example, gameId 42 is stored
                // under the key "42" with that game's info serialised as a string, and then the
                // whole set is pushed synchronously.
                if (gameInfoJson.has("" + gameId)) {
                    JSONObject gameInfo = gameInfoJson.getJSONObject("" + gameId);
                    strategiesClickedJson.put("" + gameId, gameInfo.toString());

                    Bundle args = new Bundle();
                    args.putString("strategies_clicked_list", strategiesClickedJson.toString());
                    FrameworkContext.getInstance().getEnvironment().sendMessageSync("game_info_update_strategies_clicked_list", args);
                }
            } catch (JSONException e1) {
                StatLogger.error(e1);
            }
        } else if (event.name.equals("base_biz_hide_gift_marked_icon")) {
            int gameId = event.bundle.getInt("gameId");
            try {
                if (gameInfoJson.has("" + gameId)) {
                    // Records the hide time under the string id (for example "42" mapped to the
                    // current milliseconds) and pushes the whole gift set.
                    giftClickedJson.put("" + gameId, System.currentTimeMillis());

                    Bundle args = new Bundle();
                    args.putString("gift_clicked_list", giftClickedJson.toString());
                    FrameworkContext.getInstance().getEnvironment().sendMessageSync("game_info_update_gift_clicked_list", args);

                    // Reloads the stored default game info, sets hasIncrKa to 0 for this game and
                    // saves it, leaving gameInfoJson as it is. getJSONObject throws JSONException,
                    // which is logged below, if the stored copy lacks the id.
                    JSONObject gameInfo = ShareUtil.defaultGameInfo();
                    JSONObject gameInfo2 = gameInfo.getJSONObject("" + gameId);
                    gameInfo2.put("hasIncrKa", 0);
                    ShareUtil.saveGameInfo(gameInfo.toString());
                }
            } catch (JSONException e2) {
                StatLogger.error(e2);
            }
        } else if (event.name.equals("base_biz_package_installed")) { // 安装
            // Events whose bundle has no installed_game_info are ignored.
            InstalledGameInfo installedGameInfo = event.bundle.getParcelable("installed_game_info");
            if (installedGameInfo != null) {
                String statString2 = String.valueOf(installedGameInfo.gameId);
                if (installedGames != null) {
                    installedGames.put(statString2, installedGameInfo);
                }
                // Reloads all three JSON states after the installed-games change.
                loadGameStates();
                // 发送安装游戏事件到游戏H5
                TaskNotifier.notifyEvent("install_game");
            }
        } else if (event.name.equals("base_biz_package_uninstalled")) { // 卸载
            InstalledGameInfo installedGameInfo = event.bundle.getParcelable("installed_game_info");
            if (installedGameInfo != null) {
                String statString = String.valueOf(installedGameInfo.gameId);
                if (installedGames != null) {
                    installedGames.remove(statString);
                }
                loadGameStates();
            }
        } else if (event.name.equals("base_biz_refresh_cate_key_word")) {

            // Picks a keyword the same way refreshSearchKeyword does but sends no ad_show stat. It
            // then tells the search panel to refresh, using an empty bundle.
            Bundle bundle = FrameworkContext.getInstance().getEnvironment().sendMessageSync(
                "search_get_recommend_keyword");
            ArrayList<RecommendKeywordInfo> keywordList = bundle.getParcelableArrayList("search_recommend_keyword");
            if (keywordList != null && !keywordList.isEmpty()) {
                int size = keywordList.size();
                // nextInt(size) returns 0 to size-1; with three keywords the index is 0, 1 or 2.
                // The result is kept in the static keywordIndex.
                keywordIndex = (new Random()).nextInt(size);
                setKeyword(keywordList.get(keywordIndex).adWord);

                Event refreshKeywordEvent = Event.create("base_biz_refresh_search_panel_key_word");
                refreshKeywordEvent.bundle = Bundle.EMPTY;
                FrameworkContext.getInstance().getEnvironment().sendNotification(refreshKeywordEvent);
            }
        } else if (event.name.equals("base_biz_tab_usercenter_redpoint_state")) {

        } else if (event.name.equals("guild_password_validate_pass")) {
            // Both guild password events open the same guild manager fragment with no arguments.
            environment.startFragment("cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment", null);
        } else if (event.name.equals("guild_password_set_sucess")) {
            environment.startFragment("cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment", null);

        } else if (event.name.equals("home_tab_change")) {
            // With five or more image entries, entries 0 to 4 map in order to home, categories,
            // rank, discovery and user center, and each tab gets its icon URLs and title. Shorter
            // lists leave the tabs unchanged.
            PanelTab tab = event.bundle.getParcelable("bundle_tab_change_data");
            if (tab != null) {
                ArrayList<IndexTab> list = tab.imageList;
                if (list != null && list.size() >= 5) {
                    homeTab.setIconUrls(list.get(0).url, list.get(0).selectedUrl);
                    categoriesTab.setIconUrls(list.get(1).url, list.get(1).selectedUrl);
                    rankTab.setIconUrls(list.get(2).url, list.get(2).selectedUrl);
                    discoveryTab.setIconUrls(list.get(3).url, list.get(3).selectedUrl);
                    userCenterTab.setIconUrls(list.get(4).url, list.get(4).selectedUrl);

                    homeTab.setTitle(list.get(0).title);
                    categoriesTab.setTitle(list.get(1).title);
                    rankTab.setTitle(list.get(2).title);
                    discoveryTab.setTitle(list.get(3).title);
                    userCenterTab.setTitle(list.get(4).title);
                }

            } else {
                // A missing tab payload falls back to the bundled SVG icons on all five tabs.
                homeTab.clearIconUrls();
                categoriesTab.clearIconUrls();
                discoveryTab.clearIconUrls();
                userCenterTab.clearIconUrls();

                homeTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_home_icon_normal, R.raw.ng_tabbar_home_icon_pressed));
                categoriesTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_classify_icon_normal, R.raw.ng_tabbar_classify_icon_pressed));
                rankTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_ranking_icon_normal, R.raw.ng_tabbar_ranking_icon_pressed));
                discoveryTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_forum_icon_normal, R.raw.ng_tabbar_forum_icon_pressed));
                userCenterTab.setIcon(SvgLoader2.loadPair(R.raw.ng_tabbar_me_icon_normal, R.raw.ng_tabbar_me_icon_pressed));
            }

        } else if(event.name.equals("home_switch_page")){
            // The event bundle is handed to openFragment as the fragment arguments. Login is not
            // required, and the category URL is not forced.
            switchTab(event.bundle.getString("launchPageType"), null, false, false, event.bundle);
        }
    }

    /**
     * Reads the launch arguments once and clears them at the end, so a second call with the same
     * Bundle does nothing. A null or empty Bundle is ignored.
     */
    public final void handleLaunchParams(Bundle arguments) {
        if (arguments != null && !arguments.isEmpty()) {

            final boolean displayMyGamesPageAsDefault = arguments.getBoolean("launchmygamespage", false);
            // Login is required if the "params" JSON contains a checkLogin key (its value is not
            // checked) or if the boolean checkLogin extra is true.
            final boolean checkLogin = CommonUtil.containsKey(CommonUtil.toJsonObject(arguments.getString("params")), "checkLogin")
                || arguments.getBoolean("checkLogin");

            StatLogger.info("HomeFragment# initCurrentFragment displayMyGamesPageAsDefault " + displayMyGamesPageAsDefault);

            if (displayMyGamesPageAsDefault) {
                // mygamesIndex selects the user center sub-tab and defaults to 0.
                final int myGameIndex = arguments.getInt("mygamesIndex", 0);
                StatLogger.info("HomeFragment# initCurrentFragment myGameIndex " + myGameIndex);

                openMyGamesPage(myGameIndex, checkLogin);

            } else {
                String pageType = arguments.getString("launchPageType");

                if (TextUtils.isEmpty(pageType)) {
                    // A missing or empty launchPageType opens the main tab.
                    pageType = "main";
                }

                StatLogger.info("HomeFragment# initCurrentFragment pageType " + pageType);

                final String h5Params = arguments.getString("h5Params");

                StatLogger.info("HomeFragment# initCurrentFragment h5Params " + h5Params);

                JSONObject urlArg = null;
                if (!TextUtils.isEmpty(h5Params)) {
                    // Invalid h5Params JSON leaves urlArg null, and the page still opens without
                    // arguments.
                    try {
                        urlArg = new JSONObject(h5Params);
                    } catch (JSONException e) {
                        ;
                    }
                }

                // Passing true for loadEmptyFileOnCategory makes a category launch always build
                // the rank.html page URL, even when a CategoryFragment already exists.
                switchTab(pageType, urlArg, true, checkLogin, null);
            }

            arguments.clear();
        }
    }

    /**
     * 设置选中的tab
     *
     * @param id R.id.rb_bottom_home R.id.rb_bottom_categories R.id.rb_bottom_rank
     *          R.id.rb_bottom_discovery R.id.rb_bottom_user_center
     */
    public final void setCheckedTab(final int id) {
        // The id must be one of the five tab ids inside bottomNavBar; any other id makes
        // findViewById return null and the Checkable call fail. If bottomNavBar is null, nothing
        // changes.
        if (this.bottomNavBar != null) {
            homeTab.setChecked(false);
            categoriesTab.setChecked(false);
            rankTab.setChecked(false);
            discoveryTab.setChecked(false);
            userCenterTab.setChecked(false);

            ((Checkable) bottomNavBar.findViewById(id)).setChecked(true);
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.rb_bottom_home:
                this.switchTab("main", null, false, false, null);
                break;
            case R.id.rb_bottom_categories:
                // A category click always passes refresh=true, which switchTab turns into the
                // query string of the category page URL.
                final JSONObject jsonObj = new JSONObject();
                CommonUtil.putJson(jsonObj, "refresh", true);
                this.switchTab("category", jsonObj, false, false, null);
                break;
            case R.id.rb_bottom_rank:
                this.switchTab("rank", null, false, false, null);
                StatAggregator.getInstance().recordKeyCounted("tab_rank```", true);
                break;
            case R.id.rb_bottom_discovery:
                // Tapping the forum tab while it is already checked only sends a scroll-to-top
                // notification. Otherwise the tab switches, the forum is marked viewed for this
                // user, the badge and viewed flags are cleared, and the preference records that
                // the forum tab has been seen.
                if (discoveryTab != null && discoveryTab.isChecked()) {
                    Event event = Event.create("home_top_forum_tab_scroll_top");
                    FrameworkContext.getInstance().getEnvironment().sendNotification(event);
                } else {
                    StatAggregator.getInstance().recordKeyCounted("tab_bbs```", true);
                    this.switchTab("discovery", null, false, false, null);

                    AccountManager2.getInstance();
                    forumUnreadMap.put(AccountManager2.getUserId(), true);
                    titleBadge.clear();
                    ShareUtil.clearViewedFlags();

                    AppEnvironment.getInstance().getPreferences().putBoolean(
                            "prefs_key_has_view_forum_tab", true);
                }
                break;
            case R.id.rb_bottom_user_center:
                StatAggregator.getInstance().recordKeyCounted("tab_mygame```", true);
                this.switchTab("mygame", null, false, false, null);
                break;
        }
    }

    /**
     * If the user center is already current, it is told it became visible and asked to log in when
     * required, and myGameIndex is ignored. Otherwise the tab is checked and the fragment opens
     * with myGameIndex as tab_index; from switchTab that value is -1.
     */
    private void openMyGamesPage(int myGameIndex, boolean checkLogin) {
        BaseFragmentWrapper currentFragmentWrapper = getCurrentFragment();
        if (currentFragmentWrapper != null && currentFragmentWrapper instanceof UserCenterFragment) {
            currentFragmentWrapper.onTabVisible();
            ((UserCenterFragment)currentFragmentWrapper).loginWhenRequested(checkLogin);
        } else {
            setCheckedTab(R.id.rb_bottom_user_center);
            openFragment(UserCenterFragment.class.getName(), myGameIndex, checkLogin, null);
        }
    }

    private void openFragment(String fragmentName, Object param, boolean checkLogin, Bundle bundle) {
        // Compares against the fragment shown before this call. If that fragment is the user
        // center, the cache is reset before the next fragment opens, even when the next one is the
        // user center again.
        if (UserCenterFragment.class.getName().equals(currentFragmentName)) {
            CommonUtil.resetCache();
        }

        // A caller's bundle is reused and gains the keys below; a null bundle gets a fresh one.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A String param becomes "url" and an Integer param becomes "tab_index"; null or any other
        // type adds neither.
        if (param != null && param instanceof String) {
            bundle.putString("url", (String) param);
        }
        if (param != null && param instanceof Integer) {
            bundle.putInt("tab_index", (Integer) param);
        }
        bundle.putBoolean("checkLogin", checkLogin);
        bundle.putBoolean("force_cache", true);

        // The same arguments go to showFragment whether or not the fragment already exists.
        BaseFragmentWrapper nfi = (BaseFragmentWrapper) showFragment(fragmentName, bundle);

        if (nfi != null) {
            if (nfi instanceof KeywordHost) {
                // Only KeywordHost fragments update currentPageUrl; other fragments leave the
                // previous value in place.
                currentPageUrl = ((KeywordHost) nfi).getPageUrl();
            }
            UrlUtil.recordPage(nfi.getClass().getName());
        }
    }

    /**
     * 空实现
     */
    public static void noOp() {}

    /**
     * tabPageURL is a page type: main, category, rank, discovery or mygame. Any other value still
     * updates currentTabName and broadcasts home_tab_changed, but no tab is checked or opened.
     */
    private void switchTab(String tabPageURL, JSONObject urlArg, boolean loadEmptyFileOnCategory,
                           boolean checkLogin, Bundle bundle) {
        currentTabName = tabPageURL;

        // Scales to 1.05x about the centre in 160 ms, then plays once more in reverse (one repeat
        // with REVERSE), giving a 320 ms pulse that ends at normal size. Whichever branch runs
        // uses this one instance.
        Animation animation = new ScaleAnimation(1, 1.05f, 1, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(160);
        animation.setInterpolator(new TabScaleInterpolator());
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);

        if ("main".equals(tabPageURL)) {
            currentTabIndex = 0;
            setCheckedTab(R.id.rb_bottom_home);
            homeTab.startAnimation(animation);
            homeBadge.playPulse();

            // Reselecting home only refreshes the search keyword. Switching to home opens the
            // index fragment and then picks a keyword, so setKeyword targets the fragment that
            // getCurrentFragment returns after the switch.
            if (HomeIndexFragment.class.getName().equals(currentFragmentName)) {
                refreshSearchKeyword();
            } else {
                StatAggregator.getInstance().recordKeyCounted("tab_index```", true);
                openFragment(HomeIndexFragment.class.getName(), null, false, bundle);

                Bundle b = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_keyword");
                ArrayList<RecommendKeywordInfo> keywordList = b.getParcelableArrayList("search_recommend_keyword");
                if (keywordList != null) {
                    final int size = keywordList.size();
                    if (size > 0) {
                        keywordIndex = (new Random()).nextInt(size);
                        RecommendKeywordInfo recommendKeywordInfo = keywordList.get(keywordIndex);
                        setKeyword(recommendKeywordInfo.adWord);
                        StatEventSender.sendEvent(null, "ad_show", "ss_mrgjc", recommendKeywordInfo.adWord, "",
                                String.valueOf(recommendKeywordInfo.admId), String.valueOf(recommendKeywordInfo.adpId));
                    }
                }
            }

        } else if ("category".equals(tabPageURL)) {

            currentTabIndex = 1;
            categoriesTab.startAnimation(animation);
            categoriesBadge.playPulse();
            setCheckedTab(R.id.rb_bottom_categories);

            String args = UrlUtil.buildQuery(urlArg);
            String pageUrl = null;
            // The rank.html URL (H5 host, "/rank.html", then the query built from urlArg) is built
            // when the category page is current, has never been created, or the caller forces it.
            // In any other case pageUrl stays null and openFragment adds no "url".
            if (CategoryFragment.class.getName().equals(currentFragmentName)
                    || findFragment(CategoryFragment.class.getName()) == null || loadEmptyFileOnCategory) {
                pageUrl = UrlConfig.getInstance().getH5Host() + "/rank.html" + args;
            }

            // Reselecting the category page only refreshes the keyword and does not reopen the
            // fragment.
            if (!CategoryFragment.class.getName().equals(currentFragmentName)) {
                StatAggregator.getInstance().recordKeyCounted("tab_categorylist```", true);
                openFragment(CategoryFragment.class.getName(), pageUrl, false, bundle);
            } else {
                refreshSearchKeyword();
            }
        } else if ("rank".equals(tabPageURL)) {
            currentTabIndex = 2;
            setCheckedTab(R.id.rb_bottom_rank);
            rankTab.startAnimation(animation);
            rankBadge.playPulse();
            // Rank has no reselect check, so every rank selection calls openFragment again.
            openFragment(RankFragment.class.getName(), null, false, bundle);
        } else if ("discovery".equals(tabPageURL)) {
            currentTabIndex = 3;
            discoveryTab.startAnimation(animation);
            discoveryBadge.playPulse();
            setCheckedTab(R.id.rb_bottom_discovery);

            if (!GameHubFragment.class.getName().equals(currentFragmentName)) {
                openFragment(GameHubFragment.class.getName(), null, false, bundle);
            }
        } else if ("mygame".equals(tabPageURL)) {
            currentTabIndex = 4;
            userCenterTab.startAnimation(animation);
            userCenterBadge.playPulse();

            // This only hides the point for this view instance; the coin-tips preference is not
            // changed here.
            if (userCenterPointImage.getVisibility() == View.VISIBLE) {
                userCenterPointImage.setVisibility(View.GONE);
            }

            setCheckedTab(R.id.rb_bottom_user_center);

            if (!UserCenterFragment.class.getName().equals(currentFragmentName)) {
                // Passes -1 as the sub-tab index whenever the user center is not already current.
                openMyGamesPage(-1, checkLogin);
            }
        }

        final Bundle args = new Bundle();
        args.putString("index", tabPageURL);

        // The broadcast goes out for every call, including reselection and unknown page types,
        // with the page type under "index".
        FrameworkContext.getInstance().getEnvironment().sendNotification("home_tab_changed", args); // 通知首页所有页面
    }

    /**
     * 刷新搜索关键字
     */
    private void refreshSearchKeyword() {
        // Chooses a random recommended keyword, gives it to the current fragment, and reports an
        // ad_show stat with the keyword and its ad ids. An empty or missing list leaves the
        // keyword and stats unchanged.
        Bundle bundle = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_keyword");
        ArrayList<RecommendKeywordInfo> keywordList = bundle.getParcelableArrayList(
                "search_recommend_keyword");
        if (keywordList != null) {
            final int size = keywordList.size();
            if (size > 0) {
                keywordIndex = (new Random()).nextInt(size);
                RecommendKeywordInfo recommendKeywordInfo = keywordList.get(keywordIndex);
                setKeyword(recommendKeywordInfo.adWord);
                StatEventSender.sendEvent(null, "ad_show", "ss_mrgjc", recommendKeywordInfo.adWord, "",
                        String.valueOf(recommendKeywordInfo.admId), String.valueOf(recommendKeywordInfo.adpId));
            }
        }
    }

    /**
     * Both clicked lists are parsed in one try block. If the strategies parse throws,
     * giftClickedJson keeps its previous value, which is null on the first run.
     */
    final void loadGameStates() {
        gameInfoJson = ShareUtil.defaultGameInfo();
        Bundle strategiesClickedList = FrameworkContext.getInstance().getEnvironment().sendMessageSync(
                "game_info_get_strategies_clicked_list");
        Bundle giftClickedList = FrameworkContext.getInstance().getEnvironment().sendMessageSync(
                "game_info_get_gift_clicked_list");
        try {
            strategiesClickedJson = new JSONObject(strategiesClickedList.getString("strategies_clicked_list"));
            giftClickedJson = new JSONObject(giftClickedList.getString("gift_clicked_list"));
        } catch (JSONException e) {
            StatLogger.error(e);
        }
    }

    /**
     * 构造分享参数并分享给好友
     */
    @Override
    public final void onPageShow() {
        // The application context is only a fallback for reading string resources; stats and
        // sharing run only when a host context exists.
        Context context;
        if (this.hostContext == null) {
            context = BrivoViaClientApplication.getInstance();
        } else {
            context = this.hostContext;
        }

        final ShareParameter shareParameter = new ShareParameter();
        String title = context.getString(R.string.share_user_title);
        String content = context.getString(R.string.share_user_content);
        String shareUrl = context.getString(R.string.share_content_ad_url_default);
        String imgUrl = context.getString(R.string.share_image_url);
        String iconUrl = context.getString(R.string.share_icon_url);
        shareParameter.put("title", title);
        // The non-greedy pattern strips each tag, including tags that span newlines; for example
        // "<b>Hi</b> there" becomes "Hi there".
        shareParameter.put("content", content.replaceAll("<(.|\n)*?>", ""));
        shareParameter.put("shareUrl", shareUrl);
        shareParameter.put("adWord", "");
        shareParameter.put("adUrl", "");
        shareParameter.put("imgUrl", imgUrl);
        shareParameter.put("iconUrl", iconUrl);
        shareParameter.put("from", "self");

        if (this.hostContext != null) {
            StatEventSender.sendShareStat(shareParameter.getStatInfo());
            shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`qt_fxtc``");
            ShareUtil.share(this.hostContext, shareParameter);
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Implemented by fragments that show a search keyword. setKeyword receives the chosen keyword,
     * and openFragment copies getPageUrl into currentPageUrl.
     */
    public interface KeywordHost {
        void setKeyword(CharSequence keyword);

        String getPageUrl();
    }
}
