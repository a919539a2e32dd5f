/*
 * Starts publishing a theme with no game attached from the list's publish button, and records the
 * tap.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * The publish button: checks whether the user may post, then opens the publish page.
 */
final class PublishClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    PublishClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.publishThemeWithoutGame();
        fragment.statForumAction("btn_publish");
    }
}
