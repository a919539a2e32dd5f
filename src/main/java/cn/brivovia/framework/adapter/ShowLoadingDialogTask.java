/*
 * Creates a loading dialog on the current activity, shows it, and stores it in the listener.
 * DismissLoadingDialogTask and HideLoadingDialogTask later find the dialog there and close it.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

final class ShowLoadingDialogTask extends BaseTask {
    ShowLoadingDialogTask(LoadingDialogListener listener,String taskFlag, EventType eventType) {
        super(taskFlag, eventType);
        this.listener = listener;
    }

    final LoadingDialogListener listener;

    @Override
    public final void run() {
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // When there is no current activity, no dialog is shown and loadingDialog keeps whatever
        // value it had before.
        if (activity != null) {
            listener.loadingDialog = new LoadingDialog(activity, activity.getString(R.string.loading_module_tips), true);
            listener.loadingDialog.show();
            // Made non-cancelable after it is shown, so it stays on screen until a dismiss or hide
            // task closes it.
            listener.loadingDialog.setCancelable(false);
        }
    }
}
