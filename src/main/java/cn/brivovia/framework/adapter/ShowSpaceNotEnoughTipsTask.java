/*
 * Runs as a task that shows a long toast with the space_not_enough_tips text; it holds no state
 * and needs only the framework's application context.
 */
package cn.brivovia.framework.adapter;

import android.widget.Toast;

import cn.brivovia.genericframework.core.FrameworkEnv;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import com.aligame.gamemanager.supreme.R;

/**
 * Tells the user a module could not load for lack of storage space and asks to clean the cache.
 */
final class ShowSpaceNotEnoughTipsTask extends BaseTask {

    ShowSpaceNotEnoughTipsTask(String taskFlag, EventType eventType) {
        super(taskFlag, eventType);
    }

    @Override
    public void run() {
        // The application context lets the toast show without any activity.
        Toast.makeText(FrameworkEnv.getInstance().appContext, R.string.space_not_enough_tips,
                Toast.LENGTH_LONG).show();
    }
}
