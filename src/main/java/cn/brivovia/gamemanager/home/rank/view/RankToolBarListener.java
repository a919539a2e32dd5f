/*
 * Toolbar callbacks for the rank page: the download button opens the download page with tabIndex 1
 * and logs a stat, the more button shows the shared more-menu, all three search entries open the
 * fragment's search, and the message box opens the message center with the given bundle.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.title.callback.TitleMenuCallback;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.MoreMenuHelper;
import cn.brivovia.modules.message.MessageCenterNavigator;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class RankToolBarListener implements MainToolBar.MainToolBarListener {
    final RankFragment fragment;

    RankToolBarListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadClick() {
        JSONObject args = new JSONObject();
        // tabIndex is put into the JSON arguments that PageRouter passes to the download_upgrade
        // page.
        CommonUtil.putJson(args, "tabIndex", Integer.valueOf(1));
        PageRouter.navigate("download_upgrade", args, null);
        StatAggregator.getInstance().recordTwoFields("btn_downmanager", "sy_all");
    }

    @Override
    public final void onMoreClick() {
        TitleMenuCallback titleMoreMenuEntity = new TitleMenuCallback();
        // Each click builds a fresh TitleMenuCallback and passes the activity, the fragment's
        // toolbar and its stat name to the shared menu helper.
        MoreMenuHelper.getInstance().showMoreMenu(fragment.getActivity(), fragment.toolBar, BehaviorStat.getStatName(fragment), titleMoreMenuEntity, null);
    }

    @Override
    public final void onSearchTextClick() {
        // Text, keyword and icon search clicks all go to openSearch, so search behavior is changed
        // in one place.
        fragment.openSearch();
    }

    @Override
    public final void onSearchKeywordClick() {
        fragment.openSearch();
    }

    @Override
    public final void onSearchClick() {
        fragment.openSearch();
    }

    @Override
    public final void onMessageBoxClick(Bundle bundle) {
        MessageCenterNavigator.openMessageCenter(bundle);
    }
}
