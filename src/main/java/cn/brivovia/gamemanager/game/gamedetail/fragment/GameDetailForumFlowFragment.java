/*
 * Shows a game's forum thread list inside a game detail tab, with a forum header row placed above
 * the threads. onCreate passes the game id from the arguments to the base class filter, and
 * onViewReady inserts the header into the list adapter. onShown loads forum info and, for a
 * logged-in user, the subscription state, then broadcasts "game_forum_loaded". onNotify keeps the
 * header's subscribe count and button in step with subscription changes for the same forum, and
 * opens the publisher when the game detail post button is clicked. The header view is created in
 * onViewReady, so that must run before onShown or a subscription notification touches it.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.forum.fragment.ThemeFlowBaseFragment;
import cn.brivovia.modules.forum.helper.ForumStatHelper;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;
import cn.brivovia.modules.forum.model.task.SubscribeStateTask;
import cn.brivovia.modules.forum.request.ForumInfoRequest;

@RegisterNotifications(value = {
    "forum_forum_subscribe_state_change",
    "forum_game_detail_post_btn_click"
})
public class GameDetailForumFlowFragment extends ThemeFlowBaseFragment implements NotificationListener, cn.brivovia.library.uilib.adapter.webFragment.TabPage, TabLayout.OnTabSelectedListener {
    private String title;
    // Forum details, null until loaded; onNotify adjusts the subscriber count only once this is
    // set.
    ForumInfo forumInfo;
    int gameId;
    // Header row shared by the callbacks wired in onShown and by onNotify.
    cn.brivovia.gamemanager.game.gamedetail.view.ForumInfoView forumHeaderView;
    boolean isSubscribed = false;

    private BaseTabFragment tabFragment;
    public String statTag;
    public String statPageName;

    @Override
    protected final void loadFirstPage() {
        // Pages are numbered from 1.
        loadPage(1);
    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            gameId = arguments.getInt("game_id");
            // Only the game id comes from the arguments; the other filter arguments are zero or
            // null.
            resetFilter(0, gameId, 0, null);
        }
    }

    @Override
    public final boolean hasPublisherButton() {
        return false;
    }

    @Override
    public final void initPtrFrame(in.srain.cube.views.ptr.n ptrFrame) {
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        //论坛头部作为列表第0项插入
        cn.brivovia.library.component.adapter.ComponentAdapter adapter = (cn.brivovia.library.component.adapter.ComponentAdapter) this.mListView.getAdapter();
        forumHeaderView = new cn.brivovia.gamemanager.game.gamedetail.view.ForumInfoView(getContext());
        forumHeaderView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addItem(0, new ForumFlowViewHolder(this, forumHeaderView));
    }

    @Override
    public void onNotify(Event notification) {
        super.onNotify(notification);
        if ("forum_forum_subscribe_state_change".equals(notification.name)) {
            // Events for other forums are ignored; only a matching fid changes the header.
            if (notification.bundle.getInt("fid", 0) == dataModel.forumId) {
                boolean state = notification.bundle.getBoolean("state", false);
                if (forumInfo != null) {
                    forumInfo.favCount += state ? -1 : 1;
                    // The count never goes below zero: a count of 0 decremented to -1 is reset to
                    // 0.
                    if (forumInfo.favCount < 0) {
                        forumInfo.favCount = 0;
                    }
                    forumHeaderView.setSubscribeCount(forumInfo.favCount);
                }
                isSubscribed = state ? false : true;
                forumHeaderView.setSubscribed(isSubscribed);
            }
        } else if ("forum_game_detail_post_btn_click".equals(notification.name)) {
            // The Game comes from the event bundle, not from this fragment's gameId.
            publishTheme((Game) notification.bundle.getParcelable("game_info"));
            //在游戏详情页点发帖
            StatAggregator.getInstance().recordWithMap("btn_posting", "yxzq_lt", "", "", ForumStatHelper.getForumExtra(String.valueOf(dataModel.forumId)));
        } else if ("forum_subscribe_stat".equals(notification.name)) {
            String pullSource = notification.bundle != null ? notification.bundle.getString("bundle_key") : "";
            StatAggregator.getInstance().recordWithMap("btn_gz", pullSource, "", "", ForumStatHelper.getForumExtra(String.valueOf(dataModel.forumId)));
        }
    }

    @Override
    public final void onHidden() {
        dataModel.shown = false;
        dataModel.active = false;
    }

    @Override
    public final void onShown() {
        final int forumId = dataModel.forumId;
        // Forum info is fetched again on every show, and the reply goes to a ForumInfoCallback
        // built on this fragment.
        NetRequestManager.getInstance().sendRequest(new ForumInfoRequest(forumId), new ForumInfoCallback(this));

        // The button starts as unsubscribed. The real state arrives only through
        // SubscribeStateCallback, and only when a user is logged in, so a guest always sees it
        // unsubscribed.
        forumHeaderView.setSubscribed(false);
        forumHeaderView.subscribeButton.setOnClickListener(new SubscribeClickListener(this, forumId));
        if (AccountManager2.getInstance().isLogin()) {
            NetRequestManager netManager = NetRequestManager.getInstance();
            SubscribeStateTask requestTask = new SubscribeStateTask(AccountManager2.getInstance().getUserId(), forumId);
            SubscribeStateCallback callback = new SubscribeStateCallback(this);
            netManager.sendRequest(requestTask, callback);
        }

        final int fid = dataModel.forumId;
        // Other listeners learn which forum this tab displays through "fid".
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("game_forum_loaded", new ArgsBuilder().put("fid", fid).bundle));

        StatAggregator.getInstance().recordTwoFields(statInfo.from, "xlsx");
        // The page-view record is skipped while the forum id is still 0; onTabSelected applies the
        // same guard.
        if (dataModel.forumId != 0) {
            StatAggregator.getInstance().recordWithMap("pg_yxzq_lt", "", "", "", ForumStatHelper.getForumExtra(String.valueOf(dataModel.forumId)));
        }
    }

    @Override
    public final void onRefresh() {
        refreshData();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getStatPageName() {
        return statPageName;
    }

    @Override
    public final void setTabFragment(BaseTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public final boolean isScrolledToTop() {
        return ViewUtils.isScrolledToTop(this.mListView);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (dataModel.forumId != 0) {
            StatAggregator.getInstance().recordWithMap("pg_yxzq_lt", "", "", "", ForumStatHelper.getForumExtra(String.valueOf(dataModel.forumId)));
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final StatInfo getStatInfo() {
        // A default StatInfo with source "yxzq_lt" replaces a missing one or one with an empty
        // from, so callers always get a non-null value.
        if (statInfo == null || TextUtils.isEmpty(statInfo.from)) {
            statInfo = new StatInfo().replaceFrom("yxzq_lt").replaceExtra("");
        }
        return statInfo;
    }
}
