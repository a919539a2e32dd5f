/*
 * Decodes the bytes as UTF-8 and maps each array element, in order, to a ModuleInfo with its own
 * ModulePackageInfo.
 */
package cn.brivovia.genericframework.module;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the module configuration: a JSON array of objects with "moduleClass" (a BaseModule class
 * name) and "packageName".
 */
public final class ModuleInfoParser {

    public static ModuleInfo[] parse(byte[] data) throws JSONException {
        JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
        ModuleInfo[] modules = new ModuleInfo[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ModuleInfo info = new ModuleInfo();
            // getString throws JSONException when "moduleClass" is missing, and that fails the
            // whole parse.
            info.moduleClass = item.getString("moduleClass");
            ModulePackageInfo packageInfo = new ModulePackageInfo();
            // A missing "packageName" does not fail the parse; it leaves packageName null.
            packageInfo.packageName = item.optString("packageName", null);
            info.packageInfo = packageInfo;
            modules[i] = info;
        }
        return modules;
    }
}
