/*
 * Gives every SubToolBarListener callback a default, so a page can subclass it and override only
 * the taps it handles. Most defaults do nothing. The download tap navigates through PageRouter,
 * and the message box tap opens the message center with the given extras.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.os.Bundle;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.message.MessageCenterNavigator;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

public abstract class SubToolBarListenerAdapter
        implements SubToolBar.SubToolBarListener {

    @Override
    public void onBackClick() {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onTitleClick() {

    }

    @
            Override
    public void onSearchClick() {

    }

    @
            Override
    public void onShareClick() {

    }


    @Override
    public void onDownloadClick() {// 打开下载管理，tabIndex 为 1
        // CommonUtil.putJson adds the tab index to this JSON, which becomes the second navigate
        // argument; the third argument is null.
        JSONObject jsonObject = new JSONObject();
        CommonUtil.putJson(jsonObject, "tabIndex", 1);
        PageRouter.navigate("download_upgrade", jsonObject, null);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onMessageBoxClick(Bundle extras) {
        MessageCenterNavigator.openMessageCenter(extras);
    }

    @
            Override
    public void onOptionTextClick() {

    }

    @
            Override
    public void onOptionIconClick() {

    }
}
