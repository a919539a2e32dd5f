/*
 * Click listener that leaves the guide through GuideFragment.exitGuide on its fragment, whichever
 * view was clicked.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

final class GuideButtonClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    GuideButtonClickListener(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onClick(View v) {
        GuideFragment.exitGuide(this.fragment);
    }
}
