/*
 * Receives the guild id requested by GuildCallbackListener and sends a dialog_bindshow stat event
 * with the id as a string, using that listener's statJsonData. A missing guildId is sent as 0.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatEventSender;

class GuildIdListener extends IResultListener {
    GuildIdListener(GuildCallbackListener loadingDialog) {
        listener = loadingDialog;
    }

    final GuildCallbackListener listener;

    @Override
    public void onResult(Bundle bundle) {
        StatEventSender.sendEvent(listener.statJsonData, "dialog_bindshow", null, String.valueOf(bundle.getLong("guildId")), null);
    }
}
