/*
 * Makes the list view redraw its rows whenever the list template reports that its rows changed.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.template.ListTemplate;

/**
 * Draws the thread list's rows again when the page's list template changes.
 */
final class FullRowsListener implements ListTemplate.RowsListener {

    final ThemeFlowBaseFragment fragment;

    FullRowsListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowsChanged() {
        // Before the list view or its adapter exists there is nothing to redraw, so the call is
        // skipped.
        if (fragment.mListView != null && fragment.mListView.getAdapter() != null) {
            fragment.mListView.getAdapter().notifyDataSetChanged();
        }
    }
}
