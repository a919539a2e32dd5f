/*
 * Hosts the four new-game tabs in a view pager under a toolbar. onCreate builds the tab titles and
 * reads the starting tab and a sub-tab index from the arguments; the tab is selected when the
 * pager is added, and the sub-tab is passed to the rank tab's fragment when that fragment is
 * created. A "new_game_switch_tab" notification can jump to the rank or first-release tab and sets
 * pendingSwitch, so the next back press goes to the first tab instead of leaving. Each tab
 * selection is recorded as a statistic.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

@RegisterNotifications(value = "new_game_switch_tab")
@StatName(value = "新游首页")
public class NewGameHomeFragment extends BaseViewPagerFragmentWrapper {

    /**
     * Position in titles; argument values at or beyond titles.length fall back to 0.
     */
    private int tabIndex = 0;
    private int subTabIndex = 0;
    /**
     * Set by a switch-tab notification and cleared when a back press uses it.
     */
    private boolean pendingSwitch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array order fixes the tab positions that newFragment and onTabSelected switch on.
        titles = new String[]{
                application.getString(R.string.new_games_handpicked),
                application.getString(R.string.new_games_reserve),
                application.getString(R.string.new_games_first_release),
                application.getString(R.string.new_games_rank)
        };
        Bundle argument = getBundleArguments();
        // An exception while reading the arguments is swallowed, keeping the values already set.
        try {
            if (argument != null) {
                tabIndex = argument.getInt("tabIndex", 0);
                if (tabIndex >= titles.length) {
                    tabIndex = 0;
                }
                subTabIndex = argument.getInt("subTabIndex", 0);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        subToolBar.setTitle(application.getString(R.string.new_games));
        subToolBar.setSearchVisible(true);
        subToolBar.setDownloadVisible(false);
        subToolBar.setBackVisible(true);
        subToolBar.listener = new NewGameToolBarListener(this);
    }

    @Override
    public final void addViewPager(LinearLayout container) {
        super.addViewPager(container);
        // The starting tab from onCreate is selected right after the base class adds the pager.
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    public final BaseFragment newFragment(int position) {
        BaseFragment fragment = null;
        // Positions follow the titles order; any other position returns null.
        switch (position) {
            case 0:
                fragment = createFragment(SectionFragment.class.getName());
                break;
            case 1:
                // The subscribe fragment is given this page's pager directly.
                fragment = createFragment(SubscribeFragment.class.getName());
                ((SubscribeFragment) fragment).viewPager = viewPager;
                break;
            case 2:
                fragment = createFragment(FirstReleaseFragment.class.getName());
                break;
            case 3:
                fragment = createFragment(NewGameRankHomeFragment.class.getName());
                // The rank home fragment gets subTabIndex under "tab_index", replacing any
                // arguments it already had.
                if (fragment != null) {
                    Bundle args = new Bundle();
                    args.putInt("tab_index", subTabIndex);
                    fragment.bundleArguments = args;
                }
                break;
        }
        return fragment;
    }

    @Override
    protected final void bindSearchBar(View searchBar) {

    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // Each tab position records its own short code; other positions record nothing.
        switch (tab.getPosition()) {
            case 0:
                StatAggregator.getInstance().recordTwoFields("tab_name", "jx");
                break;
            case 1:
                StatAggregator.getInstance().recordTwoFields("tab_name", "yy");
                break;
            case 2:
                StatAggregator.getInstance().recordTwoFields("tab_name", "sf");
                break;
            case 3:
                StatAggregator.getInstance().recordTwoFields("tab_name", "bd");
                break;
        }
    }

    @Override
    public void onNotify(Event event) {
        super.onNotify(event);
        if ("new_game_switch_tab".equals(event.name)) {
            // Set for every such event, even when panel_type is missing or unknown and no tab
            // changes.
            pendingSwitch = true;

            String tabType = event.bundle.getString("panel_type");
            if (tabType != null) {
                // Only "bd" (tab 3) and "sfyx" (tab 2) switch tabs.
                switch (tabType) {
                    case "bd":
                        selectTab(3);
                        break;
                    case "sfyx":
                        selectTab(2);
                        break;
                }
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Example: after a jump to the rank tab, back selects tab 0 and is consumed, and a second
        // back goes to the base handling. If the user is already on tab 0, the flag stays set and
        // back goes straight through.
        if (pendingSwitch && selectedIndex != 0) {
            selectTab(0);
            pendingSwitch = false;
            return true;
        }
        return super.onBackPressed();
    }
}
