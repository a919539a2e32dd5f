/*
 * Background task that stores a given check time in the loader's preferences. The center schedules
 * it after loading assets, so later starts read the newer time and take the stored-value branch.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class SaveCheckTimeTask extends BaseTask {

	final DynamicConfigLoader loader;
	
	final long checkTime;
	
	SaveCheckTimeTask(DynamicConfigLoader loader, String stacktrace, EventType eventType, long checkTime) {
		super(stacktrace, eventType);
		this.loader = loader;
		this.checkTime = checkTime;
	}
	
	@Override
	public void run() {
		loader.storage.putLong(DynamicConfigLoader.PREFS_LAST_CHECK_TIME, checkTime);
	}
}
