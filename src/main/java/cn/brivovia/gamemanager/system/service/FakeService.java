/*
 * Service that on each start briefly enters the foreground with a minimal notification, leaves it
 * again, then stops itself.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.brivovia.library.util.NotificationHelper;

/**
 * Started next to the push service on API 18 to 23: it goes to the foreground under the push
 * service's notification id and leaves it at once, which takes that notification away while the
 * push service stays in the foreground.
 */
public class FakeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(NotificationHelper.getSmallIconRes())
                .build();
        // Uses NotificationsPushService.class.hashCode() as the id, the id the push service's
        // notification is under, so the removal below acts on that id.
        startForeground(NotificationsPushService.class.hashCode(), notification);
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true);
        // Stops only if no later start has arrived; START_NOT_STICKY keeps the system from
        // restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
