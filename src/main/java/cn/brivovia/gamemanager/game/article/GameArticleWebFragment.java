/*
 * Puts a "url" argument in place before the superclass builds its view, taking it from the tab's
 * ArticleTabInfo when the arguments carry none. It also scrolls the web page to its top each time
 * the tab becomes visible.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

/**
 * A tab of the article screen whose page is a web page: shows the tab's pageUrl
 * ("bundle_article_tab_info"), and comes back to its top when the tab is shown again.
 */
public class GameArticleWebFragment extends SingleWebPageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getBundleArguments();
        // An explicit "url" argument wins: pageUrl is copied in only when that key is missing.
        // With no tab info, the arguments are left as they are.
        if (!args.containsKey("url")) {
            ArticleTabInfo tabInfo = args.getParcelable("bundle_article_tab_info");
            if (tabInfo != null) {
                args.putString("url", tabInfo.pageUrl);
            }
        }
        // The argument is written before the superclass call, so it is present when the view is
        // built.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onTabVisible() {
        scrollToTop();
    }
}
