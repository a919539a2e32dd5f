/*
 * Dismisses the listener's loading dialog, if one exists. Scheduled by onLoadFinish for every
 * finished load. It does nothing when ShowLoadingDialogTask never created a dialog.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class HideLoadingDialogTask extends BaseTask {
    HideLoadingDialogTask(LoadingDialogListener listener,String taskFlag, EventType eventType) {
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
