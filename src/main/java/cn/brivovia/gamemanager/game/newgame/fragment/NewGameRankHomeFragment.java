/*
 * Pager wrapper whose page titles and child fragments share one order, so a tab's position is also
 * its child's stat_info. onCreate maps the tab_index argument onto tab_select_index, and
 * newFragment builds each rank. setUserVisibleHint keeps the static isPageVisible in step and
 * replays the current rank's exposure when the tab comes back.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.genericframework.ui.BaseFragment;

import com.aligame.gamemanager.supreme.R;

/**
 * The ranks tab of the new-games home: the hot new games (stat_info 0) and the most awaited ones
 * (stat_info 1), each a NewGameRankDetailFragment, without a toolbar of its own. Argument
 * "tab_index" picks the rank shown first. isPageVisible tells the ranks whether this tab is on
 * screen, so they count an exposure only then.
 */
public class NewGameRankHomeFragment extends BaseViewPagerFragmentWrapper {

    /**
     * Static, so it is shared by every instance and outlives any one of them.
     */
    static boolean isPageVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new String[]{
                application.getString(R.string.new_games_rank_hot),
                application.getString(R.string.new_games_rank_expected)
        };
        Bundle arguments = getBundleArguments();
        // An existing tab_select_index wins, and tab_index is copied only when none is given. For
        // example, tab_index 1 alone becomes tab_select_index 1.
        if (arguments.containsKey("tab_index") && !arguments.containsKey("tab_select_index")) {
            arguments.putInt("tab_select_index", arguments.getInt("tab_index"));
        }
    }

    @Override
    public void addToolBar(LinearLayout layout) {
    }

    @Override
    public void addSearchBar(LinearLayout layout) {
    }

    @Override
    protected void bindSearchBar(View searchBar) {
    }

    @Override
    public BaseFragment newFragment(int position) {
        BaseFragment fragment = createFragment(NewGameRankDetailFragment.class.getName());
        Bundle args = new Bundle();
        // Position 0 gets stat_info 0 and position 1 gets 1, matching the order of titles.
        args.putInt("stat_info", position);
        fragment.bundleArguments = args;
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isPageVisible = isVisibleToUser;
        // Only the child whose own hint is visible reports, so each return to this tab gives one
        // exposure. The isAdded check skips the child lookup before the fragment is added.
        if (isVisibleToUser && isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof NewGameRankDetailFragment && child.getUserVisibleHint()) {
                    ((NewGameRankDetailFragment) child).reportShow();
                }
            }
        }
    }
}
