/*
 * Handles the server's configuration reply. It parses the data string as JSON, collects key/value
 * pairs into a JSON object, and validates them through JsonParser with a ServerConfigUpdater. When
 * validation passes, it applies the params to DynamicConfig and stores the response time as the
 * new check time. Errors only produce stats and logs.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.parser.JsonParser;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerConfigCallback implements NetRequest.Callback {
	
	final DynamicConfigLoader loader;
	
	ServerConfigCallback(DynamicConfigLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void onSuccess(Request request, Bundle realData) {
		if(null == realData){
			return;
		}
		String dataStr = realData.getString("data");
		JSONObject json = null;
		try {
			// On a parse failure json stays null; the helpers below then return null and 0, so
			// nothing is applied.
			json = new JSONObject(dataStr);
		} catch (JSONException e) {
			DynamicConfigLoader.logError("error_data_from_server");
		}
		JSONArray params = DynamicConfigLoader.getParamsArray(json);
		long newConfigTime = DynamicConfigLoader.parseCheckTime(json);
		if (params != null) {
			int paramsCount = params.length();
			JSONObject linkedHashMap = new JSONObject();
			for (int i = 0; i < paramsCount; i++) {
				try {
					JSONObject jsonObject = params.getJSONObject(i);
					String key = jsonObject.getString(DynamicConfig.PARAM_KEY);
					String outterValue = jsonObject.getString(DynamicConfig.PARAM_VALUE);
					if (null != key) {
						// A pair with a null value is reported as a stat and skipped.
						if(null == outterValue){
							StatEvent stat = StatEvent.create("act_dnm_cf");
							stat.put("stat_type", "empty_value_data");
							stat.put("error_key", key);
							StatReporter.report("ctBase", stat);
							continue;
						}
						linkedHashMap.put(key,outterValue);
						StatLogger.debug("DynamicConfig#value changes! notify value change to user#" + " value:" + outterValue);
					}
				} catch (JSONException e) {
					StatLogger.error("DynamicConfig#Json format is wrong# exception:" + e);
				}
			}
			
			// Validation and the update run only when at least one pair was collected.
			if (linkedHashMap.length() > 0) {
				JsonParser jsonParser = new JsonParser(new ServerConfigUpdater(this, linkedHashMap,newConfigTime), params, linkedHashMap);
				boolean isParseFailed = jsonParser.parseFailed();				
				if(isParseFailed){
					return;
				}
				// The map is rebuilt from the raw params array, so parseToMap stops at the first
				// malformed item even if later pairs were collected above.
				HashMap<String, String> refactorParams = DynamicConfigLoader.parseToMap(params);

				loader.config.updateConfigData(refactorParams);

				// 更新配置文件检查时间
				loader.storage.putLong(
						DynamicConfigLoader.PREFS_LAST_CHECK_TIME,
						newConfigTime);
			}
		}
	}

	@Override
	public void onError(Request request, long errorCode, int queryState, String errorMsg) {
		StatLogger.debug("loadServerConfig onError errorMsg ="
				+ errorMsg);
		DynamicConfigLoader.logError("load_from_server_fail");
	}

}
