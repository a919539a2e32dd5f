package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.location.model.NGLocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes location fields into the caller's JSON object in place; this listener sends nothing
 * itself.
 */
final class LocationListener extends IResultListener {
    LocationListener(JSONObject jSONObject) {
        jsonObject = jSONObject;
    }

    final JSONObject jsonObject;

    @Override
    public final void onResult(Bundle bundle) {
        NGLocationInfo nGLocationInfo = bundle.getParcelable("location_info");
        try {
            this.jsonObject.put("latitude", nGLocationInfo.latitude);
            this.jsonObject.put("longitude", nGLocationInfo.longitude);
            this.jsonObject.put("province", nGLocationInfo.province);
            this.jsonObject.put("city_name", nGLocationInfo.cityName);
            this.jsonObject.put("district", nGLocationInfo.district);
        } catch (JSONException ignored) {
        }
    }
}
