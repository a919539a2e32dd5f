/*
 * Background task that starts the server configuration request through the center's loader; init
 * submits it with the network event type.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class NotifyUpdateTask extends BaseTask {

	final DynamicConfigCenter center;
	
	NotifyUpdateTask(DynamicConfigCenter center, String stackTrace, EventType eventType) {
		super(stackTrace, eventType);
		this.center = center;
	}

	@Override
	public void run() {
		center.loader.requestServerConfig();
	}
}
