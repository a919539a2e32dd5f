/*
 * Rank list for new games that keeps each entry's reserve status in step with the account login
 * state. It registers for the account status notification when it is attached to a window. On
 * login it schedules RankNewGameLoadTask through TaskScheduler.execute; that task fetches reserve
 * status for the adapter's current list and then posts a redraw. On logout it marks the list as
 * not reserved and redraws straight away. The adapter gives the first rows one item binder and the
 * rest another, and both holders bind the same fields.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.content.Context;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.modules.account.state.AccountStatus;

import java.util.List;

public final class RankNewGameListRecyclerView extends RankRecyclerView implements NotificationListener {
    public RankNewGameListRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected final RankRecyclerView.RankGameAdapter createAdapter(Context context, List<DownLoadItemDataWrapper> dataList, String gameListType) {
        // Returns the position-based adapter, so rows get the top or normal holder types.
        return new RankNewGameAdapter(this, context, dataList, gameListType);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregister first so the listener is only registered once
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    @Override
    public final void onNotify(Event event) {
        // Events without a bundle are dropped. The status string is compared with enum names, so a
        // missing key matches neither branch.
        if (event.name.equals("base_biz_account_status_change") && event.bundle != null) {
            String accountStatus = event.bundle.getString("account_status");
            // With no adapter set there is no list to update, and the event is ignored.
            if (getAdapter() != null) {
                if (AccountStatus.LOGINED.name().equals(accountStatus)) {
                    // Login needs a fetch, so the work goes to a task that holds this view and the
                    // adapter's list. The task redraws the view once the fetch is done.
                    TaskScheduler.execute(new RankNewGameLoadTask(this, "RankNewGameListRecyclerView[onNotify]", EventType.OTHER, ((RankRecyclerView.RankGameAdapter) getAdapter()).getDataList()));
                } else if (AccountStatus.UNLOGINED.name().equals(accountStatus)) {
                    // Logout needs no fetch: the marks are cleared on the same list and the view
                    // is redrawn at once. Any other status changes nothing.
                    GameReserveController.markNotReserved(((RankRecyclerView.RankGameAdapter) getAdapter()).getDataList());
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holder for rows from position 3 on. It differs from RankTopGameViewHolder only in setting
     * RankNormalItemBinder on its download button.
     */
    static final class RankGameViewHolder extends RankRecyclerView.RankItemViewHolder {
        public RankGameViewHolder(ViewGroup parent) {
            super(parent);
            this.gameItemView.downloadButton.setItemBinder(new RankNormalItemBinder(this));
            initViews();
        }

        @Override
        public final void bind(DownLoadItemDataWrapper dataWrapper, boolean useCommentStyle, String gameTypeTag, String gameTypeName, int position, String rankTag, String statPrefix, String extra) {
            // useCommentStyle is stored as subscribed. The click listeners read these fields, so
            // they are set before the button is bound.
            this.data = dataWrapper;
            this.subscribed = useCommentStyle;
            this.rankTag = rankTag;
            this.position = position;
            this.statPrefix = statPrefix;
            this.extra = extra;
            // The button is always bound with false, whatever useCommentStyle is. The row position
            // is passed through.
            this.gameItemView.downloadButton.bindData(dataWrapper, false, position);
            this.gameItemView.setStatInfo(gameTypeTag, gameTypeName);
        }
    }

    /**
     * Holder for the first three rows. It sets RankItemBinder on its download button, and its bind
     * is identical to RankGameViewHolder's.
     */
    static final class RankTopGameViewHolder extends RankRecyclerView.RankItemViewHolder {
        public RankTopGameViewHolder(ViewGroup parent) {
            super(parent);
            this.gameItemView.downloadButton.setItemBinder(new RankItemBinder(this));
            initViews();
        }

        @Override
        public final void bind(DownLoadItemDataWrapper dataWrapper, boolean useCommentStyle, String gameTypeTag, String gameTypeName, int position, String rankTag, String statPrefix, String extra) {
            this.data = dataWrapper;
            this.subscribed = useCommentStyle;
            this.rankTag = rankTag;
            this.position = position;
            this.statPrefix = statPrefix;
            this.extra = extra;
            this.gameItemView.downloadButton.bindData(dataWrapper, false, position);
            this.gameItemView.setStatInfo(gameTypeTag, gameTypeName);
        }
    }
}
