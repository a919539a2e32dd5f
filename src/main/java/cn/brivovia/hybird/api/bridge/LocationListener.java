/*
 * Copies latitude, longitude, province, city name and district from the result's location info
 * into the JSON object given at construction. It sends no callback, so its only effect is on that
 * shared object.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.location.model.NGLocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationListener extends IResultListener {
    LocationListener(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    final JSONObject jsonObject;

    @Override
    public final void onResult(Bundle bundle) {
        NGLocationInfo locationInfo = bundle.getParcelable("location_info");
        // A JSONException stops the copy, and fields after the failing one are left unset.
        try {
            this.jsonObject.put("latitude", locationInfo.latitude);
            this.jsonObject.put("longitude", locationInfo.longitude);
            this.jsonObject.put("province", locationInfo.province);
            this.jsonObject.put("city_name", locationInfo.cityName);
            this.jsonObject.put("district", locationInfo.district);
        } catch (JSONException ignored) {
        }
    }
}
