/*
 * Background task that turns the JSON string under the bundle's "data" key into NotificationResult
 * objects. It passes them all at once to the push service's addNotificationsByJsArray.
 */
package cn.brivovia.gamemanager.system.service;

import android.os.Bundle;

import cn.brivovia.gamemanager.notify.NotificationResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the notices of a finished notice-list request (its "data": {"list": [...]}) and hands
 * them to the push service to store and show.
 */
final class RequestResultTask extends BaseTask {
    final NotificationsPushService service;
    final Bundle bundle;

    RequestResultTask(NotificationsPushService service, EventType eventType, Bundle bundle) {
        super(eventType);
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // A null bundle or a missing data string ends the task with nothing passed on.
        String data = bundle == null ? null : bundle.getString("data");
        if (data == null) {
            return;
        }
        ArrayList<NotificationResult> results = new ArrayList<NotificationResult>();
        try {
            JSONArray list = new JSONObject(data).optJSONArray("list");
            // A missing list gives an empty result list, which is still passed on.
            for (int i = 0; list != null && i < list.length(); i++) {
                results.add(NotificationResult.parse(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            StatLogger.warn(e);
            return;
        }
        service.addNotificationsByJsArray(results);
    }
}
