/*
 * Switches the thread list to the board's digest themes when the digest tab of the header is
 * tapped.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.modules.forum.model.pojo.Type;

/**
 * The digest tab of the header: lists only the board's digest themes.
 */
final class CategoryDigestClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    CategoryDigestClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Exactly one of the three header tabs stays selected; the two other tab listeners set the
        // same three flags their own way.
        fragment.rankTitle.setSelected(false);
        fragment.officialTitle.setSelected(false);
        fragment.digestTitle.setSelected(true);
        // The filter is built from the constant "digest" and the tab's current label, so the list
        // reloads without going through the category dialog.
        fragment.onTypeSelected(new Type(0, "digest", fragment.digestTitle.getText().toString()));
        fragment.statForumAction("btn_digest");
    }
}
