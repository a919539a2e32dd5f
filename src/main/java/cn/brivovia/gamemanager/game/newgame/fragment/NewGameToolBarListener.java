/*
 * Toolbar listener for NewGameHomeFragment. Back calls closeFragment. Search first asks the
 * framework for the recommended keyword, then starts SearchSuggestionFragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;
import cn.brivovia.search.SearchSuggestionFragment;

/**
 * Toolbar of the new-games home: back closes it, search opens the suggestion page with the
 * recommended keyword.
 */
final class NewGameToolBarListener extends SubToolBarListenerAdapter {
    final NewGameHomeFragment fragment;

    NewGameToolBarListener(NewGameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.closeFragment();
    }

    @Override
    public final void onSearchClick() {
        // sendMessageSync returns the answer directly; an empty Bundle is sent as the message's
        // arguments.
        Bundle answer = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", new Bundle());
        // When there is no answer, the keyword stays null and is still put into the arguments, so
        // the search page gets null under recommend_keyword_info.
        RecommendKeywordInfo keyword = answer == null ? null : (RecommendKeywordInfo) answer.getParcelable("search_recommend_keyword_obj");
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", keyword);
        args.putString("init_tab_alias", "game");
        FrameworkContext.getInstance().getEnvironment().startFragment(SearchSuggestionFragment.class.getName(), args);
    }
}
