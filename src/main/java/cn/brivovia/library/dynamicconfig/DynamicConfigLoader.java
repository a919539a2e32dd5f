/*
 * Reads configuration from the bundled asset and from the server and feeds it into the shared
 * DynamicConfig. The asset is decoded with CompressUtil and parsed as a JSON array of objects with
 * key and value fields. The server request carries the last check time formatted by DateUtils and
 * hands the reply to ServerConfigCallback. Static helpers pull the time and params fields out of a
 * response and turn an array into a map.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;
import cn.brivovia.library.util.AssetUtil;
import cn.brivovia.library.util.DateUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicConfigLoader {

	private static final String TAG = DynamicConfigLoader.class
			.getSimpleName();

	private static final String DEFAULT_CONFIG_PATH = "dynamic_config"
			+ File.separator + "default_dynamic_config.json";

	static final String LAST_CHECK_FILE = "dynamic_config" + File.separator
			+ "last_check_time";

	static final String PREFS_LAST_CHECK_TIME = "prefs_dynamic_config_last_check_time";

	/**
	 * Set by DynamicConfigCenter.getString once defaults are loaded, so the asset is parsed for
	 * defaults at most once.
	 */
	boolean defaultsApplied = false;

	DynamicConfig config;

	/**
	 * Preferences store that holds the last check time.
	 */
	SimpleDataStorage storage;

	public DynamicConfigLoader(DynamicConfig config) {
		this.config = config;
		this.storage = AppEnvironment.getInstance().getPreferences();
	}

	void loadFromAssets() {
		StatLogger.debug("DynamicConfigCenter# loadFromAssets");

		config.setLocalConfig(readDefaultConfig());
	}

	/**
	 * Returns null when the asset cannot be opened, decoded or parsed, and records a failure stat;
	 * the setters it feeds ignore null.
	 */
	HashMap<String, String> readDefaultConfig() {
		HashMap<String, String> defaultValue = null;
		try {
			InputStream stream = AssetUtil
					.open(DEFAULT_CONFIG_PATH);
			byte[] data = new byte[stream.available()];
			stream.read(data);
			String paramters = new String(
					CompressUtil.decode(data, CompressUtil.KEY));
			JSONArray array = new JSONArray(paramters);
			defaultValue = parseToMap(array);
		} catch (Exception e) {
			logError("load_from_assets_fail");
		}
		return defaultValue;
	}

	/**
	 * A check time that was never set is read as 0 and sent formatted from time zero.
	 */
	public final void requestServerConfig() {
		long lastCheckTime = storage.getLong(
				PREFS_LAST_CHECK_TIME, 0L);

		String time = DateUtils.getDateFormat()
				.format(Long.valueOf(lastCheckTime));
		DynamicConfigRequest dynamicRequest = new DynamicConfigRequest(time);
		dynamicRequest.execute(new ServerConfigCallback(this));
	}

	/**
	 * Returns 0 when the time field is missing or unparsable, or the response is null, because
	 * every exception is caught.
	 */
	static long parseCheckTime(JSONObject response) {
		try {
			String timeString = response
					.getString(DynamicConfig.PARAM_TIME);
			return DateUtils.getDateFormat().parse(timeString)
					.getTime();
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Null when the field is absent or not an array, or when the response is null.
	 */
	static JSONArray getParamsArray(JSONObject response) {
		try {
			return response
					.optJSONArray(DynamicConfig.PARAM_PARAMS);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Stops at the first element that lacks a key or value and returns what it collected so far.
	 * For example, an array whose third item has no value yields a map of the first two pairs. A
	 * null array gives null.
	 */
	static HashMap<String, String> parseToMap(JSONArray array) {
		HashMap<String, String> retValue = null;
		if (array != null) {
			final int loopCount = array.length();
			retValue = new HashMap<String, String>(loopCount);
			int index = 0;
			JSONObject item = null;
			while (index < loopCount) {
				try {
					item = array.getJSONObject(index);
					String key = item.getString(DynamicConfig.PARAM_KEY);
					String value = item.getString(DynamicConfig.PARAM_VALUE);
					retValue.put(key, value);
				} catch (Exception e) {
					break;
				}
				index++;
			}
		}
		return retValue;
	}

	/**
	 * Records one stat line of type dnm_cfg, with the error name after ", st=".
	 */
	static void logError(String errorType) {
		StringBuffer uploadData = new StringBuffer();
		uploadData.append(", st=").append(errorType);
		StatAggregator
				.getInstance()
				.recordTwoFields("dnm_cfg",
						uploadData.toString());
	}
}
