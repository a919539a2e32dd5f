/*
 * Routes the home toolbar's button events to pages and menus and records statistics for the search
 * and download buttons. The more menu reads the fragment's context and toolBar at click time, so
 * both must be set by then.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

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
    final HomeIndexFragment fragment;

    ToolBarListener(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    @Override
    public final void onMoreClick() {
        TitleMenuCallback titleAction = new TitleMenuCallback();
        // Each click creates a fresh TitleMenuCallback and passes the page tag sy, with null as
        // the last argument.
        MoreMenuHelper.getInstance().showMoreMenu(this.fragment.context, this.fragment.toolBar, "sy", titleAction, null);
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        // The search page opens on the game tab and is told it came from sy, the same tag the more
        // menu and the search statistic use.
        bundle.putString("init_tab_alias", "game");
        bundle.putString("from", "sy");
        this.fragment.startFragment(SearchSuggestionFragment.class, bundle);
        StatAggregator.getInstance().recordTwoFields("btn_search", "sy");
    }

    @Override
    public final void onMessageBoxClick(Bundle bundle) {
        // The message center gets the toolbar's bundle unchanged.
        MessageCenterNavigator.openMessageCenter(bundle);
    }

    @Override
    public final void onDownloadClick() {
        JSONObject args = new JSONObject();
        // tabIndex 1 is put into the arguments through CommonUtil.putJson, and the
        // download_upgrade route gets null as its third argument.
        CommonUtil.putJson(args, "tabIndex", Integer.valueOf(1));
        PageRouter.navigate("download_upgrade", args, null);
        StatAggregator.getInstance().recordTwoFields("btn_downmanager", "tj_all");
    }

    @Override
    public final void onSearchKeywordClick() {
        // Keyword and text clicks go through openSearchPage, unlike onSearchClick, which starts
        // the search fragment with its own bundle.
        HomeIndexFragment.openSearchPage(this.fragment);
    }

    @Override
    public final void onSearchTextClick() {
        HomeIndexFragment.openSearchPage(this.fragment);
    }
}
