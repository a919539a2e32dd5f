/*
 * Background task that walks the shared alarm event table kept by BrivoViaAlarmController. For
 * each registered type it fires that event's handler when the event's own time check passes. It
 * does nothing while the table has not been created.
 */
package cn.brivovia.gamemanager.module.alarm;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import java.util.Enumeration;

final class AlarmCheckTask extends BaseTask {
    final BrivoViaAlarmController controller;

    AlarmCheckTask(BrivoViaAlarmController brivoViaAlarmController, EventType eventType) {
        super(eventType);
        this.controller = brivoViaAlarmController;
    }

    @Override
    public final void run() {
        if (BrivoViaAlarmController.alarmEvents != null) {
            Enumeration<Integer> keys = BrivoViaAlarmController.alarmEvents.keys();
            while (keys.hasMoreElements()) {
                int intValue = keys.nextElement().intValue();
                // An entry with no event is dropped from the table; otherwise the handler runs
                // only when checkTime accepts the type key.
                IAlarmEvent alarmEvent = (IAlarmEvent) BrivoViaAlarmController.alarmEvents.get(Integer.valueOf(intValue));
                if (alarmEvent != null) {
                    if (alarmEvent.checkTime(intValue)) {
                        alarmEvent.handleAlarmEvent(intValue);
                    }
                } else {
                    BrivoViaAlarmController.alarmEvents.remove(Integer.valueOf(intValue));
                }
            }
        }
    }
}
