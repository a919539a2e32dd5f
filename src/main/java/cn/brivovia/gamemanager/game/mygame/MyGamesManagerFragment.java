/*
 * Hosts the my-games page as three tabs, titled my games, my subscriptions and purchased games,
 * with page swiping turned off. Tab fragments are created by position, and for the first two a
 * fly-in animation task is posted to the toolbar. Each tab selection is recorded as a stat.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.FlyAnimViewPagerFragment;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.modules.account.AccountManager2;

@RegisterNotifications(value = {})
@StatName(value = "我的游戏管理页面")
public class MyGamesManagerFragment extends FlyAnimViewPagerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned in onCreate so the titles exist before onCreateView builds the tabs.
        tabTitles = new String[]{
                "我的游戏",
                "我的订阅",
                "已购游戏"
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setTitle("我的游戏");
        toolBar.setBackVisible(true);
        // Toolbar events are handled by MyGamesManagerToolBarListener, which is given this
        // fragment.
        toolBar.listener = new MyGamesManagerToolBarListener(this);
    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotify(Event event) {

    }

    @Override
    protected final void onAddContentView(LinearLayout contentLayer) {
        super.onAddContentView(contentLayer);
    }

    @Override
    protected final BaseFragment createTabFragment(int position) {
        BaseFragment fm = null;
        switch (position) {
            case 0:
                fm = createFragment(MyGamesFragment.class.getName());
                MyGamesFragment gamesFragment = (MyGamesFragment) fm;
                // Posting to the toolbar queues the animation task, so it runs after this method
                // has returned the new fragment.
                toolBar.post(new GamesFlyAnimationTask(this, gamesFragment));
                break;
            case 1:
                fm = createFragment(MyFollowsFragment.class.getName());
                MyFollowsFragment followsFragment = (MyFollowsFragment) fm;
                toolBar.post(new FollowsFlyAnimationTask(this, followsFragment));
                break;
            case 2:
                fm = createFragment(MyBoughtGameFragment.class.getName());
                // The bought-games tab gets no animation, and any position outside 0 to 2 returns
                // null.
                break;
        }

        return fm;
    }

    @Override
    public final boolean allowsPageSwipe() {
        return false;
    }

    @Override
    protected final void onSetupHeader(View viewHeader) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Each tab logs its own key with "grzx_wdyx", and the subscription and bought tabs also
        // log "y" or "n" for whether the user is logged in.
        int position = tab.getPosition();
        if (position == 0) {
            StatAggregator.getInstance().recordTwoFields("tab_mygames", "grzx_wdyx");
        } else if (position == 1) {
            String isLogin = AccountManager2.getInstance().isLogin() ? "y" : "n";
            StatAggregator.getInstance().recordThreeFields("tab_myfollowgames", "grzx_wdyx", isLogin);
        } else if (position == 2) {
            String isLogin = AccountManager2.getInstance().isLogin() ? "y" : "n";
            StatAggregator.getInstance().recordThreeFields("tab_my_bought_games", "grzx_wdyx", isLogin);
        }
    }
}
