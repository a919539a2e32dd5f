/*
 * List view shown inside each rank tab. Games arrive through showGames for a first page and
 * updateGames for later pages; both wrap each game and merge follow and download records into the
 * wrappers, then either build a RankGameAdapter with loading, error and no-more footers or queue
 * the rows onto the existing one. While attached to a window it listens for account status changes
 * and refreshes the rows' reservation state. RankGameAdapter binds rows through
 * RankItemViewHolder, which takes the view's stat fields at bind time and, while shown, reacts to
 * recommendation and other framework notifications.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.RecommendGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.BaseItemBinder;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.rank.BzrbItemBinder;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.rank.DjbItemBinder;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.rank.RankListItemBinder;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.modules.account.state.AccountStatus;

import java.util.ArrayList;
import java.util.List;

public class RankRecyclerView extends CommonRecyclerView implements NotificationListener {
    /**
     * Created by the first showGames or updateGames call and null until then; the tab's error
     * handling checks for that.
     */
    RankGameAdapter adapter;

    /**
     * Passed to appendItems on the first delayed load; when null no header is added.
     */
    HeaderViewProvider headerProvider;

    /**
     * Stored by setHeaderView and handed to the adapter with the loading footer when the adapter
     * is built, so it must be set before the first games arrive.
     */
    BaseRecyclerAdapter.OnLoadMoreListener loadMoreListener;

    public RankRecyclerView(Context context) {
        super(context);
        // RestoreScrollTask casts the layout manager to LinearLayoutManager and relies on the one
        // set here.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Loading view stored by setHeaderView; it is given to the adapter as its load-more footer.
     */
    private View headerView;

    /**
     * Error footer the adapter shows after a failed later page; it is read when the adapter is
     * created, so it must be assigned before that.
     */
    public View errorView;

    /**
     * Footer for the end of the list; like errorView it is read only when the adapter is created.
     */
    public View footerView;

    /**
     * Tag of this tab; the adapter copies it at creation and uses it both to build randomKey and
     * as each row's rankTag.
     */
    public String statPrefix;

    /**
     * Passed to each row's bind as its subscribed flag, which gates recommendation events and
     * download dispatch for the row's recommendation list.
     */
    private boolean statEnabled = true;

    private String pageTag;

    private String statExtra;

    /**
     * Called by the pager adapter before any games arrive; rows read these values at each bind, so
     * later changes affect only rows bound afterwards.
     */
    public final void setStatParams(boolean statEnabled, String pageTag, String statExtra) {
        this.statEnabled = statEnabled;
        this.pageTag = pageTag;
        this.statExtra = statExtra;
    }

    /**
     * 显示game数据，已有adapter时先清空原有数据
     */
    public final void showGames(List<Game> games, String statAdId) {
        // Any running fling is halted before the data set changes under it.
        stopScroll();
        // With an adapter, the clear happens at once while updateGames posts the new rows for a
        // later message.
        if (adapter != null) {
            adapter.clear();
            updateGames(games, statAdId);
        } else {
            List<DownLoadItemDataWrapper> lst = new ArrayList<>();
            // Stored on the view and read by every row at bind time, so the latest call's ad id
            // applies to all rows bound afterwards.
            this.statAdId = statAdId;
            for (Game game : games) {
                lst.add(DownLoadItemDataWrapper.wrapper(game));
            }

            // Follow state and existing download records are merged into the wrappers before they
            // reach the adapter.
            DownloadHelper.updateFollowStates(lst);
            DownloadHelper.mergeRecords(lst);

            // The adapter starts empty; its rows come from the delayed task below.
            adapter = createAdapter(getContext(), new ArrayList<DownLoadItemDataWrapper>(), statPrefix);
            setAdapter(adapter);
            adapter.setLoadMoreFooter(headerView, loadMoreListener);
            adapter.setErrorFooter(errorView);
            adapter.setNoMoreFooter(footerView);
            // The first page is added 100 ms later through appendItems, which also reports the
            // loaded count and adds the header provider if set.
            postDelayed(new DelayedAddItemsTask(this, lst), 100);
        }
    }

    /**
     * 在原有的基础上添加新数据
     */
    public final void updateGames(List<Game> games, String statAdId) {
        // A null list, e.g. a later page whose bundle had no data, is ignored.
        if (games == null) {
            return;
        }
        stopScroll();

        List<DownLoadItemDataWrapper> lst = new ArrayList<>();
        this.statAdId = statAdId;
        for (Game game : games) {
            lst.add(DownLoadItemDataWrapper.wrapper(game));
        }

        DownloadHelper.updateFollowStates(lst);
        DownloadHelper.mergeRecords(lst);

        // When updateGames comes before any showGames the adapter is built here and rows are added
        // directly; with an existing adapter they are posted as AddItemsTask instead.
        if (adapter == null) {
            adapter = createAdapter(getContext(), new ArrayList<DownLoadItemDataWrapper>(), statPrefix);
            setAdapter(adapter);
            adapter.setLoadMoreFooter(headerView, loadMoreListener);
            adapter.setErrorFooter(errorView);
            adapter.setNoMoreFooter(footerView);
            adapter.addItems(lst);
        } else {
            post(new AddItemsTask(this, lst));
        }
    }

    /**
     * Hook for subclasses to supply their own adapter; showGames and updateGames call it only
     * while adapter is null.
     */
    protected RankGameAdapter createAdapter(Context context, List<DownLoadItemDataWrapper> data, String statPrefix) {
        return new RankGameAdapter(getContext(), new ArrayList<DownLoadItemDataWrapper>(), this.statPrefix);
    }

    /**
     * Ad id from the latest showGames or updateGames call; read by every row on bind.
     */
    private String statAdId;

    /**
     * Keeps the loading footer and load-more listener for the next adapter creation and returns
     * the same view.
     */
    public final View setHeaderView(View headerView, BaseRecyclerAdapter.OnLoadMoreListener listener) {
        this.headerView = headerView;
        this.loadMoreListener = listener;
        return headerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means repeated attaches leave a single registration.
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the registration from onAttachedToWindow, so a detached list receives no
        // account events.
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
    }

    @Override
    public void onNotify(Event event) {
        // Only account status changes are handled; the status string is compared with
        // AccountStatus names.
        if (event.name.equals("base_biz_account_status_change")) {
            if (event.bundle == null) {
                return;
            }
            String status = event.bundle.getString("account_status");
            if (getAdapter() != null) {
                // On login the reservation fetch runs as a task and the redraw follows from it; on
                // logout every row is marked not reserved at once and redrawn here.
                if (AccountStatus.LOGINED.name().equals(status)) {
                    List<DownLoadItemDataWrapper> games = ((RankGameAdapter) getAdapter()).getDataList();
                    TaskScheduler.execute(new NewGameReserveTask(this, "RankNewGameListRecyclerView[onNotify]", EventType.OTHER, games));
                } else if (AccountStatus.UNLOGINED.name().equals(status)) {
                    GameReserveController.markNotReserved(((RankGameAdapter) getAdapter()).getDataList());
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Inner class, so rows read statEnabled, pageTag, statExtra and statAdId from the enclosing
     * view at each bind.
     */
    protected class RankGameAdapter extends BaseRecyclerAdapter<DownLoadItemDataWrapper> {

        private String statPrefix;

        /**
         * Made once on the first bind and shared by every row of this adapter.
         */
        private String randomKey = null;

        public RankGameAdapter(Context context, List<DownLoadItemDataWrapper> data, String statPrefix) {
            super(context, data);
            this.statPrefix = statPrefix;
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
            // Every row uses the same holder type whatever the viewType.
            return new RankItemViewHolder(viewGroup);
        }

        @Override
        public final void onBindItemViewHolder(BaseViewHolder h, int index) {
            RankItemViewHolder holder = (RankItemViewHolder) h;
            DownLoadItemDataWrapper data = (DownLoadItemDataWrapper) getItem(index);
            if (randomKey == null) {
                // Example: Math.random() of 0.1234567 gives 123456, and with statPrefix rwb the
                // key is 123456rwb; the number ranges from 0 to 999999 before the suffix.
                randomKey = (int) (Math.random() * 1000000) + statPrefix;
            }

            // Arguments map by position onto bind: statPrefix becomes the row's rankTag, randomKey
            // its statPrefix and statAdId its extra.
            holder.bind(data, statEnabled, pageTag, statExtra, index, statPrefix, randomKey, statAdId);
        }

        /**
         * Reports the page size to onLoaded, then adds the items, the optional header and redraws
         * everything at once; synchronized on the adapter so two appends do not interleave.
         */
        public final synchronized void appendItems(List<DownLoadItemDataWrapper> items, BaseRecyclerAdapter.ItemViewFactory headerProvider) {
            onLoaded(items == null ? 0 : items.size());
            dataList.addAll(items);
            if (headerProvider != null) {
                addHeader(headerProvider);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Item factory that returns one prebuilt LinearLayout as the header; bindView does nothing
     * because the view carries no per-row data.
     */
    private static final class HeaderViewProvider implements BaseRecyclerAdapter.ItemViewFactory {
        LinearLayout headerView;

        @Override
        public final View createView(ViewGroup parent) {
            return headerView;
        }

        @Override
        public final void bindView(View beBoundView) {
        }
    }

    /**
     * Row holder for one game; it is registered for notifications only between onShow and onHide.
     */
    protected static class RankItemViewHolder extends BaseViewHolder<DownLoadItemDataWrapper> implements NotificationListener {

        protected RecommendGameItemView gameItemView;

        protected DownLoadItemDataWrapper data;

        protected String rankTag;

        protected int position;

        protected String statPrefix;

        protected String extra;

        /**
         * When false the row ignores recommendation events and skips download dispatch for its
         * recommendation list.
         */
        protected boolean subscribed;

        protected final Context context;

        public RankItemViewHolder(ViewGroup parent) {
            super(new RecommendGameItemView(parent.getContext()));
            context = parent.getContext();
            // Listeners are wired once per holder here, not on every bind.
            initViews();
        }

        protected final void initViews() {
            gameItemView = (RecommendGameItemView) itemView;
            gameItemView.setBackgroundColor(Color.WHITE);
            // One listener goes on gameItemView.downloadButton and one on its inner
            // downloadButton; both receive the holder itself.
            gameItemView.downloadButton.setOnClickListener(new RankGameDetailClickListener(this));
            gameItemView.downloadButton.downloadButton.setOnClickListener(new RankGameStatClickListener(this));
        }

        public void bind(DownLoadItemDataWrapper data, boolean subscribed, String pageTag, String statExtra, int position, String rankTag, String statPrefix, String extra) {
            this.data = data;
            this.subscribed = subscribed;
            this.rankTag = rankTag;
            this.position = position;
            this.statPrefix = statPrefix;
            this.extra = extra;

            BaseItemBinder itemBinder;
            // rankTag picks the binder: djb gets DjbItemBinder, xzb gets RankListItemBinder, and a
            // null tag maps to the empty string and so to BaseItemBinder, like any unlisted tag.
            switch (rankTag == null ? "" : rankTag) {
                case "rwb":
                case "xpb":
                case "dlyxb":
                case "xzb":
                    itemBinder = new RankListItemBinder();
                    break;
                case "djb":
                    itemBinder = new DjbItemBinder();
                    break;
                case "bzrb":
                    itemBinder = new BzrbItemBinder();
                    break;
                default:
                    itemBinder = new BaseItemBinder();
                    break;
            }
            // The binder is set before bindData so the row is drawn with the tag's binder.
            this.gameItemView.downloadButton.setItemBinder(itemBinder);
            this.gameItemView.downloadButton.bindData(data, false, position);
            this.gameItemView.setStatInfo(pageTag, statExtra);
        }

        @Override
        public final void onShow() {
            // Registration made each time the row shows is undone in onHide, so notifications
            // reach only rows between the two calls.
            LifecycleRegistrar.register(this);
            FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", this);
            // Games with op.recommend log an ad_show stat; others log rank_show with statKey and
            // the row's tag.
            if (data.getGame().op != null && data.getGame().op.recommend) {
                StatAggregator.getInstance().recordSixFields("ad_show", "", data.getGameIdStr(), "", "", "1185");
            } else {
                StatAggregator.getInstance().recordFourFields("rank_show", statKey(), data.getGameId() + "", rankTag);
            }
        }

        @Override
        public final void onHide() {
            LifecycleRegistrar.unregister(this);
            FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", this);
            // An open recommendation is collapsed when the row hides.
            if (gameItemView.recommendShown) {
                gameItemView.collapseRecommend(data, 1);
            }
        }

        /**
         * Builds prefix_bucket_position with a 1-based position; e.g. prefix 123456rwb, bucket b2
         * and position 0 give 123456rwb_b2_1, and with no statRank the bucket is empty:
         * 123456rwb__1.
         */
        final String statKey() {
            Game game = data.getGame();
            String bucket = game.statRank == null ? "" : game.statRank.bucket;
            String pos = String.valueOf(position + 1);
            StringBuilder sb = new StringBuilder(statPrefix);
            sb.append("_").append(bucket).append("_").append(pos);
            return sb.toString();
        }

        @Override
        public void onNotify(Event event) {
            if (event.name.equals("base_biz_home_page_download_recommend")) {
                // Unbound or unsubscribed rows ignore the recommendation event.
                if (!subscribed || data == null) {
                    return;
                }
                // The matching row opens its recommendation and every other subscribed registered
                // row closes an open one, so only the matching game's recommendation stays open
                // among them.
                if (event.bundle.getInt("game_id") == data.getGameId()) {
                    if (!gameItemView.recommendShown) {
                        gameItemView.toggleRecommend(data, 1, "" + rankTag);
                    }
                } else {
                    if (gameItemView.recommendShown) {
                        gameItemView.toggleRecommend(data, 1, "" + rankTag);
                    }
                }
            } else {
                // Any other event goes to DownloadItemEventHandler: first for an open
                // recommendation list, then for the row's own game, each with its own listener.
                if (data != null) {
                    if (subscribed) {
                        if (gameItemView.recommendShown) {
                            ArrayList<DownLoadItemDataWrapper> wrappers = gameItemView.recommendList;
                            if (wrappers != null && wrappers.size() > 0) {
                                DownloadItemEventHandler.getInstance().dispatchEvent(event, wrappers, new RankDownloadRefreshListener(this));
                            }
                        }
                    }
                    // The row's own wrapper is dispatched even when the row is unsubscribed.
                    List<DownLoadItemDataWrapper> wrappers = new ArrayList<DownLoadItemDataWrapper>();
                    wrappers.add(data);
                    DownloadItemEventHandler.getInstance().dispatchEvent(event, wrappers, new RankDownloadActionListener(this));
                }
            }
        }
    }
}
