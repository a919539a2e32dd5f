/*
 * Reuses FirstReleaseMoreFragment whole and changes only the page style.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.BizSubFragmentWraper;

/**
 * The handpicked tab of the new-games home: the new games the editors recommend (those of the
 * first-release recommendations), inside the home's own toolbar.
 */
public class SectionFragment extends FirstReleaseMoreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are combined by bitwise OR. The call comes after super.onCreate, so this is
        // the last style set during creation.
        setPageStyle(BizSubFragmentWraper.STYLE_STATE_VIEW | BizSubFragmentWraper.STYLE_PULL_TO_REFRESH);
    }
}
