/*
 * Singleton entry point to dynamic configuration. On first use it picks the source of initial
 * values: if the bundled asset's check time is newer than the stored one, asset values are loaded
 * and, in the core process, the newer time is saved after a delay. Otherwise stored values are
 * loaded, with the assets as a fallback. init starts a network request for server values, and
 * getString lazily loads the bundled defaults the first time a key has no value.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.AssetUtil;

/**
 * 动态参数中心,所有配置都以字符串形式返回，外部类根据需求对字符串进行转换
 *
 */
public class DynamicConfigCenter {

	private static final String TAG = DynamicConfigCenter.class.getSimpleName();

	private static DynamicConfigCenter instance;

	// 本地参数缓存
	private DynamicConfig dynamicConfig;
	// 加载器
	public DynamicConfigLoader loader;

	private DynamicConfigCenter() {
		dynamicConfig = new DynamicConfig();
		loader = new DynamicConfigLoader(dynamicConfig);
		
		// A missing or unparsable asset time stays 0, so the asset branch is taken only when the
		// asset time is larger than the stored one, which defaults to 0.
		long lastCheckTime = loader.storage
				.getLong(DynamicConfigLoader.PREFS_LAST_CHECK_TIME, 0L);
		long assetsCheckTime = 0;
		try {
			assetsCheckTime = Long.valueOf(AssetUtil
					.readText(DynamicConfigLoader.LAST_CHECK_FILE));
		} catch (Exception e) {
			// ignore
		}

		if (assetsCheckTime > lastCheckTime) {
			loader.loadFromAssets();
			if (ProcessManager.getInstance().isCoreProcess()) {
				TaskScheduler.postDelayed(DynamicConfig.DELAY_TIME, (Runnable) new SaveCheckTimeTask(loader, 
						"className:DynamicConfigLoader,method:loadFromAssets", EventType.IO, assetsCheckTime));
			}
		} else {
			StatLogger.debug("DynamicConfigCenter# loadFromSimpleDataStorage");
			if (!loader.config.initSimpleDataStorageConfig()) {
				// 简单存储加载失败时从assets加载
				loader.loadFromAssets();
				DynamicConfigLoader.logError("error_init_from_local");
			}
		}
	}

	public static DynamicConfigCenter getInstance() {
		if (instance == null) {
			synchronized (DynamicConfigCenter.class) {
				if (instance == null) {
					instance = new DynamicConfigCenter();
				}
			}
		}

		return instance;
	}

	public final void init() {
		StatLogger.debug("DynamicConfigCenter# init");
		TaskScheduler.execute(new NotifyUpdateTask(this, 
				"className:DynamicConfigCenter, method:init", EventType.NETWORK));
	}

	/**
	 * Returns null only when neither the live values nor the defaults hold the key. Defaults are
	 * parsed from the asset once, under the class lock, on the first miss.
	 */
	public final String getString(String key) {

		String configValue = dynamicConfig.getConfig(key);
		
		if(configValue == null){
			// 首次取不到值时加载默认配置
			if (!loader.defaultsApplied) {
				synchronized (DynamicConfigCenter.class) {
					if (!loader.defaultsApplied) {
						loader.config.setDefaultConfig(loader.readDefaultConfig());
						loader.defaultsApplied = true;
					}
				}
			}
			configValue = dynamicConfig.getConfigFromDefault(key);
		}
		
		return configValue;
	}

	public final boolean getBoolean(String key) {
		// A case-insensitive "true" gives true; anything else, including a missing key, gives
		// false.
		return Boolean.valueOf(getString(key));
	}

	/**
	 * A missing key or a non-numeric value gives 0, since Integer.valueOf on null or bad text
	 * throws NumberFormatException, which is caught here.
	 */
	public final int getInt(String key) {
		int result = 0;
		try {
			result = Integer.valueOf(getString(key));
		} catch (NumberFormatException e) {
			// ignore
		}
		return result;
	}

	/**
	 * Same fallback as getInt: a null or non-numeric value returns 0.
	 */
	public final long getLong(String key) {
		long result = 0;
		try {
			result = Long.valueOf(getString(key));
		} catch (NumberFormatException e) {
			// ignore
		}
		return result;
	}

	/**
	 * Sends a re-update flag to DynamicConfigExecutor over IPC with no extra payload.
	 */
	public static void notifyDynamicUpdate() {
		Bundle bd = new Bundle();
		bd.putBoolean("re_update", true);
		IpcClient.getInstance().sendMessage(DynamicConfigExecutor.class, null, bd);

		StatLogger.info("urlJump#notifyDynamicUpdate...");
	}
}
