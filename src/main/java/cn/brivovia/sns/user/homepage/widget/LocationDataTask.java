/*
 * Runnable task that delivers the provinces read by the load task to its location page at the
 * province level.
 */
package cn.brivovia.sns.user.homepage.widget;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.ArrayList;

/**
 * Shows the provinces the load task read (on the UI thread).
 */
final class LocationDataTask extends BaseTask {

    final LocationAreaLoadTask loadTask;
    final ArrayList<AreaItem> provinces;

    LocationDataTask(LocationAreaLoadTask loadTask, String name, EventType eventType, ArrayList<AreaItem> provinces) {
        super(name, eventType);
        this.loadTask = loadTask;
        this.provinces = provinces;
    }

    @Override
    public void run() {
        // Passes a copy so the task's list is never the one the page receives; null parent resets
        // the page to its top level.
        loadTask.fragment.showAreas(new ArrayList<>(provinces), null);
    }
}
