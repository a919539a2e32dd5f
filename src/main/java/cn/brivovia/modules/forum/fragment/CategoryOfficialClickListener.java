/*
 * Switches the thread list to the board's official themes when the official tab of the header is
 * tapped.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.modules.forum.model.pojo.Type;

/**
 * The official tab of the header: lists only the board's official themes.
 */
final class CategoryOfficialClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    CategoryOfficialClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clears the other two tabs so that only this one looks selected.
        fragment.rankTitle.setSelected(false);
        fragment.officialTitle.setSelected(true);
        fragment.digestTitle.setSelected(false);
        // Built like the digest filter but with "official". The statistics event is sent after the
        // filter is applied.
        fragment.onTypeSelected(new Type(0, "official", fragment.officialTitle.getText().toString()));
        fragment.statForumAction("btn_official");
    }
}
