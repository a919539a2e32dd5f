package cn.brivovia.gamemanager.module.alarm;

import android.os.Parcelable;

/**
 * A job the repeating app alarm runs: registered under its type with
 * BrivoViaAlarmController.registerAlarmEvent (it travels in a Bundle, so it is Parcelable), it
 * is asked at each alarm whether its time has come.
 */
public interface IAlarmEvent extends Parcelable {

    /** Whether the job of the type is due now. */
    boolean checkTime(int type);

    /** Runs the job of the type. */
    void handleAlarmEvent(int type);
}
