/*
 * Defaults the rank to stat_info 1 and otherwise behaves as NewGameRankDetailFragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

/**
 * The reservations tab of the new-games home: the most awaited new games, each with its
 * reservation count and the account's reservation (the rank of stat_info 1).
 */
public class SubscribeFragment extends NewGameRankDetailFragment {

    /** The pager of the new-games home this tab is shown in. */
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getBundleArguments();
        // Added before super.onCreate, so the default is already in the arguments when the
        // parent's onCreate runs. A stat_info from the caller is kept.
        if (!arguments.containsKey("stat_info")) {
            arguments.putInt("stat_info", 1);
        }
        super.onCreate(savedInstanceState);
    }
}
