/*
 * Toolbar callbacks for the my-games manager page. Back closes the fragment, the download button
 * opens the download/upgrade page and records a stat, and the message box opens the message center
 * with the given bundle. Every other callback is an empty handler.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;
import cn.brivovia.modules.message.MessageCenterNavigator;

import org.json.JSONObject;

final class MyGamesManagerToolBarListener implements SubToolBar.SubToolBarListener {
    final MyGamesManagerFragment fragment;

    MyGamesManagerToolBarListener(MyGamesManagerFragment myGamesManagerFragment) {
        this.fragment = myGamesManagerFragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.closeFragment();
    }

    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public final void onSearchClick() {
    }

    @Override
    public final void onShareClick() {
    }

    @Override
    public final void onDownloadClick() {
        JSONObject object = new JSONObject();
        // Tab index 1 chooses the tab the download page opens on; the value is boxed for
        // CommonUtil.putJson.
        CommonUtil.putJson(object, "tabIndex", Integer.valueOf(1));
        PageRouter.navigate("download_upgrade", object, null);
        StatAggregator.getInstance().recordTwoFields("btn_downmanager", "grzx_wdyx");
    }

    @Override
    public final void onMoreClick() {
    }

    @Override
    public final void onOptionTextClick() {
    }

    @Override
    public final void onOptionIconClick() {
    }

    @Override
    public final void onMessageBoxClick(Bundle bundle) {
        // The toolbar's bundle is passed through unchanged.
        MessageCenterNavigator.openMessageCenter(bundle);
    }
}
