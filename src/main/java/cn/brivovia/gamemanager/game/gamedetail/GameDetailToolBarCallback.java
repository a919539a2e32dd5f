/*
 * Routes the game detail page's toolbar buttons to page actions: back, search, tap on title, more
 * menu and the follow icon. Every handler reads and drives the GameDetailNativePage it was built
 * with. The toolbar itself is kept only to anchor the more menu. The follow icon sends a subscribe
 * or unsubscribe message, chosen by the page's followed flag, and then refreshes the follow state.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;
import cn.brivovia.library.uilib.adapter.webFragment.TopScrollable;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.MoreMenuHelper;
import cn.brivovia.search.SearchSuggestionFragment;

final class GameDetailToolBarCallback extends SubToolBarListenerAdapter {
    final GameDetailNativePage page;
    final SubToolBar toolBar;

    GameDetailToolBarCallback(GameDetailNativePage gameDetailNativePage, SubToolBar subToolBar) {
        this.page = gameDetailNativePage;
        this.toolBar = subToolBar;
    }

    @Override
    public final void onBackClick() {
        // The keyboard is hidden through the pager's window token before leaving, so it does not
        // stay open over the previous screen.
        CommonUtil.hideKeyboard(this.page.hostActivity, this.page.viewPager.getWindowToken());
        this.page.goBack();
    }

    @Override
    public final void onSearchClick() {
        Bundle arg = new Bundle();
        // The recommended keyword is fetched synchronously with an empty request bundle and passed
        // on unchanged to the search page.
        RecommendKeywordInfo recommendKeywordInfo = (RecommendKeywordInfo) FrameworkContext.getInstance().getEnvironment().sendMessageSync("search_get_recommend_obj_by_keyword", arg).getParcelable("search_recommend_keyword_obj");
        Bundle params = new Bundle();
        params.putParcelable("recommend_keyword_info", recommendKeywordInfo);
        params.putString("init_tab_alias", "game");
        params.putString("from", "zq");
        params.putInt("fid", this.page.forumId);
        this.page.environment.startFragment(SearchSuggestionFragment.class.getName(), params);
        StatAggregator.getInstance().recordTwoFields("btn_enterss", "yxzq");
    }

    @Override
    public final void onTitleClick() {
        // Scrolling to top happens only when handleBackPressed returns true. The current pager
        // item picks the fragment, which must implement TopScrollable. A null fragment is skipped,
        // while the app bar is still expanded.
        if (this.page.handleBackPressed()) {
            int selectedPage = this.page.viewPager.getCurrentItem();
            StatAggregator.getInstance().recordFourFields("bar_top", "bksy_all", "", "");
            TopScrollable fragment = (TopScrollable) this.page.pagerAdapter.getFragment(selectedPage);
            if (fragment != null) {
                fragment.scrollToTop();
            }
            this.page.setAppBarExpanded(true);
        }
    }

    @Override
    public final void onMoreClick() {
        MoreMenuHelper.getInstance().showMoreMenu(this.page.getContext(), this.toolBar, "zq", this.page.getShareInfo(), this.page.getPageExtras());
    }

    @Override
    public final void onOptionIconClick() {
        // Without loaded game detail or pull-up business data the icon does nothing, since both
        // feed the message bundle.
        if (this.page.gameDetail != null && this.page.pullUpBusiness != null) {
            Bundle msgBundle = new Bundle();
            msgBundle.putParcelable("game_info", this.page.gameDetail.game);
            msgBundle.putParcelable("statInfo", this.page.pullUpBusiness.buildStatInfo());
            if (this.page.followed) {
                this.page.sendMessage("un_subscribe_game", msgBundle);
                StatAggregator.getInstance().recordFourFields("btn_unbookonlinegame", "zq_qxdy", String.valueOf(this.page.gameId), "");
            } else {
                this.page.sendMessage("subscribe_game", msgBundle);
                Bundle forumSubscribeFormBundle = new Bundle();
                // The stat key falls back to "yxzq_lt" when the page's a1 is empty; with a1 "abc"
                // it becomes "abc_bksy".
                if (TextUtils.isEmpty(this.page.statInfo.a1)) {
                    forumSubscribeFormBundle.putString("bundle_key", "yxzq_lt");
                } else {
                    forumSubscribeFormBundle.putString("bundle_key", this.page.statInfo.a1 + "_bksy");
                }
                this.page.sendNotification("forum_subscribe_stat", forumSubscribeFormBundle);
                StatAggregator.getInstance().recordFourFields("btn_bookonlinegame", "zq_dy", String.valueOf(this.page.gameId), "");
            }
            // The follow state is refreshed right after the message is sent, without waiting for
            // its result.
            this.page.refreshFollowState();
        }
    }
}
