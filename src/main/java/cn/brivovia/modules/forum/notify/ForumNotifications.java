/*
 * Holds the forum's notification names as constants, so senders and listeners share one spelling;
 * the private constructor prevents instances.
 */
package cn.brivovia.modules.forum.notify;

/**
 * Names of the forum's notifications.
 */
public final class ForumNotifications {

    /** The forum may be shown now (e.g. the user has logged in to see it). */
    public static final String FORUM_OPEN = "forum_open";
    /** The count of unread forum messages changed; bundle int "forum_msg_count". */
    public static final String MESSAGE_COUNT_CHANGED = "forum_message_count_changed";

    private ForumNotifications() {
    }
}
