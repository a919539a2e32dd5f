/*
 * Opens the search suggestion page limited to the current board, passing "fid" and "from" as its
 * arguments.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.search.SearchSuggestionFragment;

/**
 * The search entry of the header: opens the search page for this board.
 */
final class SearchClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    SearchClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // forumId stays 0 until ThemeListModel.setPage fills it from the first page's forum, so a
        // search opened before that passes 0.
        args.putInt("fid", fragment.dataModel.forumId);
        args.putString("from", "forum");
        FrameworkContext.getInstance().getEnvironment().startFragment(SearchSuggestionFragment.class.getName(), args);
        fragment.statForumAction("btn_search");
    }
}
