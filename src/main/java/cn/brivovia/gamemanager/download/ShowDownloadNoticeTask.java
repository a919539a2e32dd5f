/*
 * Shows a notice dialog with close and download buttons that asks the user to confirm downloading
 * an old version, and holds everything DownloadNoticeClickListener needs to continue that
 * download. On a positive click, the listener reads the wrapper, allowNext, callback and activity
 * from this task. The context is used only to build the dialog, and the dialog text is fixed in
 * code.
 */
package cn.brivovia.gamemanager.download;

import android.app.Activity;
import android.content.Context;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.CommonDialog;

final class ShowDownloadNoticeTask extends BaseTask {
    final Context context;
    final DownLoadItemDataWrapper wrapper;
    final boolean allowNext;
    final DownloadAssistant.DownloadCallback callback;
    final Activity activity;

    ShowDownloadNoticeTask(String taskName, EventType eventType, Context context, DownLoadItemDataWrapper wrapper, boolean allowNext, DownloadAssistant.DownloadCallback callback, Activity activity) {
        super(taskName, eventType);
        this.context = context;
        this.wrapper = wrapper;
        this.allowNext = allowNext;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("温馨提示");
        dialog.setNegativeText("关闭");
        dialog.setPositiveText("下载");
        dialog.setMessage("本轮测试结束，下载旧版本可在下次开测时直接更新版本，快速进入游戏。确认下载?");
        dialog.listener = new DownloadNoticeClickListener(this);
        dialog.show(true, false);
    }
}
