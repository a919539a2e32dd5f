/*
 * Handles module load failures by their type. SpaceNotEnoughException sets the load status to 2
 * and schedules a UI task that shows space tips. ModuleLoadException is rethrown as a
 * RuntimeException. Any other exception is ignored.
 */
package cn.brivovia.framework.adapter;

import android.util.Log;

import cn.brivovia.framework.status.ModuleLoadStatus;
import cn.brivovia.genericframework.basic.LoadErrorHandler;
import cn.brivovia.genericframework.exception.ModuleLoadException;
import cn.brivovia.genericframework.exception.SpaceNotEnoughException;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * 加载模块异常处理
 */
public final class ModuleLoadErrorHandler implements LoadErrorHandler {
    @Override
    public final void onLoadError(Exception exception) {
        if (exception instanceof SpaceNotEnoughException) {
            ModuleLoadStatus.set(2);
            Log.i("ModuleLoader", "show dialog guiding to clean cache");
            TaskScheduler.execute(new ShowSpaceNotEnoughTipsTask("ShowSpaceNotEnoughTips", EventType.UI));
        } else if (exception instanceof ModuleLoadException) {
            // Wrapping the exception lets it escape a method that declares no exceptions, so the
            // failure reaches the caller.
            throw new RuntimeException(exception);
        }
    }
}
