/*
 * Marks the category tab as selected and lets the user pick a category from a dialog.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * The category tab of the header: selects it and opens the category dialog.
 */
final class CategoryRankClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    CategoryRankClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.rankTitle.setSelected(true);
        fragment.officialTitle.setSelected(false);
        fragment.digestTitle.setSelected(false);
        // Only opens the dialog. The list's filter changes only when TypeSelectedListener receives
        // a pick.
        fragment.showCategoryDialog();
        fragment.statForumAction("btn_category");
    }
}
