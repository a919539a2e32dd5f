/*
 * Receives both the repeating five-minute alarm set up by BrivoViaAlarmController and the one-shot
 * broadcasts it schedules for delayed push messages. On the repeating alarm it asks the controller
 * to check its alarm events, records a survival statistic once the stored time is no longer today,
 * and asks AlarmScheduler to reschedule when its planned time has passed. Any other action is
 * treated as a delayed push message, and its bundle is forwarded for sending.
 */
package cn.brivovia.gamemanager.module.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.launch.AlarmScheduler;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.util.DateUtils;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.aligame.gamemanager.supreme.alarm.action".equals(intent.getAction())) {
            // The controller answers this message by running AlarmCheckTask on the task scheduler.
            FrameworkContext.getInstance().getEnvironment().sendMessage("alarm_check_alarm_events");
            // The stored time defaults to 0 when missing. It is rewritten below, so the statistic
            // goes out again only on a later day.
            if (DateUtils.isNotToday(AppEnvironment.getInstance().getPreferences().getLong("upload_info_and_process_survive_last_time", 0L))) {
                AppEnvironment.getInstance();
                // The ":loop" suffix keeps these periodic counts apart from the ":first" count
                // recorded when the controller starts.
                String format = String.format("msg_request`%s`%s`%s", new Object[]{DateUtils.formatDate(System.currentTimeMillis()), AppEnvironment.getClientId(), NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) + ":loop"});
                StatAggregator.getInstance().recordKeyCounted(format, true);
                AppEnvironment.getInstance().getPreferences().putLong("upload_info_and_process_survive_last_time", System.currentTimeMillis());
                StatEvent statEvent = StatEvent.create("msg_request");
                statEvent.put("pos", "AlarmRecv");
                StatReporter.report("forced", statEvent);
            }
            if (System.currentTimeMillis() > AlarmScheduler.getNextAlarmTime()) {
                AlarmScheduler.getInstance(context).reschedule();
                return;
            }
            return;
        }
        try {
            StatLogger.info("Start Message Alarm#msgType: " + intent.getAction());
            // The controller puts the push message inside this bundle, so a broadcast without it
            // sends nothing; any exception is only logged.
            Bundle bundleExtra = intent.getBundleExtra("bundle_key");
            if (bundleExtra != null) {
                FrameworkContext.getInstance().getEnvironment().sendMessage("push_msg_send_message_event", bundleExtra);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
