/*
 * Shows a non-cancelable loading dialog while a remote module loads and closes it afterwards. Each
 * callback schedules a task on TaskScheduler instead of touching the dialog itself. Those tasks
 * share the dialog through the package-private loadingDialog field. Start and end events that are
 * not RemoteModuleEvent are ignored, while onLoadFinish always schedules the hide task.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.module.ModuleLoadListener;
import cn.brivovia.genericframework.module.event.ModuleEvent;
import cn.brivovia.genericframework.module.event.RemoteModuleEvent;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

/**
 * Loading 对话框创建销毁监听器
 */
public final class LoadingDialogListener implements ModuleLoadListener {
	/**
	 * Written by ShowLoadingDialogTask and read by the dismiss and hide tasks. It stays null until
	 * a dialog has been shown.
	 */
	LoadingDialog loadingDialog;

    @Override
    public final void onLoadStart(ModuleEvent event) {
        if (event instanceof RemoteModuleEvent) {
            TaskScheduler.execute(new ShowLoadingDialogTask(this, "className:FrameworkLauncher,method:onLoadStart", EventType.OTHER));
        }

    }

    @Override
    public final void onLoadEnd(ModuleEvent event) {
        if (event instanceof RemoteModuleEvent) {
            TaskScheduler.execute(new DismissLoadingDialogTask(this, "className:FrameworkLauncher,method:onLoadStart", EventType.OTHER));
        }
    }

    @Override
    public final void onLoadFinish() {
        TaskScheduler.execute(new HideLoadingDialogTask(this, "className:FrameworkLauncher,method:onLoadStart", EventType.OTHER));
    }

}
