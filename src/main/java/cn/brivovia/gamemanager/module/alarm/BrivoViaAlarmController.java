/*
 * Message handler that owns the shared table of alarm events and the alarm broadcasts behind it.
 * Its constructor starts a repeating five-minute broadcast to AlarmReceiver, which answers by
 * sending the check message back here. That message runs AlarmCheckTask over the table on the task
 * scheduler. Other code adds or removes events through the static helpers, which go through the
 * framework's message bus. Delayed push messages become one-shot alarms that AlarmReceiver
 * forwards when they fire.
 */
package cn.brivovia.gamemanager.module.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.DateUtils;

import java.util.Hashtable;

@MessageBinding(messages = {"alarm_register_alarm_event", "alarm_unregister_alarm_event", "alarm_check_alarm_events", "push_msg_send_delay_message_event"})
public class BrivoViaAlarmController extends BaseMessageHandler {
    // The table is shared with AlarmCheckTask and keyed by event type. It stays null, and
    // registrations are dropped, if the constructor found no application context. Each new
    // controller replaces it with an empty table.
    public static Hashtable<Integer, IAlarmEvent> alarmEvents;
    private Context context;

    public BrivoViaAlarmController() {
        StatLogger.debug("alarm#start set alarm");
        this.context = FrameworkContext.getInstance().getEnvironment().getApplicationContext();
        if (this.context != null) {
            AppEnvironment.getInstance();
            String format = String.format("msg_request`%s`%s`%s", new Object[]{DateUtils.formatDate(System.currentTimeMillis()), AppEnvironment.getClientId(), NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) + ":first"});
            StatAggregator.getInstance().recordKeyCounted(format, true);
            alarmEvents = new Hashtable<>();
            // Request code 0 with the same action and target gives a matching PendingIntent, so
            // cancel clears any repeating alarm from an earlier start before it is set again.
            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
            Intent intent = new Intent(this.context, AlarmReceiver.class);
            intent.setAction("com.aligame.gamemanager.supreme.alarm.action");
            PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            // The start time 300000 ms after the epoch is long past, so the
            // first broadcast comes at once.
            alarmManager.cancel(broadcast);
            // Fires every five minutes.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 300000, 300000, broadcast);
            StatEvent statEvent = StatEvent.create("msg_request");
            statEvent.put("pos", "NGAlarm");
            StatReporter.report("forced", statEvent);
        }
        StatLogger.debug("alarm#end set alarm");
    }

    @Override
    public final void onMessage(String event, Bundle bundle, IResultListener listener) {
        if ("alarm_register_alarm_event".equals(event)) {
            int type = bundle.getInt("type");
            IAlarmEvent alarmEvent = (IAlarmEvent) bundle.getParcelable("alarmInterface");
            // The first registration for a type wins, so to replace an event, unregister the type
            // first. Hashtable rejects null values, so registering a null event throws here.
            if (alarmEvents != null && !alarmEvents.containsKey(Integer.valueOf(type))) {
                alarmEvents.put(Integer.valueOf(type), alarmEvent);
            }
        } else if ("alarm_unregister_alarm_event".equals(event)) {
            int type = bundle.getInt("type");
            if (alarmEvents != null) {
                alarmEvents.remove(Integer.valueOf(type));
            }
        } else if ("alarm_check_alarm_events".equals(event)) {
            // The table is walked in a task handed to TaskScheduler rather than inside this
            // handler.
            TaskScheduler.execute(new AlarmCheckTask(this, EventType.OTHER));
        } else if ("push_msg_send_delay_message_event".equals(event)) {
            PushMessage pushMessage = (PushMessage) bundle.getParcelable("bundle_push_msg_delay_message");
            if (this.context != null && pushMessage != null) {
                AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
                Intent intent = new Intent(this.context, AlarmReceiver.class);
                // The push message type becomes the action, which AlarmReceiver uses to tell
                // delayed pushes apart from its own repeating alarm.
                intent.setAction(pushMessage.msgType);
                Bundle messageBundle = new Bundle();
                messageBundle.putParcelable("bundle_push_msg_message", pushMessage);
                intent.putExtra("bundle_key", messageBundle);
                // Adding the current second to the message hash gives separately scheduled pushes
                // of the same type different request codes, so one does not replace the other; the
                // int sum may wrap, which still yields a usable code.
                PendingIntent broadcast = PendingIntent.getBroadcast(this.context, ((int) (System.currentTimeMillis() / 1000)) + pushMessage.hashCode(), intent, 0);
                long currentTimeMillis = System.currentTimeMillis();
                long startTime = DateUtils.parseTime(pushMessage.startTime);
                // The delay counts from the message start time if that is still in the future.
                long triggerTime = pushMessage.execDelay * 1000 + currentTimeMillis;
                // For execDelay 60 at time N, a start time of 0 or one already past gives N+60000,
                // while a future start S gives S+60000.
                if (startTime == 0) {
                    triggerTime = pushMessage.execDelay * 1000 + currentTimeMillis;
                } else if (currentTimeMillis < startTime) {
                    triggerTime = pushMessage.execDelay * 1000 + startTime;
                }
                // triggerTime is wall-clock milliseconds.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, broadcast);
            }
        }
    }

    // The registration is posted as a message so it reaches the controller's onMessage, and the
    // event travels in the bundle as a Parcelable.
    public static void registerAlarmEvent(int type, IAlarmEvent alarmEvent) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("alarmInterface", alarmEvent);
        FrameworkContext.getInstance().getEnvironment().sendMessage("alarm_register_alarm_event", bundle);
    }

    // Unregistering a type that was never registered does nothing.
    public static void unregisterAlarmEvent(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FrameworkContext.getInstance().getEnvironment().sendMessage("alarm_unregister_alarm_event", bundle);
    }
}
