/*
 * Shows the signed-in user's subscribed games as a list, with live download, install and payment
 * state and a feed of recommendations below it. A background loader reads the subscriptions,
 * dedupes them and merges cached game info and status, then hands the result to onLoadFinished.
 * onLoadFinished fills the shared items list, asks the network for fresh info on games that are
 * not installed, and starts the recommendation request. onRequestFinished then merges that fresh
 * info back in place. onNotify patches single rows as events arrive, or restarts the loader when
 * the account, follow state or game info changes.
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
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.fragment.EmptyTipsModel;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.request.DownloadListRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueDao;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInterestGameInfo;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.request.JsonParser;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter.OnLoadMoreListener;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.list.item.ListItem;
import cn.brivovia.modules.account.AccountManager2;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each name listed here is delivered to onNotify; the names that restart the loader and the
 * payment names are matched there first, and the rest fall through to the per-row download and
 * package handling.
 */
@RegisterNotifications(value = {
        "base_biz_account_status_change",
        "base_biz_follow_state_change",
        "base_biz_get_user_info_complete",

        "base_biz_update_game_info",

        "base_biz_download_event_prepare",
        "base_biz_download_event_receive_file_length",
        "base_biz_download_event_pause", // 暂停下载
        "base_biz_download_event_resume", // 恢复下载
        "base_biz_download_event_cancel", // 取消下载，删除任务
        "base_biz_download_event_complete", // 下载完成
        "base_biz_download_event_error", // 下载出错
        "base_biz_download_event_progress_update", // 下载进度更新
        "base_biz_download_event_pending", // 进入等待队列
        "base_biz_delete_download_record_complete", // 删除下载记录
        "base_biz_download_event_retry", // 重试下载
        "base_biz_download_event_queue", //入队列
        "base_biz_download_event_stop", //停止下载

        "base_biz_package_start_extracting_data_package", // 开始解压缩数据包
        "base_biz_package_extracting_data_package",// 正在解压缩数据
        "base_biz_package_clear_installing_or_extracting_state", // 清除正在解压数据的状态

        "base_biz_package_start_silent_install", // 开始静默安装
        "payment_pay_success",
        "payment_bind_device_success"
})
@StatName(value = "我的游戏我的订阅")
public class MyFollowsFragment extends BizSubFragmentWraper implements
        LoaderManager.LoaderCallbacks<List<MyGameItem>>,
        NotificationListener,
        RequestManager.RequestCallback, OnLoadMoreListener {

    // Shared by the fragment and its static loader, comparator and merge helper, so they all log
    // under the fragment's class name.
    static final StatLogger logger = StatLogger.create(MyFollowsFragment.class.getName());
    // Static, so it is shared by every instance of this fragment. buildItems sets it on the
    // loader's background thread, and onLoadFinished clears it on the main thread; while it is
    // false, delivered data is ignored.
    private static boolean reloadPending = false;
    // Passed to the adapter and used as the recommend context's current page, so list rows and
    // recommendations report the same source.
    private final String sourceTag = "wddy";
    MyGamesAdapter adapter;
    RecommendContext recommendContext;
    RecommendPage recommendPage;
    // Backs the adapter by reference, so every change here must be followed by a notify call.
    // onLoadFinished replaces its contents, and onRequestFinished moves the subscribed entries to
    // the front.
    List<ListItem> items = new ArrayList();
    private NGStateRecyclerView listView;
    private EmptyTipsModel emptyTipsView;

    // Acts only once per build, on a result that buildItems marked as fresh; a cached result
    // redelivered by onStartLoading is skipped unless the flag is still set. Sorting relies on the
    // natural ordering of MyGameItem.
    @Override
    public void onLoadFinished(Loader<List<MyGameItem>> loader, List<MyGameItem> data) {
        if (reloadPending) {
            reloadPending = false;
            Collections.sort(data);
            items.clear();
            items.addAll(data);

            // Both branches show content; only the empty-tips header differs. This way an empty
            // list still shows the header instead of the empty page.
            adapter.notifyDataSetChanged();
            //处理空状态
            if (adapter.getDataCount() > 0) {
                loadingStateHelper.showContent();
                updateEmptyState(false);
            } else {
                loadingStateHelper.showContent();
                updateEmptyState(true);
            }

            //请求游戏信息
            List<Integer> gameIds = new ArrayList<>();
            // Only subscribed games that are not installed need remote info. For example, with
            // three rows where one is installed, two ids are sent.
            for (MyGameItem item : data) {
                if (item.installedGame == null && item.interestedGame != null) {
                    gameIds.add(item.interestedGame.gameId);
                }
            }
            if (gameIds.size() > 0) {
                // The answer comes back through onRequestFinished on this fragment, which merges
                // it into the rows already shown.
                NetRequestManager.getInstance().sendRequest(NetRequestFactory.createGameInfoRequest(gameIds, false), this);
            }

            //订阅推荐
            recommendContext = new RecommendContext();
            recommendContext.currentPage = sourceTag;
            recommendPage = new RecommendPage(1, "", 5, 3);
            requestSubscribedRecommend();
        }

    }

    // Nothing is released here; the rows already in items stay on screen.
    @Override
    public void onLoaderReset(Loader<List<MyGameItem>> loader) {

    }

    /**
     * 为列表设置加载中、加载失败和无更多数据的底部视图
     */
    static void initLoadMoreFooter(MyFollowsFragment fragment) {
        // Needs fragment.adapter to exist, so it can only run after onInitView. The loading footer
        // registers the fragment as the load-more listener, which drives onLoadMore. Tapping the
        // error footer retries through LoadMoreRetryListener.
        FooterItemView loadingView = new FooterItemView(fragment.getContext());
        loadingView.setTipText(R.string.drop_down_list_footer_loading_text);
        FooterItemView errorView = new FooterItemView(fragment.getContext());
        errorView.setTipText(R.string.network_load_err_click);
        errorView.setOnClickListener(new LoadMoreRetryListener(fragment));
        View noMoreView = new View(fragment.getContext());
        fragment.adapter.setLoadMoreFooter(loadingView, fragment);
        fragment.adapter.setErrorFooter(errorView);
        fragment.adapter.setNoMoreFooter(noMoreView);
    }

    // Sends the check command to GameInfoExecutor over IPC with no reply handler. onInitView calls
    // this instead of starting the loader when no installed-game list exists yet; in that case
    // only onNotify starts the loader later.
    static void refreshGameInfo() {
        // 刷新游戏信息
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", GameInfoExecutor.CHECK_GAME_ID);
        IpcClient.getInstance().sendMessage(GameInfoExecutor.class, null, bundle);
    }

    // Registration here is paired with the unregister call in onDestroy, so the registrar never
    // holds a destroyed fragment.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPageStyle(1);
        LifecycleRegistrar.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleRegistrar.unregister(this);
    }

    // The adapter is created before the login branch, so scrollToTop, onNotify and
    // updateEmptyState always find it, even on the login prompt.
    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_my_game);
        listView = (NGStateRecyclerView) findViewById(R.id.myGameList);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        loadingStateHelper.setOnErrorRetryListener(new EmptyPageListener(this));

        // The adapter gets the same items list, so changes made here show up after a notify call
        // without passing the data again.
        adapter = new MyGamesAdapter(rootView.getContext(), items, sourceTag, true);
        listView.setAdapter(adapter);

        // A signed-out user gets a prompt with a login button, and no loader is started.
        if (!AccountManager2.getInstance().isLogin()) {
            // 先判断登录状态
            String text = getResources().getString(R.string.login);
            loadingStateHelper.showPrompt(getResources().getString(R.string.my_follows_empty_tips), text, SvgLoader2.getDrawable(R.raw.ng_blankpage_login_img), new LoginClickListener(this, text));
        } else {
            // 判断是否加载过游戏信息
            boolean hasLoaded = InstalledGameHelper.getInstance().getLoadedGames() != null;
            if (!hasLoaded) {
                refreshGameInfo();
                loadingStateHelper.showEmpty();
            } else {
                loadingStateHelper.showEmpty();
                // forceLoad makes the loader run even if initLoader returned an existing loader
                // with no content change reported.
                getLoaderManager().initLoader(0, null, this).forceLoad();
            }
        }
    }

    @Override
    protected final void initSubToolBar(SubToolBar subFragment) {
    }

    @Override
    public final void scrollToTop() {
        super.scrollToTop();
        // The adapter check keeps this a no-op before onInitView has attached one.
        if (listView != null && listView.getAdapter() != null) {
            listView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onNotify(Event event) {
        super.onNotify(event);

        // restartLoader drops the old loader, so buildItems runs again and sets reloadPending,
        // which lets onLoadFinished rebuild the whole list.
        if (event.name.equals("base_biz_account_status_change") || event.name.equals("base_biz_get_user_info_complete") || event.name.equals("base_biz_update_game_info")) {
            getLoaderManager().restartLoader(0, null, this);
        } else if (event.name.equals("base_biz_follow_state_change")) {
            getLoaderManager().restartLoader(0, null, this);
        } else if (event.name.equals("base_biz_has_upgrade_app_list")) {
            getLoaderManager().restartLoader(0, null, this);
        } else if ("payment_bind_device_success".equals(event.name) || "payment_pay_success".equals(event.name)) {
            // Only the first row whose game id matches is updated; the break stops the scan, so a
            // second row with the same id keeps its old pay state.
            int gameId = event.bundle.getInt("game_id");
            for (int i = 0; i < items.size(); i++) {
                // 根据GameId轮询一次，更新支付信息
                ListItem listItem = items.get(i);
                if (listItem instanceof MyGameItem) {
                    MyGameItem item = ((MyGameItem) listItem);
                    if (gameId == item.getGameId()) {
                        if (item.downloadItem.getGame() != null) {
                            item.downloadItem.getGame().setUcIdBought(true);
                            item.downloadItem.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
                            adapter.notifyItemChanged(i);
                        }
                        // 找到后马上退出
                        break;
                    }
                }
            }
        } else {
            // Download and package events without a bundle are ignored. Otherwise every row is
            // checked, so all rows for the same game are refreshed.
            Bundle bundle = event.bundle;
            if (bundle != null) {
                // 按照GameId轮询一次，更新下载信息
                for (int i = 0; i < items.size(); i++) {
                    ListItem listItem = items.get(i);
                    // This returns from the whole handler, not just the loop, at the first entry
                    // that is not a MyGameItem; rows after it are not updated.
                    if (!(listItem instanceof MyGameItem)) {
                        return;
                    }
                    DownLoadItemDataWrapper wrapper = ((MyGameItem) listItem).downloadItem;
                    if (wrapper != null) {
                        DownloadRecord updatedRecord = wrapper.getDownloadRecord();
                        // 获取Event中的GameId和DownloadRecord
                        int gameId = -1;
                        DownloadEventData downloadEventData = null;
                        DownloadRecord targetDownloadRecord = null;

                        if (event.name.equals("base_biz_package_uninstalled") || event.name.equals("base_biz_package_installed")) {
                            InstalledGameInfo installedGameInfo = bundle.getParcelable("installed_game_info");
                            if (installedGameInfo == null) {
                                return;
                            }
                            gameId = installedGameInfo.gameId;
                        } else if (event.name.equals("base_biz_download_event_receive_file_length") || event.name.equals("base_biz_download_event_resume") || event.name.equals("base_biz_download_event_progress_update")) {
                            downloadEventData = bundle.getParcelable("download_event_data");
                            if (downloadEventData == null || downloadEventData.downloadRecord == null) {
                                return;
                            }
                            gameId = downloadEventData.downloadRecord.gameId;
                        } else {
                            targetDownloadRecord = bundle.getParcelable("download_record");
                            if (targetDownloadRecord == null) {
                                return;
                            }
                            gameId = targetDownloadRecord.gameId;
                        }

                        // 校验Event中的GameId和item中的gameId是否相同
                        if (gameId == wrapper.getGameId()) {
                            if (updatedRecord == null && targetDownloadRecord != null) {
                                updatedRecord = targetDownloadRecord;
                                wrapper.setDownloadRecord(updatedRecord);
                            }

                            // State-change events copy only state, error and destination path from
                            // the event's record; byte counts already on the row are kept.
                            if (event.name.equals("base_biz_download_event_pause") || event.name.equals("base_biz_download_event_complete") || event.name.equals("base_biz_download_event_error") || event.name.equals("base_biz_package_start_extracting_data_package") || event.name.equals("base_biz_download_event_pending") || event.name.equals("base_biz_download_event_queue") || event.name.equals("base_biz_download_event_stop") || event.name.equals("base_biz_download_event_prepare") || event.name.equals("base_biz_download_event_retry")) {
                                // 处理DownloadRecord
                                updatedRecord.downloadState = targetDownloadRecord.downloadState;
                                updatedRecord.errorState = targetDownloadRecord.errorState;
                                updatedRecord.appDestPath = targetDownloadRecord.appDestPath;
                            } else if (event.name.equals("base_biz_download_event_receive_file_length") || event.name.equals("base_biz_download_event_resume") || event.name.equals("base_biz_download_event_progress_update")) {
                                updatedRecord.downloadState = downloadEventData.downloadRecord.downloadState;
                                updatedRecord.errorState = downloadEventData.downloadRecord.errorState;
                                updatedRecord.downloadedBytes = downloadEventData.downloadedBytes;
                                updatedRecord.fileLength = downloadEventData.fileLength;
                                // 设置动画
                                wrapper.setNeedAnimation(true);
                                wrapper.setCurSpeed(downloadEventData.speed);
                            } else if (event.name.equals("base_biz_download_event_cancel") || event.name.equals("base_biz_delete_download_record_complete")) {
                                // Clearing the record and then rechecking install and upgrade lets
                                // the button fall back to the installed or download state.
                                wrapper.setDownloadRecord(null);
                                wrapper.checkInstalledAndNeedUpgrade();
                                wrapper.setNeedAnimation(true);
                            } else if (event.name.equals("base_biz_package_extracting_data_package")) {
                                // The progress and zip length come straight from the bundle. The
                                // record's state is set before the wrapper's record is replaced by
                                // the event's record.
                                int progress = bundle.getInt("progress");
                                long zipFileLength = bundle.getLong("zipFileLength");
                                updatedRecord.downloadState = 6;
                                wrapper.setDownloadRecord(targetDownloadRecord);

                                wrapper.setExtractingProgress(progress);
                                wrapper.setZipFileLength(zipFileLength);
                                wrapper.setNeedAnimation(true);
                            } else if (event.name.equals("base_biz_package_start_silent_install")) {
                                // 设置相关的变量
                                wrapper.setInstalled(false);
                                // Marks the row as not installed while the silent install runs, so
                                // the button shows the install state instead of an open action.
                                wrapper.setDownloadState(5);
                            } else if (event.name.equals("base_biz_package_clear_installing_or_extracting_state")) {
                                wrapper.setInstalled(false);
                                // 初始化下载状态
                                wrapper.setDownloadState(3);
                                wrapper.setExtractingProgress(0);
                            } else if (event.name.equals("base_biz_package_uninstalled")) {
                                wrapper.setInstalled(false);
                                wrapper.setNeedUpgrade(false);
                            } else if (event.name.equals("base_biz_package_installed")) {
                                wrapper.setInstalled(true);
                            }
                            // Runs for every matching row even if no branch above changed it; the
                            // loop does not break, so duplicate rows for one game all refresh.
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 订阅的游戏为空，显示无数据的空布局
     */
    private void updateEmptyState(boolean shown) {
        if (shown) {
            if (emptyTipsView == null) {
                emptyTipsView = new EmptyTipsModel();
                emptyTipsView.tips = getResources().getString(R.string.my_games_empty_tips);
            }
            if (adapter.getHeaderCount() > 0) {
                adapter.clearHeaders();
            }
            adapter.addHeader(emptyTipsView);
        } else {
            adapter.removeHeader(emptyTipsView);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Only request type 50080 is handled; any other type is ignored.
        switch (request.getRequestType()) {
            case 50080:
                // Returns only when the fragment is both detached and has no activity.
                if (!isAdded() && getActivity() == null) {
                    return;
                }
                ResultState resultState = bundle.getParcelable("result_state_info");
                if (resultState != null && resultState.isSuccess()) {
                    // Collects only the rows that onLoadFinished requested info for, in their
                    // current order.
                    List<MyGameItem> subscribed = new ArrayList<>();
                    for (ListItem listItem : items) {
                        if (listItem instanceof MyGameItem) {
                            MyGameItem item = (MyGameItem) listItem;
                            if (item.installedGame == null && item.interestedGame != null) {
                                subscribed.add(item);
                            }
                        }
                    }

                    // The result can come back reordered by the server's interest list. Rows not
                    // in that list are kept at the end.
                    List<MyGameItem> newSubscribed = mergeGameData(subscribed, bundle.getParcelableArrayList("result_game_list"),
                            bundle.getParcelableArrayList("result_game_status"),
                            (UserInterestGameInfo) bundle.getParcelable("result_interest_game"));
                    // Removing the rows and reinserting the merged ones at index 0 puts
                    // subscribed, non-installed games above every other row.
                    items.removeAll(subscribed);
                    items.addAll(0, newSubscribed);
                    adapter.notifyDataSetChanged();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int code, int statusCode, String message) {

    }

    // Every id maps to a new loader bound to the activity context. This fragment only ever uses id
    // 0.
    @Override
    public Loader<List<MyGameItem>> onCreateLoader(int id, Bundle args) {
        return new MyFollowsLoader(getActivity());
    }

    /**
     * 本地异步读取订阅游戏列表和状态数据的Loader
     */
    static final class MyFollowsLoader extends AsyncTaskLoader<List<MyGameItem>> {

        /**
         * Reused across loads: buildItems clears it and refills it, and onStartLoading redelivers
         * it when it is not empty.
         */
        List<MyGameItem> results = new ArrayList<>();

        public MyFollowsLoader(Context context) {
            super(context);
        }

        /**
         * A loader that already has rows redelivers them without reloading. Only an empty result
         * triggers a background load.
         */
        @Override
        protected final void onStartLoading() {
            super.onStartLoading();
            if (results != null && results.size() > 0) {
                deliverResult(results);
            } else {
                forceLoad();
            }
        }

        /**
         * Runs on the loader's background thread. A signed-out user still sets reloadPending, so
         * onLoadFinished shows the empty state instead of ignoring the result.
         */
        private List<MyGameItem> buildItems() {
            results.clear();
            // 如果未登录账号，返回空数据
            if (!AccountManager2.getInstance().isLogin()) {
                reloadPending = true;
                return results;
            }

            List<MyGameItem> newInterestedGameList = new ArrayList<>();

            // step 1: 获取已订阅的游戏
            int userId = AccountManager2.getUserId();
            // The TreeSet dedupes by game id and sorts ascending. For ids [7, 3, 7] it keeps the
            // first 7, giving [3, 7].
            ArrayList<InterestedGame> listInterestedGame = MyGameManager.getInstance().getInterestedGames(String.valueOf(userId));
            Set<InterestedGame> tempSet = new TreeSet<>(new InterestedGameComparator());
            tempSet.addAll(listInterestedGame);
            listInterestedGame = new ArrayList<>(tempSet);

            if (listInterestedGame != null && !listInterestedGame.isEmpty()) {
                for (InterestedGame interestedGame : listInterestedGame) {
                    MyGameItem item = new MyGameItem();
                    item.interestedGame = interestedGame;
                    // The subscribe time is copied so the item's ordering in onLoadFinished can
                    // use it.
                    item.subscribeTime = interestedGame.createTime;
                    item.downloadItem.setFollow(true);
                    newInterestedGameList.add(item);
                }
            }

            // step 2: 加载游戏信息
            KeyValueInfo info = DbHelper.getDao(KeyValueDao.class).queryByKey("follow_game_info_and_status");
            if (info != null) {
                String jsonString = info.value;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    mergeGameData(newInterestedGameList,
                            JsonParser.parseGameList(jsonObject), JsonParser.parseGameStatusList(jsonObject),
                            null);
                } catch (JSONException e) {
                    // On a parse error the rows stay without game info, and the download list
                    // request still runs.
                    logger.error(e);
                }

                // 同步获取数据，阻塞式Request
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                NetRequestManager.getInstance().sendRequest(new DownloadListRequest(), new InterestedGameCallback(this, newInterestedGameList, countDownLatch));
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    logger.warn(e.toString());
                }
            }

            logger.debug("MyGamesFragment# add interested game list", new Object[0]);
            results.addAll(newInterestedGameList);

            // Set only after the items are complete, so onLoadFinished treats this delivery as a
            // fresh build.
            reloadPending = true;

            return results;
        }

        @Override
        public final List<MyGameItem> loadInBackground() {
            // All the work is done in buildItems, so the loader's results list is also the list
            // that gets delivered.
            return buildItems();
        }
    }

    /**
     * 将游戏信息、游戏状态和订阅信息合并到Item中
     */
    private static List<MyGameItem> mergeGameData(List<MyGameItem> subscribed, ArrayList<Game> gameData, ArrayList<GameExtraInfo> gameStatusData, UserInterestGameInfo interestedGames) {
        List<MyGameItem> myFollowsItems = subscribed;

        if (myFollowsItems == null) {
            myFollowsItems = new ArrayList<>();
        } else {
            List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();

            // 游戏信息
            if (gameData != null && !gameData.isEmpty()) {
                for (Game gameInfo : gameData) {
                    if (gameInfo != null) {
                        for (MyGameItem item : myFollowsItems) {
                            // Matching uses the subscription's game id, so a game that appears
                            // twice in gameData is applied twice, and the later copy wins.
                            if (gameInfo.getGameId() == item.interestedGame.gameId) {
                                if (item.downloadItem.getGame() == null) {
                                    item.setGame(gameInfo);
                                } else {
                                    // 非先付费的游戏才更新游戏信息
                                    if (!item.downloadItem.getGame().isPayFirst()) {
                                        item.setGame(gameInfo);
                                    }
                                }
                                // Each matched wrapper is queued so that DownloadHelper can attach
                                // download records in one call after all game info is set.
                                wrappers.add(item.downloadItem);
                            }
                        }
                    }
                }
            }
            if (wrappers.size() > 0) {
                DownloadHelper.mergeRecords(wrappers);
            }

            // 游戏状态
            if (gameStatusData != null && !gameStatusData.isEmpty()) {
                for (GameExtraInfo gameStatus : gameStatusData) {
                    for (MyGameItem wrapper : myFollowsItems) {
                        // When several status entries share an id, the last one wins.
                        if (gameStatus.gameId == wrapper.interestedGame.gameId) {
                            wrapper.extraInfo = gameStatus;
                        }
                    }
                }
            }

            // 游戏订阅状态
            List<MyGameItem> newInterestGameList = new ArrayList<>();
            // 已关注的游戏
            List<InterestedGame> interestedGameList;
            // Reordering only happens with interest info. The loader passes null, so its order is
            // untouched here.
            if (interestedGames != null && interestedGames.userInterestGames != null) {
                interestedGameList = interestedGames.userInterestGames;

                // 过滤出交集
                for (InterestedGame interestedGame : interestedGameList) {
                    if (interestedGame != null) {
                        for (MyGameItem wrapper : myFollowsItems) {
                            if (interestedGame.gameId == wrapper.interestedGame.gameId) {
                                wrapper.interestedGame = interestedGame;
                                newInterestGameList.add(wrapper);
                            }
                        }
                    }
                }

                // 找出在myFollowsItems中存在而在interestedGameList中不存在的数据
                if (newInterestGameList.size() < myFollowsItems.size()) {
                    for (MyGameItem wrapper : myFollowsItems) {
                        if (wrapper != null) {
                            boolean find = false;
                            for (MyGameItem newInterestWrapper : newInterestGameList) {
                                if (wrapper.interestedGame.gameId == newInterestWrapper.interestedGame.gameId) {
                                    find = true;
                                    break;
                                }
                            }

                            if (!find) {
                                newInterestGameList.add(wrapper);
                                logger.debug("newOrderInterestedGameList added " + wrapper.getName(), new Object[0]);
                            }
                        }
                    }
                }
                // The list is replaced only when it is not empty, so an empty input list is
                // returned as it came in.
                if (newInterestGameList.size() > 0) {
                    myFollowsItems = newInterestGameList;
                }
            }
        }
        return myFollowsItems;
    }

    /**
     * 已订阅游戏中获取推荐资源
     */
    private void requestSubscribedRecommend() {
        // Every row with a subscription counts, installed or not. The ids are sent as strings in
        // list order.
        List<String> subscribed = new ArrayList<>();
        for (ListItem listItem : items) {
            if (listItem instanceof MyGameItem) {
                MyGameItem item = (MyGameItem) listItem;
                if (item.interestedGame != null) {
                    subscribed.add(String.valueOf(item.interestedGame.gameId));
                }
            }
        }
        recommendContext.subscribedGames = subscribed.toArray(new String[subscribed.size()]);

        // Reads recommendContext and recommendPage, so onLoadFinished must have run first. The
        // reply goes to SubscribeRequestCallback.
        IndexListParser parser = new IndexListParser(recommendPage, "9smart_my_subscribe", recommendContext);
        NetRequestManager.getInstance().sendRequest(parser, new SubscribeRequestCallback(this));
    }

    @Override
    public final void onLoadMore() {
        // Reuses the same page and context objects that onLoadFinished created. Before any load,
        // recommendContext is null.
        requestSubscribedRecommend();
    }

    // Orders by game id using comparisons rather than subtraction, so extreme ids cannot overflow.
    // Equal ids count as duplicates, which is what lets the TreeSet in buildItems drop repeats.
    static final class InterestedGameComparator implements Comparator {

        @Override
        public final int compare(Object lhs, Object rhs) {
            InterestedGame g1 = (InterestedGame) lhs;
            InterestedGame g2 = (InterestedGame) rhs;
            return g1.gameId < g2.gameId ? -1 : (g1.gameId == g2.gameId ? 0 : 1);
        }
    }
}
