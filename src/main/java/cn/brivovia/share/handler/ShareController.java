/*
 * Receives the framework's share notification and opens the share picker from the current top
 * activity. The event's bundle is converted to a ShareParameter. Because the context is an
 * activity, the picker's result later returns through ShareResultHandler.
 */
package cn.brivovia.share.handler;

import android.app.Activity;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.core.ShareUtil;

/**
 * Shares what notification "ng_message_id_share" carries ({"title", "content", "shareUrl",
 * "adWord", "adUrl", "iconUrl", "from"}, see ShareLauncher) from the screen on top.
 */
@NotificationBinding(notifications = {"ng_message_id_share"})
public class ShareController extends BaseMessageHandler {

    @Override
    public void onNotify(Event event) {
        // Guards against other event names and against a missing bundle, either of which shares
        // nothing.
        if (!"ng_message_id_share".equals(event.name) || event.bundle == null) {
            return;
        }
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // A null current activity is passed on, and ShareUtil.share then returns false without
        // opening anything.
        ShareUtil.share(activity, ShareParameter.from(event.bundle));
    }
}
