/*
 * Row object for the reminder table: public fields and no logic, filled and read by the code that
 * uses the table.
 */
package cn.brivovia.gamemanager.game.netgame.notification;

/**
 * One row of net_game_notification: a reminder about a net game (a gift to get, a server or test
 * opening) shown at alarmTime, for the account ucId (0: any account).
 */
public class NetGameNotification {
    /** The row id (_id); the alarm of the reminder is keyed by it. */
    public int id;
    public int gameId;
    /** The gift, server or test the reminder is about. */
    public long targetId;
    public int alarmType;
    public String title;
    public String content;
    /** When to remind, in epoch milliseconds. */
    public long alarmTime;
    /** The page the reminder opens. */
    public String url;
    public int status;
    public long startTime;
    /**
     * startTime and endTime are stored as given; nothing here ties them to alarmTime.
     */
    public long endTime;
    public String iconUrl;
    public String gameName;
    public int ucId;
    public String extra;
}
