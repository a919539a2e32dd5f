/*
 * A Runnable that sends the base_biz_sd_card_mounted notification through the framework
 * environment, so that listeners hear the external storage is mounted again.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;

final class SdCardMountedTask implements Runnable {
    SdCardMountedTask(BroadcastManager.ExternalStorageReceiver receiver) {
        this.receiver = receiver;
    }

    final BroadcastManager.ExternalStorageReceiver receiver;

    @Override
    public final void run() {
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_sd_card_mounted"));
    }
}
