/*
 * Holds the in-process key/value configuration: values set at runtime, a separate map of defaults,
 * and a persistent table where keys and values are stored encoded with CompressUtil. In the core
 * process, reads go straight to memory and writes are persisted later. Other processes ask the
 * core process over IPC through handleBusiness and fall back to their own memory copy. Server
 * updates write memory and storage at once, then broadcast a change notification both across
 * processes and inside the framework.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.ipc.IpcBusinessHandler;
import cn.brivovia.framework.ipc.IpcCallContext;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataExecutor;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorageManager;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DynamicConfig implements IpcBusinessHandler {

	/**
	 * Command value sent with IPC get requests.
	 */
	public static final int CMD_GET = 0;
	
	/**
	 * Delay in milliseconds before the background persistence tasks run.
	 */
	public static final long DELAY_TIME = 5000L;

	static final String STORAGE_TABLE_NAME = "dynamic_config";
	
	private static final String WA_DATA_BEEN_CHANAGE = "data_been_chanage";
	
	private static final String TAG = "DynamicConfig";
	
	static final String PARAM_KEY = "key";
	static final String PARAM_VALUE = "value";
	static final String PARAM_TIME = "time";
	
	static final String PARAM_PARAMS = "params";

	/**
	 * Read once in the constructor. It decides whether getConfig answers locally or over IPC, and
	 * whether setLocalConfig persists.
	 */
	private boolean mIsCoreProcess = false;
	
	private HashMap<String, String> mParamters;
	private HashMap<String, String> mDefaultParmaters;

	/**
	 * Counts stored entries that failed to decode in initSimpleDataStorageConfig; any nonzero
	 * count leads to one stat record.
	 */
	private int mBeenChanged = 0;
	
	public DynamicConfig() {
		mIsCoreProcess = ProcessManager.getInstance().isCoreProcess();
		
		mParamters = new HashMap<String, String>();
		
		mDefaultParmaters = new HashMap<String, String>();
		
	}

	/**
	 * Merges the given values into memory, overwriting existing keys. Only in the core process is
	 * a delayed task scheduled to write them to storage. That task holds the entry-set view of the
	 * caller's map, so it persists whatever the map holds when it runs five seconds later.
	 */
	public void setLocalConfig(HashMap<String, String> resultValue) {
		
		if (resultValue == null) {
			return;
		}
		
		Set<Map.Entry<String, String>> parrameterSet = resultValue.entrySet();
		
		for (Map.Entry<String, String> ent : parrameterSet) {
			mParamters.put(ent.getKey(), ent.getValue());
		}
		
		if(mIsCoreProcess){
			TaskScheduler.postDelayed(DELAY_TIME, (Runnable) new SaveConfigTask(this,
					"className:DynamicConfig,method:setLocalConfig", EventType.IO, parrameterSet));
		}
	}

	/**
	 * Defaults stay apart from live values and are consulted only when the live lookup comes back
	 * empty.
	 */
	public void setDefaultConfig(HashMap<String, String> resultValue) {
		
		if (resultValue == null) {
			return;
		}
		
		Set<Map.Entry<String, String>> parrameterSet = resultValue.entrySet();
		for (Map.Entry<String, String> ent : parrameterSet) {
			mDefaultParmaters.put(ent.getKey(), ent.getValue());
		}
	}
	
	/**
	 * Loads every stored entry, decodes both key and value, and keeps a pair only when both decode
	 * to non-empty strings. Entries that throw while decoding are skipped and counted. It returns
	 * true when memory holds at least one value afterwards, which also counts values set earlier.
	 */
	public boolean initSimpleDataStorageConfig() {

		initSimpleDataStorage();

		HashMap<String, String> paramters = SimpleDataExecutor.getInstanceByStatic().getAll(mSimpleDataStorage.tableName);
		if (paramters != null) {
			Iterator<Map.Entry<String, String>> iterator = paramters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                try {
		            String name = new String(CompressUtil.decodeString(entry.getKey(), CompressUtil.KEY));
		            String payload = new String(CompressUtil.decodeString(entry.getValue(), CompressUtil.KEY));
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(payload)){
                    	mParamters.put(name, payload);
                    }
                } catch (Exception e) {
                	mBeenChanged++;
                }
            }

		}
		
		if(mBeenChanged > 0){
			StringBuffer uploadData = new StringBuffer();
			uploadData.append("initSimpleDataStorageConfig, v=").append("data_been_change");
			StatAggregator.getInstance().recordTwoFields("dnm_cfg", uploadData.toString());
		}

		return mParamters.size() > 0;
	}

	/**
	 * params must not be null. The values go into memory and storage of the process that fetched
	 * them (with one process there is no core process to ask over IPC). Listeners in every
	 * process are notified afterwards.
	 */
	public void updateConfigData(HashMap<String, String> params) {
		
		// The storage must exist before putString is called below.
		initSimpleDataStorage();
		
		for (Map.Entry<String, String> entry : params.entrySet()) {
			
			String key = entry.getKey();
			String value = entry.getValue();

			mParamters.put(key, value);
			
			// Written synchronously on the calling thread, unlike setLocalConfig, which defers
			// persistence.
			mSimpleDataStorage.putString(CompressUtil.encodeString(key.getBytes(), CompressUtil.KEY), 
					CompressUtil.encodeString(value.getBytes(), CompressUtil.KEY));
		}
		
		notifyConfigChange(params);
	}

	public IpcBusinessHandler getBusiness() {
		return this;
	}

	@Override
	public Bundle handleBusiness(Bundle bundle, IpcCallContext context) {
		String key = bundle.getString(PARAM_KEY);
		String value = DynamicConfigCenter.getInstance().getString(key);
		Bundle result = new Bundle();
		result.putString(PARAM_VALUE, value);
		return result;
	}
	
	/**
	 * Lookup order: the core process reads memory. Other processes ask over IPC, then use their
	 * own memory when the reply is missing or carries no value. A null or empty result in either
	 * case falls back to the defaults map, so a stored empty string reads as its default.
	 */
	public String getConfig(String key){
		
		String configValue = null;
		if(mIsCoreProcess){
			configValue = mParamters.get(key);
		}else{
			Bundle retBundle = IpcClient
					.getInstance()
					.call(DynamicConfig.class,
							new ArgsBuilder().put("cmd", CMD_GET).put(PARAM_KEY,
									key).bundle);
			
			if(retBundle != null){
				
				configValue = retBundle.getString(PARAM_VALUE);
			}
			
			if(configValue == null){
				configValue = mParamters.get(key);
			}
		}
		
		//若配置值为空,则取默认值
		if(TextUtils.isEmpty(configValue)){
			configValue = mDefaultParmaters.get(key);
		}
		
		return configValue;
	}
	public String getConfigFromDefault(String key){
		return mDefaultParmaters.get(key);
	}

	/**
	 * Double-checked lazy creation under the class lock; both updateConfigData and SaveConfigTask
	 * rely on it.
	 */
	final void initSimpleDataStorage(){
		if (mSimpleDataStorage == null) {
			synchronized (DynamicConfig.class) {
				if (mSimpleDataStorage == null) {
					mSimpleDataStorage = SimpleDataStorageManager
							.get(STORAGE_TABLE_NAME);
				}
			}
		}
	}
    SimpleDataStorage mSimpleDataStorage;
	
	/**
	 * The same bundle, with the changed map under "jsonObject", goes to other processes over IPC
	 * and to in-process listeners as a framework event.
	 */
	private void notifyConfigChange(HashMap<String, String> configValue){
		Bundle bundle = IPCNotificationTransfer.buildBundle("base_biz_flex_param_changes");
		bundle.putSerializable("jsonObject", configValue);
		IPCNotificationTransfer.sendNotification(bundle);
		FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_flex_param_changes", bundle));
	}
}
