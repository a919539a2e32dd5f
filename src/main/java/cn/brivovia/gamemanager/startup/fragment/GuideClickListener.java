/*
 * Leaves the guide on any click of the view it is set on, by calling GuideFragment.exitGuide with
 * its fragment.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    GuideClickListener(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onClick(View v) {
        GuideFragment.exitGuide(this.fragment);
    }
}
