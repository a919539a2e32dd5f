/*
 * Shows the user's installed games together with installed H5 games as one list, followed by
 * recommended games that are paged in on demand. Rows live in the static items list, which every
 * instance shares. InstalledGamesLoader rebuilds the rows off the main thread from the
 * installed-game helper, the H5 game manager, the traffic-monitor table and the game-property
 * JSON. onLoadFinished swaps them in only when that load raised reloadPending. Package, SD-card
 * and game-info notifications either patch the list in place or restart the loader, and each
 * applied load requests extra info for positive gameIds and the first recommendation page.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.monitor.NetworkMonitorApp;
import cn.brivovia.framework.monitor.NetworkMonitorDao;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.fragment.EmptyTipsModel;
import cn.brivovia.gamemanager.game.h5game.H5GameManager;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.mygame.request.GameExtraInfoRequest;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter.OnLoadMoreListener;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.list.item.ListItem;
import cn.brivovia.library.util.GamePropertyUtil;
import cn.brivovia.share.core.GameDataStore;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的游戏列表
 */
@StatName(value = "我的游戏我的游戏")
@RegisterNotifications(value = {"base_biz_package_installed", "base_biz_package_uninstalled",
        "base_biz_newwork_nonitor_use_traffic_data", "base_biz_installed_games_loaded",
        "base_biz_games_info_for_installed_games_loaded", "base_biz_game_id_for_installed_games_loaded_failed",
        "base_biz_sd_card_mounted", "base_biz_sd_card_eject"})
public class MyGamesFragment extends BizSubFragmentWraper implements LoaderManager.LoaderCallbacks, NotificationListener, OnLoadMoreListener {

    // Traffic-monitor rows from the database, refreshed on each load and by updateGameExtras; a
    // native game's playGameInfo is linked to the row whose pkgName equals its package name.
    private static List<NetworkMonitorApp> installedApps;
    // Set in onInitView; the static loadItems reads it, so no load may run before the view has
    // been initialised.
    private static NetworkMonitorDao appMonitor;
    // Per-package property JSON keyed by package name and read for lastPlayTime; like appMonitor
    // it is filled in onInitView before any load.
    private static JSONObject gameProperties;

    // Backing list handed to the adapter; being static, every instance and every load replaces or
    // edits this same list.
    static List<ListItem> items = new ArrayList<>();
    MyGamesAdapter adapter;
    private NGStateRecyclerView gameListView;
    private EmptyTipsModel emptyState;
    RecommendContext recommendContext;
    RecommendPage recommendPage;
    private final String pageId;

    // Raised at the end of a completed loadItems and cleared by onLoadFinished, so each result is
    // applied once; when the game info cache is missing the loader returns null without raising
    // it.
    private static boolean reloadPending = false;

    public MyGamesFragment() {
        this.pageId = "wdyx";
    }

    // Asks GameInfoExecutor over IPC to run its CHECK_GAME_ID command; the outcome comes back
    // later as a registered notification, which restarts the loader or shows the error state.
    static void refreshGameInfo() {
        Bundle params = new Bundle();
        params.putInt("cmd", GameInfoExecutor.CHECK_GAME_ID);
        IpcClient.getInstance().sendMessage(GameInfoExecutor.class, null, params);
    }

    // Linear scan returning the first game row with the given gameId, or null when none matches;
    // non-game rows are skipped.
    static MyGameItem findGameItem(int gameId) {
        for (ListItem item : items) {
            if (item instanceof MyGameItem && ((MyGameItem) item).getGameId() == gameId) {
                return (MyGameItem) item;
            }
        }
        return null;
    }

    // Footer views for loading, load error (click to retry) and no more data
    void setupLoadMoreViews() {
        FooterItemView loadingView = new FooterItemView(getContext());
        loadingView.setTipText(R.string.drop_down_list_footer_loading_text);
        FooterItemView errorView = new FooterItemView(getContext());
        errorView.setTipText(R.string.network_load_err_click);
        // A click on the error footer retries the load-more step through
        // LoadMoreRetryClickListener, while the no-more footer is a bare View with no content.
        errorView.setOnClickListener(new LoadMoreRetryClickListener(this));
        View noMoreView = new View(getContext());
        adapter.setLoadMoreFooter(loadingView, this);
        adapter.setErrorFooter(errorView);
        adapter.setNoMoreFooter(noMoreView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageStyle(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_my_game);

        // Both static fields must be set here before any load, because loadItems reads them
        // directly.
        appMonitor = DbHelper.getDao(NetworkMonitorDao.class);
        gameProperties = GamePropertyUtil.getGameProperties();
        gameListView = (NGStateRecyclerView) findViewById(R.id.myGameList);
        gameListView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyGamesAdapter(rootView.getContext(), items, pageId, false);
        gameListView.setAdapter(adapter);
        // Without loaded games only the IPC check is sent and the loader stays unstarted until an
        // installed-games or game-info notification restarts it. Otherwise the loader starts now,
        // and forceLoad is needed because this AsyncTaskLoader does not start loading by itself.
        if (InstalledGameHelper.getInstance().getLoadedGames() == null)
        {
            refreshGameInfo();
            loadingStateHelper.showLoading();
        }
        else
        {
            // init loader, source from InstalledGameHelper
            loadingStateHelper.showLoading();
            getLoaderManager().initLoader(0, null, this).forceLoad();
        }

        // Retry from the error screen goes through RetryClickListener2.
        loadingStateHelper.setOnErrorRetryListener(new RetryClickListener2(this));
    }

    @Override
    protected final void initSubToolBar(SubToolBar toolBar) {
    }

    @Override
    public final void scrollToTop() {
        super.scrollToTop();
        // The null checks cover calls that arrive before onInitView has created the list or its
        // adapter.
        if (gameListView != null && gameListView.getAdapter() != null) {
            gameListView.getRecyclerView().scrollToPosition(0);
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void onNotify(Event event) {
        super.onNotify(event);

        // An install or update of a package takes out the matching row, if any, and reinserts it
        // at the top; an unknown package becomes a new row flagged isNew.
        if (event.name.equals("base_biz_package_installed")) {
            InstalledGameInfo gameInfo = (InstalledGameInfo) event.bundle.getParcelable("installed_game_info");
            // Events for packages that the helper does not report as installed are dropped.
            if (gameInfo == null || !InstalledGameHelper.getInstance().isInstalled(gameInfo.packageName)) {
                return;
            }

            MyGameItem itemInadapter = null;
            Iterator<ListItem> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                ListItem item = itemIterator.next();
                if (!(item instanceof MyGameItem)) {
                    continue;
                }

                MyGameItem gameItem = (MyGameItem) item;
                if ((gameItem.installedGame != null
                        && gameItem.installedGame.packageName.equals(gameInfo.packageName))) { //Updated
                    // The row is removed here and added back at index 0 below, so an updated game
                    // moves to the top even when its version did not rise.
                    itemIterator.remove();

                    // An equal or lower versionCode keeps the old installedGame and isNew flag;
                    // with a stored 10, an incoming 11 replaces it and an incoming 10 does not.
                    if (gameInfo.versionCode > gameItem.installedGame.versionCode) {
                        gameItem.installedGame = gameInfo;
                        gameItem.isNew = true;
                        buildGameItem(gameInfo, gameItem);
                    }
                    itemInadapter = gameItem;
                    break;
                }
            }

            if (itemInadapter == null) { //first install, add to list
                itemInadapter = new MyGameItem();
                itemInadapter.installedGame = gameInfo;
                itemInadapter.isNew = true;
            }

            // Runs on both paths, so extra info and sortTime follow the current GameDataStore even
            // when the version is unchanged.
            itemInadapter = buildGameItem(gameInfo, itemInadapter);
            items.add(0, itemInadapter);
            adapter.notifyDataSetChanged();

            // update game property collection
            gameProperties = GamePropertyUtil.getGameProperties();

        } else if (event.name.equals("base_biz_package_uninstalled")) {
            InstalledGameInfo gameInfo = (InstalledGameInfo) event.bundle.getParcelable("installed_game_info");
            if (gameInfo == null) {
                return;
            }

            String pkgName = gameInfo.packageName;
            if (installedApps != null) {
                for (NetworkMonitorApp ga : installedApps) {
                    if (ga.pkgName.equals(pkgName)) {
                        // Only the first record with this package name is dropped, and the
                        // immediate break keeps the removal from disturbing the for-each
                        // iteration.
                        installedApps.remove(ga);
                        break;
                    }
                }
            }

            MyGameItem gameItem;
            Iterator<ListItem> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                ListItem item = itemIterator.next();
                if (!(item instanceof MyGameItem)) {
                    continue;
                }

                gameItem = (MyGameItem) item;
                // Only the first row for the package is removed; rows without installedGame never
                // match.
                if ((gameItem.installedGame != null
                        && gameItem.installedGame.packageName.equals(pkgName))) {
                    itemIterator.remove();
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        } else if (event.name.equals("base_biz_newwork_nonitor_use_traffic_data")) {
            // Fresh traffic data only needs the existing rows patched, not a reload.
            updateGameExtras();
        } else if (event.name.equals("base_biz_installed_games_loaded")) {
            // re-query all data
            getLoaderManager().restartLoader(0, null, this).forceLoad();
        } else if (event.name.equals("base_biz_games_info_for_installed_games_loaded")) {
            StatLogger.debug("Pkg#InstalledGamesManager onRequestFinished gamePropertiesJsonCollection:222 ");
            // restartLoader discards the previous loader so the rebuild reads the newly loaded
            // game info; forceLoad starts it.
            getLoaderManager().restartLoader(0, null, this).forceLoad();
        } else if (event.name.equals("base_biz_game_id_for_installed_games_loaded_failed")) {
            loadingStateHelper.showError();
        } else if (event.name.equals("base_biz_sd_card_mounted")
                || event.name.equals("base_biz_sd_card_eject")) {
            getLoaderManager().restartLoader(0, null, this).forceLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads play times and traffic records into the current rows without
        // reloading.
        updateGameExtras();
    }

    private void showEmptyState(boolean showEmpty) {
        // When showing, existing headers are cleared first so the empty tips are the only header;
        // the tips model is built once and reused, which lets removeHeader find the same instance
        // later.
        if (showEmpty) {
            if (emptyState == null) {
                emptyState = new EmptyTipsModel();
                emptyState.tips = context.getString(R.string.my_games_empty_tips);
            }
            if (adapter.getHeaderCount() > 0) {
                adapter.clearHeaders();
            }
            adapter.addHeader(emptyState);
        } else {
            adapter.removeHeader(emptyState);
        }
    }

    @Override
    public Loader<List<MyGameItem>> onCreateLoader(int id, Bundle args) {
        return new InstalledGamesLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        List<MyGameItem> list = (List<MyGameItem>) data;
        // Only a result produced by a completed loadItems is applied, and the flag is reset first
        // so a redelivered result is not applied again.
        if (reloadPending) {
            reloadPending = false;
            // Sorted by MyGameItem's own ordering before the shared list is replaced.
            Collections.sort(list);
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();

            // Content is shown either way; an empty list only adds the empty-tips header.
            if (adapter.getDataCount() > 0) {
                loadingStateHelper.showContent();
                showEmptyState(false);
            } else {
                loadingStateHelper.showContent();
                showEmptyState(true);
            }

            // The games' extra info is fetched by gameId, for the installed and the H5 games alike.
            // For example, gameIds 12 and 34 are sent as [12, 34].
            List<Integer> pkgIds = new ArrayList<>();
            for (MyGameItem item : list) {
                // Rows without a positive gameId are left out, and no request is sent when none
                // remain.
                if (item.getGameId() > 0) {
                    pkgIds.add(item.getGameId());
                }
            }
            if (!pkgIds.isEmpty()) {
                NetRequestManager.getInstance().sendRequest(new GameExtraInfoRequest(pkgIds), new ExtraInfoRequestListener(this));
            }

            // init recommend Context
            recommendContext = new RecommendContext();
            recommendContext.currentPage = pageId;
            // Each applied load starts recommendation paging over with a fresh context and page.
            recommendPage = new RecommendPage(1, "", 5, 3);
            requestRecommend();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    // Builds game rows on a background thread, returning null while GameDataStore has no game info
    // cache.
    static final class InstalledGamesLoader extends AsyncTaskLoader<List<MyGameItem>> {
        public InstalledGamesLoader(Context context) {
            super(context);
        }

        private static List<MyGameItem> loadItems() {
            if (GameDataStore.getGameInfoCache() == null) {
                return null;
            }

            List<MyGameItem> itemList = new ArrayList<>();

            InstalledGameHelper helper = InstalledGameHelper.getInstance();
            // Refreshed on each load because the static list is also pruned on uninstall.
            installedApps = appMonitor.queryAll();

            // Provide local games with H5 games
            List<InstalledGameInfo> localGames = helper.getInstalledGameList();
            List<InstalledGameInfo> h5Games = H5GameManager.getInstalledH5Games();
            // The H5 games are appended to the list returned by getInstalledGameList, so one loop
            // handles both kinds.
            localGames.addAll(h5Games);

            for (InstalledGameInfo gameInfo : localGames) {
                boolean isH5Game = gameInfo.isH5Game;
                // Native games that the helper no longer reports as installed are skipped; H5
                // games are always kept.
                if(!InstalledGameHelper.getInstance().isInstalled(gameInfo.packageName) && !isH5Game) {
                    continue;
                }
                if (!isH5Game) {
                    // There is no break, so when several records share the package name the last
                    // one wins.
                    for (NetworkMonitorApp networkMonitorApp : installedApps) {
                        if (networkMonitorApp.pkgName.equals(gameInfo.packageName)) {
                            gameInfo.playGameInfo = networkMonitorApp;
                        }
                    }
                }

                MyGameItem gameItem = new MyGameItem();
                gameItem.installedGame = gameInfo;
                // A missing entry leaves lastPlayTime at its default. A lastPlayTime of 0 with a
                // recent first install marks the game new. A JSONException is logged and the row
                // is still added.
                if (gameProperties.has(gameInfo.packageName)) {
                    try {
                        JSONObject propertyJson = gameProperties.getJSONObject(gameInfo.packageName);
                        if (propertyJson.has("lastPlayTime")) {
                            gameItem.lastPlayTime = propertyJson.getLong("lastPlayTime");
                            if (gameItem.lastPlayTime == 0 && GamePropertyUtil.isRecentInstall(gameInfo.firstInstallTime)) {
                                gameItem.isNew = true;
                            }
                        }
                    } catch (JSONException e) {
                        StatLogger.error(e);
                    }
                }

                // buildGameItem runs after lastPlayTime is set, since sortTime is derived from it.
                itemList.add(buildGameItem(gameInfo, gameItem));
            }

            // Raised only after the whole list is built, so onLoadFinished never applies a partial
            // result.
            reloadPending = true;
            return itemList;
        }

        @Override
        public final List<MyGameItem> loadInBackground() {
            return loadItems();
        }

        @Override
        protected final void onStopLoading() {
            super.onStopLoading();
        }

    }

    // Attaches extra info from GameDataStore, recomputes sortTime and returns the same item. H5
    // games read the H5 store and others the regular one, both keyed by gameId as a string, so
    // gameId 12 looks up "12". If the store is null or lacks the key, any earlier extraInfo stays.
    public static MyGameItem buildGameItem(InstalledGameInfo gameInfo, MyGameItem gameItem) {
        JSONObject hmsushuoInfos = GameDataStore.getGameExtraInfos();
        JSONObject h5OpenGameInfos = GameDataStore.getH5GameExtraInfos();

        String packageId = String.valueOf(gameInfo.gameId);
        hmsushuoInfos = gameInfo.isH5Game ? h5OpenGameInfos : hmsushuoInfos;

        if (hmsushuoInfos != null && hmsushuoInfos.has(packageId)) {
            gameItem.extraInfo = GameExtraInfo.parse(hmsushuoInfos.optJSONObject(packageId));
        }

        updateSortTime(gameItem);
        return gameItem;
    }

    // Patches the existing rows in place without reloading or re-sorting, and does nothing while
    // the list is empty; sortTime is recomputed only for packages that have a property entry.
    private void updateGameExtras() {
        if (items.size() > 0) {
            gameProperties = GamePropertyUtil.getGameProperties();

            installedApps = appMonitor.queryAll();

            for (ListItem item : items) {
                if (!(item instanceof MyGameItem)) {
                    continue;
                }
                MyGameItem gameItem = (MyGameItem) item;

                if (gameItem.installedGame == null) {
                    continue;
                }

                if (gameProperties.has(gameItem.installedGame.packageName)) {
                    try {
                        JSONObject gameJson = gameProperties.getJSONObject(gameItem.installedGame.packageName);
                        if (gameJson.has("lastPlayTime")) {
                            gameItem.lastPlayTime = gameJson.getLong("lastPlayTime");
                            if (gameItem.lastPlayTime == 0 && GamePropertyUtil.isRecentInstall(gameItem.installedGame.firstInstallTime)) {
                                gameItem.isNew = true;
                            }
                        }
                        updateSortTime(gameItem);
                    } catch (JSONException e) {
                        StatLogger.error(e);
                    }
                }

                // As in loadItems, the last matching traffic record is linked to the game.
                for (NetworkMonitorApp app : installedApps) {
                    if (app.pkgName.equals(gameItem.installedGame.packageName)) {
                        gameItem.installedGame.playGameInfo = app;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    // H5 games sort by lastUpdateTime alone, native games by the later of lastUpdateTime and
    // lastPlayTime (100 and 250 give 250), and interested-game rows by createTime; a row with
    // neither keeps its sortTime.
    private static void updateSortTime(MyGameItem item) {
        if (item.installedGame != null) {
            item.sortTime = item.installedGame.isH5Game
                    ? item.installedGame.lastUpdateTime
                    : Math.max(item.installedGame.lastUpdateTime, item.lastPlayTime);
        } else if (item.interestedGame != null) {
            item.sortTime = item.interestedGame.createTime;
        }
    }

    @Override
    public final void onLoadMore() {
        requestRecommend();
    }

    // Sends the gameIds of all game rows as installedGames with the recommendation request; it
    // must not run before onLoadFinished has created recommendContext and recommendPage.
    private void requestRecommend() {
        List<String> ids = new ArrayList<>();
        for (ListItem item : items) {
            if (!(item instanceof MyGameItem)) {
                continue;
            }
            ids.add(String.valueOf(((MyGameItem) item).installedGame.gameId));
        }
        recommendContext.installedGames = ids.toArray(new String[ids.size()]);
        NetRequestManager.getInstance().sendRequest(new IndexListParser(recommendPage, "9smart_my_games", recommendContext), new GameListRequestListener(this));
    }
}
