/*
 * Two-tab page on BaseToolbarViewPagerFragmentWrapper, with OpenTestFragment at index 0 and
 * OpenTestGamesFragment at index 1. The starting tab is read from the "tabIndex" argument in
 * onCreate and applied in onContentReady. Each selected tab's alias is recorded to StatAggregator
 * under "tab_name". The toolbar shows back and search buttons, handled by ToolbarSearchListener.
 */
package cn.brivovia.gamemanager.game.open;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.newgame.fragment.OpenTestGamesFragment;
import cn.brivovia.gamemanager.game.open.test.OpenTestFragment;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

public class OpenServiceTestFragment extends BaseToolbarViewPagerFragmentWrapper {
    /**
     * Stays 0 when there are no arguments. Bundle.getInt also returns 0 when "tabIndex" is absent.
     */
    private int initialTab = 0;
    private String[] tabTitles = new String[]{"开测", "开服"};
    /**
     * Index-aligned with tabTitles. getPageCount counts tabTitles while onPageSelected indexes
     * this array, so both arrays must have the same length.
     */
    private String[] tabAliases = new String[]{"kc", "kf"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            this.initialTab = arguments.getInt("tabIndex");
        }
    }

    @Override
    protected final void onContentReady(View contentView) {
        super.onContentReady(contentView);
        this.viewPager.setCurrentItem(this.initialTab);
        // Setting the pager to the page it is already on raises no page-change callback, so tab 0
        // is recorded here. Any other start tab is recorded through onPageSelected.
        if (this.initialTab == 0) {
            StatAggregator.getInstance().recordTwoFields("tab_name", this.tabAliases[this.initialTab]);
        }
    }

    @Override
    public final BaseFragment createTabFragment(int tabIndex) {
        // Any index other than 0 or 1 returns null.
        BaseFragment baseFragment = null;
        Bundle bundle = new Bundle();
        switch (tabIndex) {
            case 0:
                baseFragment = createFragment(OpenTestFragment.class.getName());
                break;
            case 1:
                baseFragment = createFragment(OpenTestGamesFragment.class.getName());
                bundle.putInt("stat_info", 1);
                baseFragment.bundleArguments = bundle;
                break;
        }
        return baseFragment;
    }

    @Override
    public final int getPageCount() {
        return this.tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.tabTitles[position];
    }

    @Override
    protected final void onToolBarReady(SubToolBar toolBar) {
        toolBar.setBackVisible(true);
        toolBar.setOptionTextVisible(false);
        toolBar.setSearchVisible(true);
        // Back and search clicks from the toolbar go to ToolbarSearchListener, which holds this
        // fragment.
        toolBar.listener = new ToolbarSearchListener(this);
    }

    @Override
    protected final void onPageSelected(int position) {
        super.onPageSelected(position);
        StatAggregator.getInstance().recordTwoFields("tab_name", this.tabAliases[position]);
    }
}
