/*
 * Sets a repeating RTC alarm that broadcasts ACTION_ALARM to AlarmReceiver every 300000 ms (5
 * minutes), and stores the first firing time in the app preferences. schedule() reads that stored
 * time and calls reschedule() only when it is not in the future. reschedule() cancels the matching
 * PendingIntent before setting it again, so a single alarm stays registered.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.gamemanager.module.alarm.AlarmReceiver;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

/**
 * Keeps the app's repeating alarm (every 5 minutes, to AlarmReceiver) set, and remembers when it
 * fires next, so a lapsed schedule can be seen and set again.
 */
public final class AlarmScheduler {
    static final String ACTION_ALARM = "com.aligame.gamemanager.supreme.alarm.action";
    private static final long INTERVAL = 300000L;
    private static final String PREF_NEXT_ALARM_TIME = "pref_alarm_next_time";

    private static AlarmScheduler instance;
    private final Context context;

    private AlarmScheduler(Context context) {
        // Keeps the application context when there is one, so the process-wide instance holds no
        // activity. Only the first getInstance call's context is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    /**
     * When the alarm is due next; 0 when it was never set.
     */
    public static long getNextAlarmTime() {
        return AppEnvironment.getInstance().getPreferences().getLong(PREF_NEXT_ALARM_TIME, 0L);
    }

    /**
     * Sets the alarm unless one is already due in the future.
     */
    public void schedule() {
        // The stored time is the first firing only; the repeats do not advance it. Example: set at
        // t, the stored time is t+300000. A schedule() call at t+200000 does nothing, while one at
        // t+400000 resets the alarm to t+700000.
        if (getNextAlarmTime() <= System.currentTimeMillis()) {
            reschedule();
        }
    }

    /**
     * Sets the alarm again, first firing one interval from now.
     */
    public void reschedule() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_ALARM);
        // Request code 0, with the same component and action, gives a matching PendingIntent each
        // time, so cancel removes the earlier alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(operation);
        long next = System.currentTimeMillis() + INTERVAL;
        alarmManager.setRepeating(AlarmManager.RTC, next, INTERVAL, operation);
        AppEnvironment.getInstance().getPreferences().putLong(PREF_NEXT_ALARM_TIME, next);
    }
}
