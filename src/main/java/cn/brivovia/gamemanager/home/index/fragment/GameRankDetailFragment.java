/*
 * Builds a tabbed rank page. On the first view creation it reads the rank list from the fragment
 * arguments and derives one tab title per rank. The base wrapper then asks newFragment for a
 * GameRankDetailSubFragment per tab as needed. The titles array and rankInfos share indexes, so
 * tab position i always maps to rankInfos.get(i).
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRankInfo;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.StatName;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

/**
 * 游戏榜单详情: one tab per rank of "rank_info_list" (IndexGameRankInfo), each a
 * GameRankDetailSubFragment; "tab_select_index" picks the tab shown first.
 */
@StatName(value = "游戏榜单详情")
public class GameRankDetailFragment extends BaseViewPagerFragmentWrapper {

    /**
     * Filled in onCreateView before the base class builds the pager. newFragment indexes it by tab
     * position, so it must be set before any tab is created.
     */
    ArrayList<IndexGameRankInfo> rankInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs only while rootView is null; once rootView is set, the earlier rankInfos and titles
        // are reused.
        if (rootView == null) {
            rankInfos = getBundleArguments().getParcelableArrayList("rank_info_list");
            // Missing arguments yield an empty list, which gives zero titles and no tabs instead
            // of failing below.
            if (rankInfos == null) {
                rankInfos = new ArrayList<>();
            }
            // One title per rank, in list order; for example, three ranks fill titles[0] to
            // titles[2] from their rankName.
            titles = new String[rankInfos.size()];
            for (int i = 0; i < rankInfos.size(); i++) {
                titles[i] = rankInfos.get(i).rankName;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BaseFragment newFragment(int position) {
        GameRankDetailSubFragment fragment = new GameRankDetailSubFragment();
        Bundle args = new Bundle();
        // position comes from the pager and indexes rankInfos directly. The sub-fragment gets only
        // this rank's tag plus its own tab index under tab_select_index.
        args.putString("rankTag", rankInfos.get(position).rankTag);
        args.putInt("tab_select_index", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getToolBarTitle() {
        return getString(R.string.index_rank);
    }

    /**
     * The rank page has no search bar.
     */
    @Override
    public void addSearchBar(LinearLayout layout) {
    }

    /**
     * Empty, because addSearchBar adds no search bar.
     */
    @Override
    protected void bindSearchBar(View searchBar) {
    }
}
