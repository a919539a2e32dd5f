/*
 * Handles clicks on the category tab's main toolbar. The download button opens the
 * download_upgrade page with tabIndex 1, and the more button shows the shared menu anchored to the
 * toolbar. The three search entry points run identical steps: they turn the toolbar's current hint
 * text back into its RecommendKeywordInfo through a synchronous message to the search module, open
 * SearchSuggestionFragment on its game tab and record btn_newsearch. Message box clicks are passed
 * straight to the message center.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.title.callback.TitleMenuCallback;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.MoreMenuHelper;
import cn.brivovia.modules.message.MessageCenterNavigator;
import cn.brivovia.search.SearchSuggestionFragment;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class ToolBarListener implements MainToolBar.MainToolBarListener {
    final CategoryFragment fragment;

    ToolBarListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadClick() {
        JSONObject object = new JSONObject();
        // tabIndex is passed as JSON to choose which tab the download_upgrade page opens on.
        CommonUtil.putJson(object,"tabIndex",1);
        PageRouter.navigate("download_upgrade", object, null);

        StatAggregator.getInstance().recordTwoFields("btn_downmanager","sy_all");

    }

    @Override
    public final void onMoreClick() {
        TitleMenuCallback titleCallback = new TitleMenuCallback();
        // The menu is anchored to the fragment's toolbar and labelled with the fragment's stat
        // name; the callback is a fresh TitleMenuCallback each time.
        MoreMenuHelper.getInstance().showMoreMenu(fragment.getActivity(), fragment.toolBar, BehaviorStat.getStatName(fragment),titleCallback, null);
    }

    @Override
    public final void onSearchTextClick() {
        // Normally this is the keyword that CategoryFragment.onResume chose at random. If no
        // keyword was set, it is whatever text the toolbar already held.
        String currKeyword = fragment.toolBar.getSearchText();

        Bundle recommendArgs = new Bundle();
        recommendArgs.putString("search_recommend_keyword_obj_text", currKeyword);

        // 通过当前推荐词获取对应的RecommendKeywordInfo
        Bundle traceRecommendObjBundle = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", recommendArgs);
        // getParcelable returns null when the key is absent, and that null is passed on to the
        // search page unchanged.
        RecommendKeywordInfo recommendInfo = traceRecommendObjBundle.getParcelable("search_recommend_keyword_obj");

        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", recommendInfo);
        // The search page opens on its game tab, with the source marked as "sy".
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        fragment.environment.startFragment(SearchSuggestionFragment.class.getName(), args);

        StatAggregator.getInstance().recordTwoFields("btn_newsearch", "sy");
    }

    @Override
    public final void onSearchKeywordClick() {
        // Same steps as onSearchTextClick; a change to one of the three search handlers must be
        // copied to the other two.
        String currKeyword = fragment.toolBar.getSearchText();

        Bundle recommendArgs = new Bundle();
        recommendArgs.putString("search_recommend_keyword_obj_text", currKeyword);

        // 通过当前推荐词获取对应的RecommendKeywordInfo
        Bundle traceRecommendObjBundle = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", recommendArgs);
        RecommendKeywordInfo recommendInfo = traceRecommendObjBundle.getParcelable("search_recommend_keyword_obj");

        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", recommendInfo);
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        fragment.environment.startFragment(SearchSuggestionFragment.class.getName(), args);

        StatAggregator.getInstance().recordTwoFields("btn_newsearch", "sy");
    }

    @Override
    public final void onSearchClick() {
        // Same steps as the other two search handlers, so they all open the search page in the
        // same state.
        String currKeyword = fragment.toolBar.getSearchText();

        Bundle recommendArgs = new Bundle();
        recommendArgs.putString("search_recommend_keyword_obj_text", currKeyword);

        // 通过当前推荐词获取对应的RecommendKeywordInfo
        Bundle traceRecommendObjBundle = FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", recommendArgs);
        RecommendKeywordInfo recommendInfo = traceRecommendObjBundle.getParcelable("search_recommend_keyword_obj");

        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", recommendInfo);
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        fragment.environment.startFragment(SearchSuggestionFragment.class.getName(), args);

        StatAggregator.getInstance().recordTwoFields("btn_newsearch", "sy");
    }

    @Override
    public final void onMessageBoxClick(Bundle bundle) {
        // The toolbar's bundle is forwarded unchanged.
        MessageCenterNavigator.openMessageCenter(bundle);
    }
}
