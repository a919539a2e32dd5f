/*
 * Carries one row as public mutable fields. The constructor takes them in the DAO's column order,
 * and notifyId is not among them, so it starts at 0 and changes only by assignment.
 */
package cn.brivovia.gamemanager.notify;

/**
 * A notice of the message centre as stored (table notifications_tb): what it says, where a tap
 * leads, when it may be shown (displayTime, or within the valid period between showStartTime and
 * showEndTime of each day, "HH:mm:ss") and whether it was shown (status: 0 waiting, 1 shown,
 * 2 expired).
 */
public class NotificationItem {
    public int msgId;
    public int typeId;
    public String title;
    public String summary;
    /** When to show it, in milliseconds; 0 for at once. */
    public long displayTime;
    /** The page a tap opens. */
    public String targetLocation;
    /**
     * Kept as stored; nothing here limits it to 0, 1 or 2.
     */
    public int status;
    /**
     * The valid period is kept as two longs beside the string bounds of the daily window; the
     * class itself checks neither.
     */
    public long validStartTime;
    public long validEndTime;
    public String showStartTime;
    public String showEndTime;
    public String iconUrl;
    public String btnText;
    public String msgImgUrl;
    /** The status-bar notification id it is shown under. */
    public int notifyId;

    /**
     * Every argument is assigned as given, nulls included, with no check.
     */
    public NotificationItem(int msgId, int typeId, String title, String summary, long displayTime, String targetLocation,
                            int status, long validStartTime, long validEndTime, String showStartTime, String showEndTime,
                            String iconUrl, String btnText, String msgImgUrl) {
        this.msgId = msgId;
        this.typeId = typeId;
        this.title = title;
        this.summary = summary;
        this.displayTime = displayTime;
        this.targetLocation = targetLocation;
        this.status = status;
        this.validStartTime = validStartTime;
        this.validEndTime = validEndTime;
        this.showStartTime = showStartTime;
        this.showEndTime = showEndTime;
        this.iconUrl = iconUrl;
        this.btnText = btnText;
        this.msgImgUrl = msgImgUrl;
    }
}
