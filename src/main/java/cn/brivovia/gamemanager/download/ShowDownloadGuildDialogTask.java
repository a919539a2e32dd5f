/*
 * Builds and shows a centered popup from the ng_download_guild_aler layout in the current
 * activity. The popup has a left continue-download button and a right go-to-settings button, and
 * showing it is recorded through StatAggregator. It takes focus, and touches outside it do not
 * cancel it. Clicks go to GuildDialogClickListener, which receives this task and reads its confirm
 * action.
 */
package cn.brivovia.gamemanager.download;

import android.app.Activity;

import cn.brivovia.gamemanager.download.precheck.DownloadPathGuide.DownloadConfirmAction;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

final class ShowDownloadGuildDialogTask extends BaseTask {
    /**
     * The confirm action run by GuildDialogClickListener when the left button is chosen. This task
     * never runs it itself.
     */
    final DownloadConfirmAction callback;

    ShowDownloadGuildDialogTask(String code, EventType eventType, DownloadConfirmAction callback) {
        super(code, eventType);
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Uses whichever activity is current when the task runs, not one captured at construction.
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        DialogContentView.DialogBuilder builder = new DialogContentView.DialogBuilder(activity, R.layout.ng_download_guild_aler);
        builder.setLeftButtonText(activity.getResources().getString(R.string.txt_continue_download))
                .setRightButtonText(activity.getResources().getString(R.string.txt_now_setting));
        PopupDialog.PopupBuilder<?> popupBuilder = new PopupDialog.PopupBuilder<>(activity);
        popupBuilder.contentView = builder.build();
        popupBuilder.focusable = true;
        popupBuilder.canceledOnTouchOutside = false;
        popupBuilder.backgroundResId = R.color.transparent_00;
        popupBuilder.clickListener = new GuildDialogClickListener(this);
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.build().show();
        StatAggregator.getInstance().recordFourFields("dialog_downpathshow", "all_all", "", "");

    }
}
