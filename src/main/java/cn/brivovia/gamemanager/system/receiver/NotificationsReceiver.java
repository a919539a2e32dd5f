/*
 * Turns each broadcast it receives into a start of NotificationsPushService.
 */
package cn.brivovia.gamemanager.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.gamemanager.system.service.NotificationsPushService;

/**
 * Hands the message centre's alarms (the push service's actions, see NotificationHelper) to the
 * push service. Packages added or removed, which it hears while the service runs, wake the
 * service to show what waits.
 */
public class NotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored.
        if (action == null) {
            return;
        }
        Intent service = new Intent(context, NotificationsPushService.class);
        // Package additions and removals are mapped to the start-service action. Any other action
        // is passed through unchanged with all its extras, so the service sees the alarm's own
        // action and data.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            service.setAction(NotificationsPushService.NOTIFICATION_PUSH_START_SERVICE_TYPE);
        } else {
            service.setAction(action);
            if (intent.getExtras() != null) {
                service.putExtras(intent.getExtras());
            }
        }
        context.startService(service);
    }
}
