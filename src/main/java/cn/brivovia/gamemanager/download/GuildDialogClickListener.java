/*
 * Handles clicks in the popup shown by ShowDownloadGuildDialogTask, and always dismisses the popup
 * first. The right button opens DownloadSettingsFragment. The left button shows a tip toast and
 * runs the task's confirm action so the download goes ahead. Each choice is recorded through
 * StatAggregator. Clicks on any other view only dismiss the popup.
 */
package cn.brivovia.gamemanager.download;

import android.view.View;

import cn.brivovia.gamemanager.settings.genericsetting.DownloadSettingsFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

final class GuildDialogClickListener implements OnPopupClickListener {
    final ShowDownloadGuildDialogTask task;

    GuildDialogClickListener(ShowDownloadGuildDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(PopupDialog popup, View view) {
        popup.dismiss();
        switch (view.getId()) {
        case R.id.btn_right:
            FrameworkContext.getInstance().getEnvironment().startFragment(DownloadSettingsFragment.class.getName(), null);
            StatAggregator.getInstance().recordFourFields("btn_gotodownpath", "all_all", "", "");
            break;
        case R.id.btn_left:
            CommonUtil.showToast(R.string.txt_guild_continue_download_tips);
            // Only this button runs the action. Opening settings never does.
            task.callback.execute();
            StatAggregator.getInstance().recordFourFields("btn_downanyway", "all_all", "", "");
            break;
        }
    }
}
