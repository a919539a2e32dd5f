/*
 * Handles toolbar clicks for OpenServiceTestFragment. Back closes the fragment. Search opens
 * SearchSuggestionFragment on the "game" tab, seeded with a recommended keyword object.
 */
package cn.brivovia.gamemanager.game.open;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;
import cn.brivovia.search.SearchSuggestionFragment;

final class ToolbarSearchListener extends SubToolBarListenerAdapter {
    final OpenServiceTestFragment fragment;

    ToolbarSearchListener(OpenServiceTestFragment openServiceTestFragment) {
        this.fragment = openServiceTestFragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.closeFragment();
    }

    @Override
    public final void onSearchClick() {
        Bundle params = new Bundle();
        // Fetched through a synchronous framework message sent with an empty request bundle. If
        // the reply has no "search_recommend_keyword_obj", getParcelable yields null, and null is
        // passed on to the search page.
        RecommendKeywordInfo keyword = (RecommendKeywordInfo) FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", params).getParcelable("search_recommend_keyword_obj");
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", keyword);
        args.putString("init_tab_alias", "game");
        this.fragment.environment.startFragment(SearchSuggestionFragment.class.getName(), args);
    }
}
