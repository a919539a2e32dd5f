/*
 * Reads the unread forum message count from a request's answer and broadcasts it to the app as a
 * framework notification.
 */
package cn.brivovia.modules.forum.helper;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.forum.notify.ForumNotifications;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the answer of the forum message check: tells the app how many forum messages are unread.
 */
public final class ForumMessageHelper {

    private ForumMessageHelper() {
    }

    /**
     * The answer carries the unread count as "count" (a member of its data); it is sent out as
     * notification "forum_message_count_changed" {"forum_msg_count"}.
     */
    public static void handleMessage(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // An int "count" in the bundle wins; otherwise the count comes from the JSON text under
        // "data".
        int count;
        if (bundle.containsKey("count")) {
            count = bundle.getInt("count");
        } else {
            String data = bundle.getString("data");
            if (data == null) {
                // When neither source is present, or the data is not JSON, nothing is sent, so
                // listeners keep their old count.
                return;
            }
            try {
                // optInt gives 0 when the object lacks "count", so valid data without that key
                // announces zero unread messages.
                count = new JSONObject(data).optInt("count");
            } catch (JSONException e) {
                StatLogger.error(e);
                return;
            }
        }
        Bundle args = new Bundle();
        args.putInt("forum_msg_count", count);
        FrameworkContext.getInstance().getEnvironment().sendNotification(ForumNotifications.MESSAGE_COUNT_CHANGED, args);
    }
}
