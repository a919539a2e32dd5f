/*
 * Dismisses the listener's loading dialog, if one was created. Scheduled by onLoadEnd for remote
 * module events. It does nothing when ShowLoadingDialogTask never created a dialog.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class DismissLoadingDialogTask extends BaseTask {
    DismissLoadingDialogTask(LoadingDialogListener listener,String taskFlag, EventType eventType) {
        super(taskFlag, eventType);
        this.listener=listener;
    }
    final LoadingDialogListener listener;
    @Override
    public final void run() {
        if (listener.loadingDialog != null) {
           listener.loadingDialog.dismiss();
        }
    }
}
