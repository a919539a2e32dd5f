/*
 * Background task that writes a set of configuration entries to the persistent table, encoding
 * each key and value with CompressUtil the same way updateConfigData does.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.Map;
import java.util.Set;

final class SaveConfigTask extends BaseTask {

		final DynamicConfig config;
		
		final Set entries;
		
		SaveConfigTask(DynamicConfig config, String stacktrace, EventType logType, Set entries) {
			super(stacktrace, logType);
			this.config = config;
			this.entries = entries;
		}

		@Override
		public void run() {
			// Storage is created lazily, so this call must come before mSimpleDataStorage is used.
			config.initSimpleDataStorage();
			
			for(Object obj : entries) {
				// Elements are expected to be string map entries; anything else fails the cast.
				Map.Entry<String, String> entry = (Map.Entry<String, String>) obj;
				
				config.mSimpleDataStorage.putString(CompressUtil.encodeString(entry.getKey().getBytes(), CompressUtil.KEY), 
						CompressUtil.encodeString(entry.getValue().getBytes(), CompressUtil.KEY));
			}
		}
		
	}
